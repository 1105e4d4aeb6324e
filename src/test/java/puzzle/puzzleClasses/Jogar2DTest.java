package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jv.geom.PgElementSet;

/** Moving tiles on the 2D board (drag and click mode, across glued edges) and the
 * keys that put the tiles back in solved order. */
@TestMethodOrder(OrderAnnotation.class)
class Jogar2DTest {

	/** Mouse events of the user on a cell of the board (dx pixels right of its centre); a click
	 * when none are given. */
	static void rato(int[] celula, int dx, int... ids) {
		Puzzle2D p = AppletPuzzle.puzzle_2[0];
		// Cell centre in pixels. With Orig 10 and escalaW 50, cell 2 gives 10 + 100 + 25 = 135.
		int x = Dados.Orig[0] + celula[0] * Dados.escalaW + Dados.escalaW / 2 + dx;
		int y = Dados.Orig[1] + celula[1] * Dados.escalaH + Dados.escalaH / 2;
		for (int id : ids.length > 0 ? ids : new int[] { MouseEvent.MOUSE_MOVED, MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED }) {
			// The button is held only on press and drag. Move and release carry no modifier.
			int mod = id == MouseEvent.MOUSE_DRAGGED || id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0;
			Programa.naEDT(() -> p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), mod, x, y, 1, false, MouseEvent.BUTTON1)));
		}
	}

	/** A key typed while the 3D display has the keyboard focus (it gets it when clicked). */
	static void tecla(int codigo, char c, int mod) {
		Component d = (Component) Puzzle3D.m_dispDef;
		for (int id : new int[] { KeyEvent.KEY_PRESSED, KeyEvent.KEY_RELEASED })
			Programa.naEDT(() -> d.dispatchEvent(new KeyEvent(d, id, System.currentTimeMillis(), mod, codigo, c)));
		// Lets the EDT run what the keys queued before the checks that follow.
		Programa.naEDT(() -> {});
	}

	static void assertResolvido() {
		// Index y * M + x. With 16 tiles, tile 1 is at 0, tile 15 at 14, and the empty tile 0 at
		// (0 + 15) % 16 = 15.
		for (int k = 0; k < Puzzle2D.Placas.length; k++) // the empty one (k = 0) in the last cell
			assertEquals((k + Puzzle2D.Placas.length - 1) % Puzzle2D.Placas.length, Puzzle2D.Placas[k][1] * Dados.M + Puzzle2D.Placas[k][0], "placa " + k);
	}

	/** The 3D view shows the 2D arrangement: same cells, and the empty one's neighbours for picking. */
	static void assert3DSegue() {
		// Waits because the 3D side catches up after the 2D move.
		Programa.espera(() -> java.util.Arrays.deepEquals(Puzzle3D.distCores, Puzzle2D.Placas));
		assertArrayEquals(Func.Contig(Puzzle2D.Placas[0]), Puzzle3D.indPlacasContiguas);
	}

	@Test
	@Order(1)
	void arrastarEClicarMovemAPlaca() {
		Programa.arrancar();
		assertTrue(AppletPuzzle.modosPick[0][1].isSelected()); // drag mode at start
		// drag the tile left of the empty cell towards it: it slides (2D and 3D), then lands there
		int[] vazio = Puzzle2D.Placas[0].clone(), esq = Func.Contig(vazio)[0];
		int k = Func.invPlacas(esq, Puzzle2D.Placas);
		PgElementSet g3D = Puzzle3D.ciliDefs[Metodos.parOrdInd(esq, Dados.M, Dados.N)];
		double x0 = Jogar3DTest.centro(g3D).m_data[0];
		rato(esq, 0, MouseEvent.MOUSE_MOVED);
		// 25 px of drag in total, too little to land the tile. Steps 6 to 12 take it to 60 px.
		for (int s = 1; s <= 5; s++)
			rato(esq, s * 5, MouseEvent.MOUSE_DRAGGED);
		assertTrue(Puzzle3D.estaArrastar && Puzzle3D.nPick > 0);
		assertArrayEquals(esq, Puzzle2D.Placas[k]); // not there yet
		assertTrue(Jogar3DTest.centro(g3D).m_data[0] > x0 + 0.1, "the tile slides in 3D towards the empty cell");
		for (int s = 6; s <= 12; s++)
			rato(esq, s * 5, MouseEvent.MOUSE_DRAGGED);
		rato(vazio, 0, MouseEvent.MOUSE_RELEASED);
		assertArrayEquals(vazio, Puzzle2D.Placas[k]);
		assertArrayEquals(esq, Puzzle2D.Placas[0]);
		assert3DSegue();

		// click mode: a tile that is not next to the empty cell stays, one next to it moves at once
		Programa.clica(AppletPuzzle.modosPick[0][0]);
		vazio = esq;
		// Two cells off in both directions on the 4 x 4 board, so never a neighbour. The neighbour
		// taken is index 2 off the top row, otherwise index 3.
		int[] longe = { (vazio[0] + 2) % 4, (vazio[1] + 2) % 4 }, cima = Func.Contig(vazio)[vazio[1] > 0 ? 2 : 3];
		int[][] antes = Puzzle2D.Placas.clone();
		rato(longe, 0);
		assertArrayEquals(antes, Puzzle2D.Placas);
		k = Func.invPlacas(cima, Puzzle2D.Placas);
		rato(cima, 0);
		assertArrayEquals(vazio, Puzzle2D.Placas[k]);
		assertArrayEquals(cima, Puzzle2D.Placas[0]);
		assert3DSegue();
	}

	@Test
	@Order(2)
	void teclasPoemAOrdemResolvida() {
		// Alt+Shift+5, which types '%'.
		tecla(KeyEvent.VK_5, '%', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
		assertResolvido();
		assert3DSegue();
		// The cell just above the last one, next to the empty cell once the tiles are solved.
		rato(new int[] { Dados.M - 1, Dados.N - 2 }, 0); // a move, then Ctrl+F5 (Puzzle2D's "resultado")
		assertArrayEquals(new int[] { Dados.M - 1, Dados.N - 2 }, Puzzle2D.Placas[0]);
		tecla(KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED, InputEvent.CTRL_DOWN_MASK);
		assertResolvido();
		assert3DSegue();
	}

	/** Chooses the surface, glues it (Colagem > Fim) and puts the tiles in solved order. */
	static void colada(JMenuItem superficie, String s) {
		Programa.clica(superficie);
		Programa.clica(AppletPuzzle.fimEnrolar[0]);
		// Waits until the glued surface's name is set.
		Programa.espera(() -> Dados.S == s);
		tecla(KeyEvent.VK_5, '%', InputEvent.ALT_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
	}

	/** In click mode, the tile in celula moves into the empty cell: it lands there with the given flips. */
	static void passa(int[] celula, int dx, boolean f0, boolean f1) {
		int[] vazio = Puzzle2D.Placas[0].clone();
		int k = Func.invPlacas(celula, Puzzle2D.Placas);
		rato(celula, dx);
		assertArrayEquals(vazio, Puzzle2D.Placas[k], Dados.S + " " + k);
		assertEquals(f0 + " " + f1, Puzzle2D.Flip[k][0] + " " + Puzzle2D.Flip[k][1], Dados.S + " flip");
		assert3DSegue();
	}

	@Test
	@Order(3)
	void colagemJuntaAsArestas() {
		// Once glued and solved, the empty cell is at (3, 3). {0, 3} lies across the right edge
		// from it, {0, 0} across the corner.
		int[] direita = { 0, 3 }, canto = { 0, 0 };
		int[][] antes = Puzzle2D.Placas.clone(); // rectangle: nothing beyond the right edge
		rato(direita, 0);
		assertArrayEquals(antes, Puzzle2D.Placas);

		colada(AppletPuzzle.Cil[0], "cilindro");
		Programa.clica(AppletPuzzle.iniEnrolar[0]); // flat again: the edges are apart
		Programa.espera(() -> Dados.S == "rect\u00e2ngulo");
		antes = Puzzle2D.Placas.clone();
		rato(direita, 0);
		assertArrayEquals(antes, Puzzle2D.Placas);
		Programa.clica(AppletPuzzle.fimEnrolar[0]);
		Programa.espera(() -> Dados.S == "cilindro");
		passa(direita, 0, false, false);

		colada(AppletPuzzle.Moeb[0], "moebius"); // the right edge meets the left one upside down
		passa(canto, 0, false, true);
		colada(AppletPuzzle.Klein[0], "klein"); // the same, and the top meets the bottom unturned
		passa(canto, 0, false, true);
		passa(new int[] { 0, 3 }, 0, false, false);
		// projective plane: the opposite corner, through the right edge or through the bottom edge
		// (the half of the tile clicked tells which), turned over the way it went
		colada(AppletPuzzle.planoProj[0], "planoProj");
		// A quarter tile left or right of the centre picks the half clicked, and so the edge
		// crossed.
		passa(canto, -Dados.escalaW / 4, false, true);
		colada(AppletPuzzle.planoProj[0], "planoProj");
		passa(canto, Dados.escalaW / 4, true, false);

		// cube (3 x 3 faces in the cross of 3M x 4N cells; empty at the bottom right of the back
		// face): below it the top face, to its right the right face's top row, turned half round
		colada(AppletPuzzle.cubo[0], "cubo");
		int m = Dados.M;
		assertEquals(6 * m * m, Puzzle2D.Placas.length);
		// On the cube the cells form a 3M x 4N cross, so (2m - 1, 0) and (3m - 1, m) are cells of
		// that layout.
		passa(new int[] { 2 * m - 1, 0 }, 0, false, false);
		colada(AppletPuzzle.cubo[0], "cubo");
		passa(new int[] { 3 * m - 1, m }, 0, true, true);
	}
}
