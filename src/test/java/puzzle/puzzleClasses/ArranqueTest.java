package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import jv.project.PvDisplayIf;

/** AppletPuzzle.main opens the window with the board, the 3D display and the menus. */
class ArranqueTest {

	@Test
	void arrancaComTabuleiroMenusEVista3D() {
		Programa.arrancar();
		assertTrue(AppletPuzzle.m_frame.isShowing());

		// the board: 4 x 4 tiles in distinct cells, tile 0 the empty one at the corner
		int[][] placas = Puzzle2D.Placas;
		assertEquals(16, placas.length);
		Set<String> celulas = new HashSet<>();
		for (int[] p : placas) {
			assertTrue(p[0] >= 0 && p[0] < 4 && p[1] >= 0 && p[1] < 4);
			celulas.add(p[0] + "," + p[1]);
		}
		// Sixteen distinct keys mean no two tiles share a cell.
		assertEquals(16, celulas.size());
		assertEquals("3,3", placas[0][0] + "," + placas[0][1]);
		// Func.PlacasI keeps the arrangement solvable: an even permutation of the solved order
		int inversoes = 0;
		// Positions are counted row by row as y*4+x. With the empty tile fixed at the last cell,
		// the parity of inversions among tiles 1 to 15 decides solvability. Swapping two adjacent
		// tiles of the solved board gives one inversion, which is odd.
		for (int a = 1; a < 16; a++)
			for (int b = a + 1; b < 16; b++)
				if (placas[a][1] * 4 + placas[a][0] > placas[b][1] * 4 + placas[b][0])
					inversoes++;
		assertEquals(0, inversoes % 2);

		// the menus carry the captions file's texts
		assertEquals("Opções", AppletPuzzle.menuOpcoes[0].getText());
		assertEquals("Reiniciar", AppletPuzzle.reset[0].getText());
		assertEquals("Escolher a língua", AppletPuzzle.escLingua[0].getToolTipText());
		assertTrue(Programa.componentes(Programa.applet).contains(AppletPuzzle.menuBarra1[0]));

		// the 3D display holds Puzzle3D's geometries and sits in the window
		PvDisplayIf d = Puzzle3D.m_dispDef;
		assertTrue(d.containsGeometry(Puzzle3D.objPick));
		for (int i = 0; i < 16; i++)
			assertTrue(d.containsGeometry(Puzzle3D.ciliDefs[i]));
		assertTrue(Programa.componentes(Programa.applet).contains(d));
	}
}
