package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import jv.anim.PsTimeListenerIf;
import jv.geom.PgElementSet;
import jv.project.PvCameraIf;
import jv.vecmath.PdVector;

/** Opções > Superfície, Opções > Colagem (Enrolar, Início, Fim) and Rodar. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SuperficieColagemTest {

	@BeforeAll
	static void arrancar() {
		Programa.arrancar();
	}

	/** Clicks a menu item and waits for the board's repaint that shows the surface (AppletPuzzle.superficieEscolhida, visivel). */
	static void escolhe(AbstractButton item) {
		Programa.clica(item);
		// All seven flags must be false; the non-short-circuit | reads every one.
		Programa.espera(() -> !(AppletPuzzle.superficieEscolhida[0] | AppletPuzzle.superficieEscolhida[1] | AppletPuzzle.superficieEscolhida[2] | AppletPuzzle.superficieEscolhida[3]
				| AppletPuzzle.superficieEscolhida[4] | AppletPuzzle.superficieEscolhida[5] | AppletPuzzle.superficieEscolhida[6]));
	}

	/** The colour at (x, y) of the board as Puzzle2D last painted it. */
	static Color pixel(int x, int y) {
		// Reads the image Puzzle2D keeps from its last paint and does not paint again.
		return new Color(AppletPuzzle.puzzle_2[0].tudo.getRGB(x, y));
	}

	/** Whether the board's top and left edges carry a glued-edge colour (Func.DrawExterior), not the plain line. */
	static boolean[] marcas() {
		int x = Dados.Orig[0], y = Dados.Orig[1];
		// Samples a quarter of the way along the top edge and a quarter of the way down the left
		// edge; any colour other than Dados.linha counts as a mark.
		return new boolean[] { !pixel(x + Dados.M * Dados.escalaW / 4, y).equals(Dados.linha),
				!pixel(x, y + Dados.N * Dados.escalaH / 4).equals(Dados.linha) };
	}

	/** The bounding box of some geometries. */
	static String caixa(PgElementSet... gs) {
		// Starts at ±1e9, so the first vertex sets both minimum and maximum.
		double[] c = { 1e9, 1e9, 1e9, -1e9, -1e9, -1e9 };
		for (PgElementSet g : gs)
			for (int v = 0; v < g.getNumVertices(); v++)
				for (int d = 0; d < 3; d++) {
					c[d] = Math.min(c[d], g.getVertex(v).m_data[d]);
					c[d + 3] = Math.max(c[d + 3], g.getVertex(v).m_data[d]);
				}
		// Rounded to four decimals so boxes compare as set entries; two surfaces with the same box
		// count as the same geometry.
		return String.format("%.4f %.4f %.4f %.4f %.4f %.4f", c[0], c[1], c[2], c[3], c[4], c[5]);
	}

	static boolean plano() {
		String[] c = caixa(Puzzle3D.ciliDefs).split(" ");
		// c[1] and c[4] are the minimum and maximum y: flat when every vertex has y within 1e-4 of
		// 0.
		return Math.abs(Double.parseDouble(c[1])) < 1e-4 && Math.abs(Double.parseDouble(c[4])) < 1e-4;
	}

	static boolean controlos() {
		// The four controls the roll turns off and turns back on at its end.
		return AppletPuzzle.SupMenu[0].isEnabled() && AppletPuzzle.animar[0].isEnabled()
				&& AppletPuzzle.iniEnrolar[0].isEnabled() && AppletPuzzle.pick[0].isEnabled();
	}

	@Test
	@Order(1)
	void superficieRefazPlacasPickingEMarcas() {
		// Elements per tile: the rectangle 1, the cylinder 2, the others 2 x 2.
		Object[][] casos = { // item, name, picking elements per tile, glued top edge, glued left edge
				{ AppletPuzzle.Cil[0], "cilindro", 2, false, true }, { AppletPuzzle.Tor[0], "toro", 4, true, true },
				{ AppletPuzzle.Moeb[0], "moebius", 4, false, true }, { AppletPuzzle.Klein[0], "klein", 4, true, true },
				{ AppletPuzzle.planoProj[0], "planoProj", 4, true, true },
				{ AppletPuzzle.Rect[0], "rect\u00e2ngulo", 1, false, false } };
		Set<String> placas = new HashSet<>(), picking = new HashSet<>();
		for (Object[] c : casos) {
			escolhe((AbstractButton) c[0]);
			String nome = (String) c[1];
			int mn = Dados.M * Dados.N;
			assertEquals(nome, Puzzle3D.nome);
			assertEquals(mn, Puzzle3D.ciliDefs.length, nome);
			for (PgElementSet g : Puzzle3D.ciliDefs)
				assertTrue(Puzzle3D.m_dispDef.containsGeometry(g), nome);
			// add returns false when another surface already gave the same box.
			assertTrue(placas.add(caixa(Puzzle3D.ciliDefs)), nome + ": the tiles of another surface");
			assertEquals((int) c[2] * mn, Puzzle3D.objPick.getNumElements(), nome);
			assertTrue(picking.add(caixa(Puzzle3D.objPick)), nome + ": the picking object of another surface");
			assertEquals(c[3], marcas()[0], nome + " top edge");
			assertEquals(c[4], marcas()[1], nome + " left edge");
		}
		// The rectangle comes last, so this checks the board unrolled after the other surfaces.
		assertTrue(plano(), "the rectangle is flat");

		// the cube: N = M = 3, six faces, the tiles over the cross of the 3M x 4N unfolding
		escolhe(AppletPuzzle.cubo[0]);
		int m = 3;
		assertEquals("cubo", Puzzle3D.nome);
		assertEquals(m, Dados.M);
		assertEquals(m, Dados.N);
		assertEquals("3", AppletPuzzle.nText[0].getText());
		assertFalse(AppletPuzzle.nText[0].isEnabled());
		assertEquals(6, Puzzle3D.nFaces);
		assertEquals(6 * m * m, Puzzle3D.ciliDefs.length);
		for (PgElementSet g : Puzzle3D.ciliDefs)
			assertTrue(Puzzle3D.m_dispDef.containsGeometry(g));
		assertTrue(placas.add(caixa(Puzzle3D.ciliDefs)));
		// Picking covers the whole 3m x 4m unfolding: 108 elements for m = 3 against 54 tiles.
		assertEquals(3 * m * 4 * m, Puzzle3D.objPick.getNumElements());
		Set<Integer> celulas = new HashSet<>();
		for (int[] p : Puzzle2D.Placas)
			celulas.add(Metodos.parOrdIndCubo(p, m, m));
		assertEquals(6 * m * m, Puzzle2D.Placas.length);
		assertEquals(6 * m * m, celulas.size());
		assertTrue(celulas.stream().allMatch(k -> k < 6 * m * m), "a tile outside the cross");
		int x = Dados.Orig[0], y = Dados.Orig[1], w = Dados.escalaW, h = Dados.escalaH;
		// Cell (0, 0) of the unfolding lies outside the cross and shows only the board background.
		assertEquals(Dados.Back_Tab, pixel(x + w / 2, y + h / 2), "the corner beside the cross is empty");
		// The middle of the top edge, column 4.5 for m = 3, lies on the top face (columns 3 to 5).
		assertNotEquals(Dados.linha, pixel(x + 3 * m * w / 2, y), "the top face's glued top edge");
	}

	@Test
	@Order(2)
	void enrolarPassoAPassoPararInicioFim() {
		escolhe(AppletPuzzle.Tor[0]);
		String enrolar = AppletPuzzle.cbEnrolar[0].getText();
		// The time listener runs on the animation thread while the test reads the list.
		List<Object[]> passos = new CopyOnWriteArrayList<>(); // m_aDef, tiles, controls after each step
		PsTimeListenerIf observa = e -> passos.add(new Object[] { Puzzle3D.m_aDef.getValue(), caixa(Puzzle3D.ciliDefs), controlos() });
		// Registered before the click, so the first step, at 0.0, is recorded.
		Puzzle3D.anim.addTimeListener(observa);
		Programa.clica(AppletPuzzle.cbEnrolar[0]);
		assertEquals(LegendasComuns.stopEnrLegenda[AppletPuzzle.nLingua], AppletPuzzle.cbEnrolar[0].getText());
		Programa.espera(() -> !AppletPuzzle.cbEnrolar[0].isSelected() && !Puzzle3D.anim.isRunning());
		Puzzle3D.anim.removeTimeListener(observa);
		assertEquals(0.0, (double) passos.get(0)[0]);
		for (int i = 1; i < passos.size(); i++) { // m_aDef climbs and the tiles bend at each step, up to 1
			double t = (double) passos.get(i)[0], t0 = (double) passos.get(i - 1)[0];
			// Each step either stays at 1 (repeated end events) or raises t and changes the tile
			// box.
			assertTrue(t == 1 && t0 == 1 || t > t0 && !passos.get(i)[1].equals(passos.get(i - 1)[1]), "step " + i + " at " + t);
			assertEquals(false, passos.get(i)[2], "controls off while it rolls");
		}
		// Exactly 25 steps below 1.
		assertEquals(25, passos.stream().filter(p -> (double) p[0] < 1).count());
		assertEquals(1.0, Puzzle3D.m_aDef.getValue());
		assertTrue(controlos(), "controls back at the end");
		assertEquals(enrolar, AppletPuzzle.cbEnrolar[0].getText());

		// unticking it stops it half way
		Programa.clica(AppletPuzzle.cbEnrolar[0]);
		// Waits until it has visibly moved, so the second click interrupts a running roll.
		Programa.espera(() -> Puzzle3D.m_aDef.getValue() > 0.2);
		Programa.clica(AppletPuzzle.cbEnrolar[0]);
		Programa.espera(() -> !Puzzle3D.anim.isRunning() && controlos());
		double parado = Puzzle3D.m_aDef.getValue();
		assertTrue(parado < 1, "stopped at " + parado);
		assertEquals(enrolar, AppletPuzzle.cbEnrolar[0].getText());

		escolhe(AppletPuzzle.iniEnrolar[0]); // Início: flat, no glued edges
		assertEquals(0.0, Puzzle3D.m_aDef.getValue());
		assertTrue(plano());
		assertFalse(marcas()[0] || marcas()[1]);
		escolhe(AppletPuzzle.fimEnrolar[0]); // Fim: glued
		assertEquals(1.0, Puzzle3D.m_aDef.getValue());
		assertFalse(plano());
		assertTrue(marcas()[0] && marcas()[1]);
	}

	/** Unit vector from the camera's interest to its position. */
	static PdVector olhar() {
		PvCameraIf c = Puzzle3D.m_dispDef.getCamera();
		PdVector d = Metodos.difVect(c.getPosition(), c.getInterest());
		return Metodos.multiNumVect(1 / d.length(), d);
	}

	/** Rodar: the camera turns to look along the normal of the empty tile (number k); the button comes back up. */
	static void roda(int k) {
		PdVector normal = Puzzle3D.normalCiliDefs[k];
		// The camera must start turned away, or the turn could not be observed.
		assertTrue(PdVector.dot(olhar(), normal) < 0.9, "already facing it");
		Programa.clica(AppletPuzzle.animar[0]);
		assertTrue(AppletPuzzle.animar[0].isSelected());
		assertFalse(AppletPuzzle.menuOpcoes[0].isEnabled() || AppletPuzzle.pick[0].isEnabled());
		Programa.espera(() -> !AppletPuzzle.animar[0].isSelected() && !Puzzle3D.anim.isRunning());
		// Facing within 1e-3 after the turn.
		assertEquals(1.0, PdVector.dot(olhar(), normal), 1e-3, Puzzle3D.nome + ": the camera looks along the empty tile's normal");
		assertTrue(AppletPuzzle.menuOpcoes[0].isEnabled() && AppletPuzzle.pick[0].isEnabled());
	}

	@Test
	@Order(3)
	void rodarViraACameraParaAPlacaVazia() {
		// Depends on Order(2) leaving the torus glued at t = 1.
		roda(Metodos.parOrdInd(Puzzle2D.Placas[0], Dados.M, Dados.N)); // the glued torus of the test before
	}

	@Test
	@Order(4)
	void rodarNoPlanoProjectivoENoCuboEParar() {
		escolhe(AppletPuzzle.planoProj[0]); // its own turn (Puzzle3D.animacao), then the roll
		escolhe(AppletPuzzle.fimEnrolar[0]);
		roda(Metodos.parOrdInd(Puzzle2D.Placas[0], Dados.M, Dados.N));
		escolhe(AppletPuzzle.cubo[0]); // the cube numbers its tiles over the cross
		escolhe(AppletPuzzle.fimEnrolar[0]);
		// The cube numbers its empty tile through parOrdIndCubo, not parOrdInd.
		roda(Metodos.parOrdIndCubo(Puzzle2D.Placas[0], Dados.M, Dados.N));

		escolhe(AppletPuzzle.Tor[0]); // pressing it up again stops the turn half way
		PdVector antes = olhar();
		Programa.clica(AppletPuzzle.animar[0]);
		// Waits for a visible turn before pressing again.
		Programa.espera(() -> PdVector.dist(olhar(), antes) > 0.05);
		Programa.clica(AppletPuzzle.animar[0]);
		Programa.espera(() -> !Puzzle3D.anim.isRunning());
		PdVector parado = olhar();
		assertFalse(AppletPuzzle.animar[0].isSelected());
		assertTrue(AppletPuzzle.menuOpcoes[0].isEnabled() && AppletPuzzle.pick[0].isEnabled());
		// Below 0.99 shows it stopped before facing the tile.
		assertTrue(PdVector.dot(parado, Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle2D.Placas[0], Dados.M, Dados.N)]) < 0.99);
	}
}
