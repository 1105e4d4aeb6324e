package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

/** With no layout parameter true the layout is simples, one board and one 3D view. */
class SemDisposicaoTest {

	@Test
	void umTabuleiroEUmaVista() {
		// Replaces the README's simples=true; only board 0 and m_dispDef are then laid out, at 506
		// x 650.
		Programa.arrancar("simples=false");
		assertEquals(506, Dados.MaxW);
		assertEquals(650, Dados.MaxH);
		List<java.awt.Component> cs = Programa.componentes(Programa.applet);
		assertTrue(cs.contains(AppletPuzzle.puzzle_2[0]) && cs.contains(Puzzle3D.m_dispDef));
		assertFalse(cs.contains(AppletPuzzle.puzzle_2[1]) || cs.contains(Puzzle3D.m_dispDefVD));
	}
}
