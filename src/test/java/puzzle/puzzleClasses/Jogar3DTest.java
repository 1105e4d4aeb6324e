package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.util.Arrays;

import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jv.geom.PgElementSet;
import jv.project.PvPickEvent;
import jv.vecmath.PdVector;

/** Moving a tile by picking it on the 3D display (the picks the display hands to Puzzle3D). */
@TestMethodOrder(OrderAnnotation.class)
class Jogar3DTest {

	/** The mean of g's vertices. */
	static PdVector centro(PgElementSet g) {
		double[] s = new double[3];
		for (int v = 0; v < g.getNumVertices(); v++)
			for (int d = 0; d < 3; d++)
				s[d] += g.getVertex(v).m_data[d] / g.getNumVertices();
		return new PdVector(s[0], s[1], s[2]);
	}

	static PdVector vertice(int e) {
		// An element's first vertex serves as a point on that element.
		return Puzzle3D.objPick.getVertex(Puzzle3D.objPick.getElement(e)[0]);
	}

	/** The picking object's element that lies on the board cell celula. */
	static int elemento(int[] celula) {
		// Compares through the same index as the board, so the element found is the one picked for
		// the cell.
		for (int e = 0; e < Puzzle3D.objPick.getNumElements(); e++)
			if (AppletPuzzle.puzzle3D.indiceGeral(evento(e, vertice(e))) == Metodos.parOrdInd(celula, Dados.M, Dados.N))
				return e;
		throw new AssertionError("no element on " + Arrays.toString(celula));
	}

	static PvPickEvent evento(int e, PdVector v) {
		return new PvPickEvent(Puzzle3D.m_dispDef, Puzzle3D.objPick, e, v);
	}

	/** The display hands on a pick of element e at a, then drags from a towards b (steps 1..ate of 14). */
	static void pick(int e, PdVector a, PdVector b, int ate) {
		Programa.naEDT(() -> Puzzle3D.m_dispDef.firePickInitial(evento(e, a)));
		// Steps of 1/14. The 1e-9 keeps step ate despite rounding: ate = 14 ends on b, and ate = 0
		// runs no step, so b may then be null.
		for (double t = 1 / 14.0; t <= ate / 14.0 + 1e-9; t += 1 / 14.0) {
			PdVector v = (PdVector) a.clone();
			for (int d = 0; d < 3; d++)
				v.m_data[d] += t * (b.m_data[d] - a.m_data[d]);
			Programa.naEDT(() -> Puzzle3D.m_dispDef.fireDragInitial(evento(e, v)));
		}
	}

	/** The tile on celula (next to the empty cell or not) is picked and dragged over it (drag mode),
	 * or stopped with Enter after passos steps; it moved or not. */
	static void move(int[] celula, int passos, boolean enter, boolean move) {
		int[] vazio = Puzzle3D.distCores[0].clone();
		int k = Func.invPlacas(celula, Puzzle3D.distCores);
		pick(elemento(celula), centro(Puzzle3D.ciliDefs[Metodos.parOrdInd(celula, Dados.M, Dados.N)]),
				centro(Puzzle3D.ciliDefs[Metodos.parOrdInd(vazio, Dados.M, Dados.N)]), passos);
		if (enter) {
			// Puzzle3D.estaArrastar holds only after at least one drag step.
			assertTrue(Puzzle3D.estaArrastar == passos > 0);
			Jogar2DTest.tecla(KeyEvent.VK_ENTER, '\n', 0);
		}
		assertArrayEquals(move ? vazio : celula, Puzzle3D.distCores[k]);
		assertArrayEquals(move ? celula : vazio, Puzzle3D.distCores[0]);
		assertTrue(!Puzzle3D.estaArrastar && Puzzle3D.nPick == 0);
		Programa.naEDT(() -> {}); // the 2D board shows the same arrangement
		assertTrue(Arrays.deepEquals(Puzzle3D.distCores, Puzzle2D.Placas));
	}

	/** The tiles lit for picking (the empty cell's neighbours). */
	static long acesas() {
		return Arrays.stream(Puzzle3D.ciliDefs).filter(g -> g.getGlobalBndColor().equals(Puzzle3D.corSele)).count();
	}

	@Test
	@Order(1)
	void pickNaVista3DMoveAPlaca() {
		Programa.arrancar();
		int[] v = Puzzle3D.distCores[0].clone();
		// Two cells off in both directions on 4 x 4, so never next to the empty cell.
		move(new int[] { (v[0] + 2) % 4, (v[1] + 2) % 4 }, 14, false, false); // not next to the empty one
		move(Func.Contig(v)[0], 14, false, true); // the one to its left, dragged over it
		long acesas = acesas();
		Jogar2DTest.tecla(KeyEvent.VK_ENTER, '\n', 0); // with no drag under way: nothing changes
		assertEquals(acesas, acesas());
		v = Puzzle3D.distCores[0].clone();
		move(Func.Contig(v)[v[1] > 0 ? 2 : 3], 3, true, true); // dragged a little, ended with Enter
		v = Puzzle3D.distCores[0].clone();
		// Zero steps: picked only, no drag.
		move(Func.Contig(v)[v[0] > 0 ? 0 : 1], 0, true, false); // picked only: Enter lets it go
		Programa.clica(AppletPuzzle.modosPick[0][0]); // click mode: the pick alone moves it
		move(Func.Contig(v)[v[0] > 0 ? 0 : 1], 0, false, true);
	}

