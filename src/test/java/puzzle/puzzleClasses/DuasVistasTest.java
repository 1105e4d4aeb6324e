package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import jv.project.PvCameraIf;
import jv.vecmath.PdVector;

/** The two-board layout prismas: two boards and two 3D views that follow each other. */
class DuasVistasTest {

	/** Two boards and two 3D views in the window, the board's room and the left board's padding as set. */
	static void duasVistas(int maxW, int maxH, int ipadyEsquerdo) {
		assertEquals(maxW, Dados.MaxW);
		assertEquals(maxH, Dados.MaxH);
		Component esq = AppletPuzzle.puzzle_2[0];
		assertTrue(Programa.componentes(Programa.applet).containsAll(List.of(esq, AppletPuzzle.puzzle_2[1],
				(Component) Puzzle3D.m_dispDef, (Component) Puzzle3D.m_dispDefVD, AppletPuzzle.menuBarra1[1])));
		assertEquals(ipadyEsquerdo, ((GridBagLayout) esq.getParent().getLayout()).getConstraints(esq).ipady);
	}

	/** b's camera is a's turned by 6 degrees about the same interest. */
	static void seguem(PvCameraIf a, PvCameraIf b) {
		assertArrayEquals(a.getInterest().m_data, b.getInterest().m_data, 1e-9);
		assertEquals(a.getDist(), b.getDist(), 1e-9);
		// With equal interest and distance, the 6 degrees between view directions is the whole
		// offset between the views.
		assertEquals(6, PdVector.angle(a.getViewDir(), b.getViewDir()), 1e-6);
	}

	/** The share of the board cell's pixels in img that are not the board's background. */
	static double cheia(BufferedImage img, Rectangle r) {
		int n = 0;
		// A 2-pixel margin on every side is skipped so the cell's edges do not count. A 40 by 40
		// cell samples 36 by 36 = 1296 pixels.
		for (int x = r.x + 2; x < r.x + r.width - 2; x++)
			for (int y = r.y + 2; y < r.y + r.height - 2; y++)
				n += img.getRGB(x, y) == Dados.Back_Tab.getRGB() ? 0 : 1;
		return n / (double) ((r.width - 4) * (r.height - 4));
	}

	@Test
	void duasVistasComCamarasEJogadasPartilhadas() {
		Programa.arrancar("simples=false", "prismas=true");
		duasVistas(160, 600, 700);
		PvCameraIf esq = Puzzle3D.m_dispDefVD.getCamera(), dir = Puzzle3D.m_dispDef.getCamera();
		Programa.clica(AppletPuzzle.reset[1]); // Reiniciar sets the camera of the right view (cameraDef)
		seguem(dir, esq); // and the left one beside it (arranjarCamera)

		// turning either view's camera turns the other's (the display tells its camera listeners)
		Programa.naEDT(() -> { esq.setPosition(new PdVector(3, 4, 5)); esq.update(esq); });
		seguem(esq, dir);
		Programa.naEDT(() -> { dir.setPosition(new PdVector(-2, 6, 1)); dir.update(dir); });
		seguem(dir, esq);

		// a click (Clicar mode) on the right board moves a tile: both boards show it
		Programa.clica(AppletPuzzle.modosPick[1][0]);
		// These are copies, since Placas[0] changes once the tile moves and the old empty cell
		// must still be known.
		int[] vazia = Puzzle2D.Placas[0].clone();
		// Only a neighbour of the empty cell whose rectangle starts at x 0 or more is clicked.
		int[] placa = Arrays.stream(Func.Contig(vazia)).filter(p -> Func.Rect(p).x >= 0).findFirst().get().clone();
		Rectangle r = Func.Rect(placa);
		Puzzle2D dois = AppletPuzzle.puzzle_2[1];
		Programa.naEDT(() -> {
			dois.dispatchEvent(new MouseEvent(dois, MouseEvent.MOUSE_MOVED, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 0, false));
			dois.dispatchEvent(new MouseEvent(dois, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
		});
		// Painting waits until the tile sits in the old empty cell and the 3D animation has
		// stopped, so both boards show the final state.
		Programa.espera(() -> Arrays.equals(placa, Puzzle2D.Placas[0]) && !Puzzle3D.anim.isRunning());
		for (Puzzle2D p : AppletPuzzle.puzzle_2) {
			BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
			Programa.naEDT(() -> p.paint(img.getGraphics()));
			// Both boards are checked, so a move made on the right board must show on the left one
			// too.
			assertTrue(cheia(img, Func.Rect(placa)) < 0.05); // the empty slot now
			assertTrue(cheia(img, Func.Rect(vazia)) > 0.5); // the tile now
		}
	}
}
