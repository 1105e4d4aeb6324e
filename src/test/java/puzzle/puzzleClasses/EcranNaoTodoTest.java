package puzzle.puzzleClasses;

import org.junit.jupiter.api.Test;

/** The layout ecranNaoTodo, two boards and two 3D views with its sizes. */
class EcranNaoTodoTest {

	@Test
	void duasVistas() {
		Programa.arrancar("simples=false", "ecranNaoTodo=true");
		// Only the last size differs from the ecranTodo layout: 660 here, 700 there.
		DuasVistasTest.duasVistas(300, 600, 660);
	}
}