	/** In click mode, the tile on celula is picked on the surface: it moves into the empty cell or not. */
	static void passa(int[] celula, boolean move) {
		int[] vazio = Puzzle3D.distCores[0].clone();
		int k = Func.invPlacas(celula, Puzzle3D.distCores);
		int e = elemento(celula);
		// No target and no steps: a pick without a drag.
		pick(e, vertice(e), null, 0);
		assertArrayEquals(move ? vazio : celula, Puzzle3D.distCores[k], Puzzle3D.nome);
		Programa.naEDT(() -> {});
		assertTrue(Arrays.deepEquals(Puzzle3D.distCores, Puzzle2D.Placas) && Arrays.deepEquals(Puzzle3D.Flip, Puzzle2D.Flip));
	}

	@Test
	@Order(2)
	void pickAtravesDasArestasColadas() {
		int[] direita = { 0, 3 }, canto = { 0, 0 }, baixo = { 3, 0 };
		Jogar2DTest.colada(AppletPuzzle.Cil[0], "cilindro");
		Programa.clica(AppletPuzzle.iniEnrolar[0]); // flat: the edges are apart
		Programa.espera(() -> Dados.S == "rect\u00e2ngulo");
		passa(direita, false);
		Programa.clica(AppletPuzzle.fimEnrolar[0]);
		Programa.espera(() -> Dados.S == "cilindro");
		passa(direita, true);
		Jogar2DTest.colada(AppletPuzzle.Tor[0], "toro");
		passa(baixo, true);
		Jogar2DTest.colada(AppletPuzzle.Moeb[0], "moebius");
		passa(direita, false); // the right edge meets the left one upside down
		passa(canto, true);
		Jogar2DTest.colada(AppletPuzzle.Klein[0], "klein");
		passa(canto, true);
		Jogar2DTest.colada(AppletPuzzle.planoProj[0], "planoProj");
		passa(canto, true);
	}

	/** In drag mode, the tile on celula is picked at its centre and dragged, first by d0, then each step the
	 * way the display takes as forward (Puzzle3D.vNormal), as a hand follows the tile over the surface. */
	static void arrasta(int[] celula, PdVector d0) {
		int e = elemento(celula);
		PdVector[] p = { centro(Puzzle3D.ciliDefs[Metodos.parOrdInd(celula, Dados.M, Dados.N)]) };
		Programa.naEDT(() -> Puzzle3D.m_dispDef.firePickInitial(evento(e, p[0])));
		PdVector d = d0;
		// The first step goes along d0; each later step goes along the display's forward
		// direction. That is 16 steps of 0.3.
		for (int k = 0; k < 16; k++, d = Metodos.uni(Puzzle3D.vNormal)) {
			p[0] = (PdVector) p[0].clone();
			for (int c = 0; c < 3; c++)
				p[0].m_data[c] += 0.3 * d.m_data[c];
			Programa.naEDT(() -> Puzzle3D.m_dispDef.fireDragInitial(evento(e, p[0])));
		}
	}

	/** Moebius strip of 2 x 3: in the middle row the tile beside the empty cell reaches it over either edge of
	 * its column, and turns over when it crosses the glued one. The same drag from the same state does the same. */
	@Test
	@Order(3)
	void arrastoNaTiraDeDuasColunas() {
		Programa.clica(AppletPuzzle.modosPick[0][1]);
		ImagensTamanhoTest.escreve(AppletPuzzle.mText[0], "2", true);
		ImagensTamanhoTest.escreve(AppletPuzzle.nText[0], "3", true);
		Jogar2DTest.colada(AppletPuzzle.Moeb[0], "moebius");
		arrasta(new int[] { 1, 1 }, new PdVector(0, 0, -1)); // the empty cell to the middle row
		int[] c = { 0, 1 };
		PdVector x = new PdVector(1, 0, 0);
		arrasta(c, x);
		assertArrayEquals(c, Puzzle3D.distCores[0]);
		// Kept so the same drag from the same state can be compared with it.
		String depois = Arrays.deepToString(Puzzle3D.distCores) + Arrays.deepToString(Puzzle3D.Flip);
		arrasta(new int[] { 1, 1 }, x); // back as it was
		assertArrayEquals(new int[] { 1, 1 }, Puzzle3D.distCores[0]);
		arrasta(c, x);
		assertEquals(depois, Arrays.deepToString(Puzzle3D.distCores) + Arrays.deepToString(Puzzle3D.Flip));
		Programa.naEDT(() -> {});
		assertTrue(Arrays.deepEquals(Puzzle3D.Flip, Puzzle2D.Flip));
	}
}
