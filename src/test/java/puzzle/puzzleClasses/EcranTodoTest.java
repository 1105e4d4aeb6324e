package puzzle.puzzleClasses;

import org.junit.jupiter.api.Test;

/** The layout ecranTodo, two boards and two 3D views with its sizes. */
class EcranTodoTest {

	@Test
	void duasVistas() {
		Programa.arrancar("simples=false", "ecranTodo=true");
		// Same two boards and views as ecranNaoTodo; only the last size differs: 700 here, 660
		// there.
		DuasVistasTest.duasVistas(300, 600, 700);
	}
}
