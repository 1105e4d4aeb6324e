/*
 * Tests, in a fixed order, the menu actions Baralhar, Luzes, Escolher and Reiniciar on one running
 * program whose static state all the tests share. Before all, it starts the program, keeps a copy
 * of the starting tile positions and, once the 4 x 4 rectangle is chosen, its camera. The last
 * test changes many settings and then checks that reset brings each one back to those copies. The
 * order annotations matter: the lights test expects the lights still on from the start.
 */
package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.*;

import jv.geom.PgElementSet;
import jv.project.PvDisplayIf;

/** Baralhar, Luzes, Escolher and Reiniciar. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class OpcoesTest {

	/**
	 * Starting tile positions; entry 0 is the empty cell, as the shuffle test's corner check
	 * assumes.
	 */
	static int[][] placasInicio;
	/**
	 * Camera interest and distance as one string, so reset can be checked by plain string
	 * equality.
	 */
	static String cameraInicio;

	@BeforeAll
	static void arrancar() {
		Programa.arrancar();
		// Each row is cloned, so the program later changing its own row arrays cannot change this
		// copy.
		placasInicio = java.util.Arrays.stream(Puzzle2D.Placas).map(int[]::clone).toArray(int[][]::new);
		// the program sets its camera on choosing a surface: the 4 x 4 rectangle's is the one to come back to
		ImagensTamanhoTest.escolhe(AppletPuzzle.Rect[0]);
		cameraInicio = camera();
	}

	static String camera() {
		return Puzzle3D.m_dispDef.getCamera().getInterest() + " " + Puzzle3D.m_dispDef.getCamera().getDist();
	}

	@Test
	@Order(1)
	void baralharParEImpar() {
		for (int impar = 0; impar < 2; impar++) {
			// Copy of the outer array, taken before the click so the shuffle's result can be
			// compared with it.
			int[][] antes = Puzzle2D.Placas.clone();
			ImagensTamanhoTest.escolhe(impar == 0 ? AppletPuzzle.Mbaralha1[0].Bpar : AppletPuzzle.Mbaralha1[0].Bimpar);
			int[][] p = Puzzle2D.Placas;
			assertFalse(java.util.Arrays.deepEquals(antes, p));
			assertArrayEquals(new int[] { 3, 3 }, p[0]); // the empty cell stays in the corner
			// Counts inversions among tiles 1.. (the empty cell, entry 0, is left out), ranking
			// each cell row-major as y * 4 + x on the 4 x 4 board; for example, cell (1, 2) ranks
			// 9. With the empty cell fixed in the corner, this parity is what the even and odd
			// shuffles must produce.
			int inversoes = 0;
			for (int a = 1; a < p.length; a++)
				for (int b = a + 1; b < p.length; b++)
					if (p[a][1] * 4 + p[a][0] > p[b][1] * 4 + p[b][0])
						inversoes++;
			assertEquals(impar, inversoes % 2);
			ImagensTamanhoTest.vista3DSegue();
		}
	}

	/**
	 * Maps a (column, row) cell to its 3D tile through the index Metodos.parOrdInd gives for the
	 * current M x N board.
	 */
	static PgElementSet placa3D(int... celula) {
		return Puzzle3D.ciliDefs[Metodos.parOrdInd(celula, Dados.M, Dados.N)];
	}

	/** With the lights on, the tile at (2, 3), next to the empty cell (3, 3), has the green border in 2D (as the
	 * board paints) and the selection border and transparency in 3D; the one at (0, 0) never. */
	static void luzes(boolean ligadas) {
		// Both lights items must be selected exactly when the lights are expected on.
		assertEquals(ligadas, AppletPuzzle.luzes[0].isSelected() && AppletPuzzle.luzes[1].isSelected());
		Puzzle2D p = AppletPuzzle.puzzle_2[0];
		BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Paints the board into an offscreen image on the event thread, so its pixels can be read
		// without a screen.
		Programa.naEDT(() -> p.paint(img.getGraphics()));
		for (int[] c : new int[][] { { 2, 3 }, { 0, 0 } }) {
			// Only (2, 3) should be highlighted, and only with the lights on, since (0, 0) is not
			// next to the empty cell.
			boolean verde = false, realce = ligadas && c[0] == 2;
			for (int dx = 2; dx <= 4; dx++) { // the border's left side
				// Samples 2 to 4 pixels inside the cell's left edge at half its height; the cell's
				// corner is Orig plus the cell times the scale, so for (2, 3) x is Orig[0] + 2 *
				// escalaW + dx.
				Color cor = new Color(img.getRGB(Dados.Orig[0] + c[0] * Dados.escalaW + dx, Dados.Orig[1] + c[1] * Dados.escalaH + Dados.escalaH / 2));
				// Green must exceed red and blue by more than 80, which a grey or white line never
				// does.
				verde |= cor.getGreen() > cor.getRed() + 80 && cor.getGreen() > cor.getBlue() + 80;
			}
			assertEquals(realce, verde);
			assertEquals(realce, Dados.BordPlaca.equals(placa3D(c).getGlobalBndColor()));
		}
		assertEquals(ligadas, placa3D(2, 3).isShowingTransparency());
	}

	@Test
	@Order(2)
	void luzesRealcamAsPlacasQueSeMovem() {
		luzes(true);
		// Each click toggles the lights; the wait lasts until the AppletPuzzle.Luzes flag is false
		// and the event queue has emptied.
		Programa.clica(AppletPuzzle.luzes[0]);
		Programa.espera(() -> !AppletPuzzle.Luzes);
		luzes(false);
		Programa.clica(AppletPuzzle.luzes[0]);
		Programa.espera(() -> !AppletPuzzle.Luzes);
		luzes(true);
	}

	@Test
	@Order(3)
	void escolherPoeOsDisplaysEmModoDePicking() {
		Programa.naEDT(() -> {
			// Both displays are first set to mode 0, so the checks can only pass if the click
			// changed them.
			Puzzle3D.m_dispDef.setMajorMode(0);
			Puzzle3D.m_dispDefVD.setMajorMode(0);
		});
		Programa.clica(AppletPuzzle.pick[0]);
		assertEquals(PvDisplayIf.MODE_INITIAL_PICK, Puzzle3D.m_dispDef.getMajorMode());
		assertEquals(PvDisplayIf.MODE_INITIAL_PICK, Puzzle3D.m_dispDefVD.getMajorMode());
	}

	@Test
	@Order(4)
	void reiniciarVoltaAoInicio() {
		// surface, size, picture, lights, play mode, solution window, shuffle and camera changed
		ImagensTamanhoTest.escolhe(AppletPuzzle.Cil[0]);
		ImagensTamanhoTest.escreve(AppletPuzzle.mText[0], "5", true);
		for (javax.swing.AbstractButton b : new javax.swing.AbstractButton[] { AppletPuzzle.TodasImg[0][3],
				AppletPuzzle.luzes[0], AppletPuzzle.modosPick[0][0], BotSolucao.Butt, AppletPuzzle.Mbaralha1[0].Bpar })
			Programa.clica(b);
		Programa.espera(() -> !Puzzle2D.cria && !AppletPuzzle.Luzes && BotSolucao.win.isShowing());
		// The distance is changed directly, so reset must restore the camera as well.
		Programa.naEDT(() -> Puzzle3D.m_dispDef.getCamera().setDist(40));
		assertEquals("5 cilindro false", Dados.M + " " + Puzzle3D.nome + " " + AppletPuzzle.luzes[0].isSelected());

		Programa.clica(AppletPuzzle.reset[0]);
		Programa.espera(() -> !Puzzle2D.cria && !AppletPuzzle.Reset);
		assertTrue(AppletPuzzle.Rect[0].isSelected());
		assertEquals("rect\u00e2ngulo 4 4", Puzzle3D.nome + " " + AppletPuzzle.mText[0].getText() + " " + AppletPuzzle.nText[0].getText());
		ImagensTamanhoTest.tamanho("4x4");
		assertArrayEquals(placasInicio, Puzzle2D.Placas);
		assertEquals(0, Func.Get_Sel(AppletPuzzle.TodasImg[0]));
		luzes(true);
		assertTrue(AppletPuzzle.modosPick[0][1].isSelected());
		assertFalse(AppletPuzzle.modosPick[0][0].isSelected());
		assertFalse(BotSolucao.win.isShowing() || BotSolucao.Butt.isSelected());
		assertEquals(cameraInicio, camera());
		assertFalse(AppletPuzzle.colagem[0].isEnabled() || AppletPuzzle.animar[0].isEnabled());
		assertTrue(AppletPuzzle.menuOpcoes[0].isEnabled());
		ImagensTamanhoTest.vista3DSegue();
	}
}
