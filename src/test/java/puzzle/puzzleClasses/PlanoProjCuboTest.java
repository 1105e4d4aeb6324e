/*
 * Checks the geometry and numbering of the projective plane and the cube without starting the GUI.
 * estado sets the static fields directly, the Metodos builders fill fresh tile geometries at
 * deformation 0 and 1, and the test compares their vertices. At t = 0 the tiles must lie flat as
 * unit squares (for the cube, as the flat cross); at t = 1 the edges that Func.ContigNaoCubo or
 * Func.ContigCubo name as neighbours must meet. The second test checks that the cube's cell/index
 * conversions follow the row-by-row walk of the cross, and that Puzzle3D.indiceGeral maps each
 * picking element back to its tile.
 */
package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JRadioButtonMenuItem;

import org.junit.jupiter.api.Test;

import jv.geom.PgElementSet;
import jv.number.PuDouble;
import jv.project.PvPickEvent;
import jv.vecmath.PdVector;

/** Regras do plano projectivo e do cubo: o enrolamento (plano em t = 0, arestas coladas juntas
 * em t = 1) e os números das placas (planificação do cubo, objecto de picking). */
public class PlanoProjCuboTest {

	/**
	 * Grid lines per tile: a tile has NX x NY vertices, vertex (a, b) at index a * NY + b.
	 */
	static final int NX = 5, NY = 4;
	/**
	 * AB, LARG, COMPR and ALT are passed unchanged to the projective plane builders; EPS is the
	 * distance under which two points count as equal.
	 */
	static final double AB = 10, LARG = 20, COMPR = 16, ALT = 10, EPS = 1e-6;

	static void perto(PdVector a, PdVector b, String msg) {
		assertTrue(PdVector.dist(a, b) < EPS, msg + ": " + a + " vs " + b);
	}

	static PgElementSet[] placas(int n) {
		PgElementSet[] p = new PgElementSet[n];
		for (int k = 0; k < n; k++)
			p[k] = new PgElementSet(3);
		return p;
	}

	/**
	 * Sets every static field the builders and Func read, so they work without the program having
	 * started.
	 */
	static void estado(String nome, int M, int N, double t) {
		Puzzle3D.m_aDef = new PuDouble("def", null);
		Puzzle3D.m_aDef.setValue(t);
		Puzzle3D.nome = nome;
		AppletPuzzle.nomeSele = nome;
		AppletPuzzle.Klein = new JRadioButtonMenuItem[] { new JRadioButtonMenuItem() }; // lido por Func.Contig
		Dados.S = nome;
		Dados.M = M;
		Dados.N = N;
		Puzzle3D.valorM = M;
		Puzzle3D.valorN = N;
		Puzzle3D.comprCadaFaceCubo = 1.0;
	}

	@Test
	void enrolamentoPlanoEmZeroColadoEmUm() {
		int M = 4, N = 3;
		estado("planoProj", M, N, 1.0);
		PgElementSet[] p = placas(M * N);
		PdVector[] normais = new PdVector[M * N];
		Metodos.partesPlanoProj(p, normais, null, M, N, 0.0, AB, LARG, COMPR, ALT, NX, NY, false);
		// Vertex (a, b) of tile (i, j) should be at x = i + a / 4 and z = -(j + 1 - b / 3); for
		// example, b = 0 gives z = -(j + 1) and b = 3 gives z = -j.
		for (int i = 0; i < M; i++) // t = 0: o tabuleiro plano de placas unitárias
			for (int j = 0; j < N; j++)
				for (int a = 0; a < NX; a++)
					for (int b = 0; b < NY; b++)
						perto(p[i * N + j].getVertex(a * NY + b),
								new PdVector(i + a / (NX - 1.0), 0, -(j + 1 - b / (NY - 1.0))), "plano t=0");
		Metodos.partesPlanoProj(p, normais, null, M, N, 1.0, AB, LARG, COMPR, ALT, NX, NY, false);
		for (int j = 0; j < N; j++) { // t = 1: a aresta esquerda colada à direita, invertida
			// Entry [0] is the neighbour across the left edge; vertex b of that edge must meet
			// vertex (NX - 1) * NY + NY - 1 - b, the reversed right edge of the neighbour (b = 0
			// meets index 19).
			int[] viz = Func.ContigNaoCubo(new int[] { 0, j })[0];
			for (int b = 0; b < NY; b++)
				perto(p[j].getVertex(b), p[viz[0] * N + viz[1]].getVertex((NX - 1) * NY + NY - 1 - b), "esq/dir");
		}
		for (int i = 0; i < M; i++) { // a de cima colada à de baixo, invertida
			// Entry [2] is the neighbour across the top edge; vertex a there (b = NY - 1) must
			// meet the neighbour's vertex at b = 0 and column NX - 1 - a.
			int[] viz = Func.ContigNaoCubo(new int[] { i, 0 })[2];
			for (int a = 0; a < NX; a++)
				perto(p[i * N].getVertex(a * NY + NY - 1), p[viz[0] * N + viz[1]].getVertex((NX - 1 - a) * NY), "cima/baixo");
		}
		// Steps of 1/8 are exact in binary, so v reaches exactly 1; boundary point (0, v) must
		// equal (1, 1 - v), and (v, 0) must equal (1 - v, 1).
		for (double v = 0; v <= 1; v += 0.125) { // e vertPlanoProj, que dá os pontos da rotação
			perto(Metodos.vertPlanoProj(0, v, AB, ALT, COMPR, LARG), Metodos.vertPlanoProj(1, 1 - v, AB, ALT, COMPR, LARG), "u");
			perto(Metodos.vertPlanoProj(v, 0, AB, ALT, COMPR, LARG), Metodos.vertPlanoProj(1 - v, 1, AB, ALT, COMPR, LARG), "v");
		}
		for (PdVector n : normais)
			assertEquals(1.0, n.length(), EPS);

		int C = 2; // cubo: a cruz plana em t = 0, faces com arestas comuns em t = 1
		estado("cubo", C, C, 1.0);
		// Six faces of C x C tiles, 24 when C = 2.
		PgElementSet[] q = placas(6 * C * C);
		Metodos.partesCubo(q, new PdVector[6 * C * C], null, C, C, 0.0, NX, NY, false);
		for (int k = 0; k < 6 * C * C; k++) {
			int[] cel = Metodos.indParOrdCubo(k, C, C);
			// The cross lies in z = 0: vertex 0 sits at (x, y + 1) and the last vertex at (x + 1,
			// y) of cell (x, y).
			perto(q[k].getVertex(0), new PdVector(cel[0], cel[1] + 1, 0), "cruz t=0");
			perto(q[k].getVertex(NX * NY - 1), new PdVector(cel[0] + 1, cel[1], 0), "cruz t=0");
		}
		Metodos.partesCubo(q, new PdVector[6 * C * C], null, C, C, 1.0, NX, NY, false);
		// Corner indices of each side: d = 0 is column a = 0, d = 1 is a = NX - 1, d = 2 is b = NY
		// - 1 and d = 3 is b = 0.
		int[][] lados = { { 0, NY - 1 }, { (NX - 1) * NY, NX * NY - 1 }, { NY - 1, NX * NY - 1 }, { 0, (NX - 1) * NY } };
		for (int k = 0; k < 6 * C * C; k++) {
			int[][] viz = Func.ContigCubo(Metodos.indParOrdCubo(k, C, C));
			for (int d = 0; d < 4; d++) {
				PgElementSet o = q[Metodos.parOrdIndCubo(viz[d], C, C)];
				for (int v : lados[d]) {
					boolean comum = false;
					// Only the side's two end vertices are checked, each against any of the
					// neighbour's four corners, so the side's direction is not tested.
					for (int c : new int[] { 0, NY - 1, (NX - 1) * NY, NX * NY - 1 })
						comum |= PdVector.dist(q[k].getVertex(v), o.getVertex(c)) < EPS;
					assertTrue(comum, "placa " + k + " lado " + d + " sem aresta comum com " + viz[d][0] + "," + viz[d][1]);
				}
			}
		}
	}

	@Test
	void numerosDasPlacasEDoPicking() {
		int C = 3, k = 0;
		estado("cubo", C, C, 1.0);
		Puzzle3D p3d = new Puzzle3D() { private static final long serialVersionUID = 1L; }; // sem init()
		// Builds the picking grid; the test reads element l * 3C + c as lying over cell (c, l) of
		// the 3C x 4C unfolding.
		Metodos.rectCubo(Puzzle3D.objPick, C, C, 1.0, true);
		for (int l = 0; l < 4 * C; l++) // a planificação percorrida como Puzzle3D.cubo() e Func.PlacasII
			for (int c = 0; c < 3 * C; c++) {
				int[] cel = { c, l };
				// Cross: the middle C columns in the top C rows and in the bottom 2C rows, plus
				// all 3C columns in rows C to 2C - 1, which is C² + 3C² + 2C² = 6C² cells (54 for
				// C = 3).
				if ((l < C && c >= C && c < 2 * C) || (l >= C && l < 2 * C) || (l >= 2 * C && c >= C && c < 2 * C)) {
					assertEquals(k, Metodos.parOrdIndCubo(cel, C, C));
					assertEquals(c, Metodos.indParOrdCubo(k, C, C)[0]);
					assertEquals(l, Metodos.indParOrdCubo(k, C, C)[1]);
					PdVector v = Puzzle3D.objPick.getVertex(Puzzle3D.objPick.getElement(l * 3 * C + c)[0]);
					assertEquals(k, p3d.indiceGeral(new PvPickEvent(null, Puzzle3D.objPick, l * 3 * C + c, v)));
					k++;
				} else
					assertTrue(Metodos.parOrdIndCubo(cel, C, C) >= 6 * C * C, "fora da cruz");
			}
		assertEquals(6 * C * C, k);

		int M = 4, N = 3; // plano projectivo: o elemento de objPick sobre a placa (i, j) dá i*N + j
		estado("planoProj", M, N, 0.0);
		Puzzle3D.multM = 2;
		Puzzle3D.multN = 2;
		Puzzle3D.distCores = new int[][] { { 1, 1 } };
		// With 2M + 1 by 2N + 1 lines, each tile is covered by 2 x 2 picking elements.
		Metodos.rectPlanoProjO(Puzzle3D.objPick, 0.0, AB, LARG, COMPR, ALT, 2 * M + 1, 2 * N + 1, false, false);
		for (int in = 0; in < Puzzle3D.objPick.getNumElements(); in++) {
			PdVector v = Puzzle3D.objPick.getVertex(Puzzle3D.objPick.getElement(in)[0]);
			// The centroid of the element's four vertices; at t = 0 tile (i, j) spans x in [i, i +
			// 1] and z in [-(j + 1), -j].
			double cx = 0, cz = 0;
			for (int vi : Puzzle3D.objPick.getElement(in)) {
				cx += Puzzle3D.objPick.getVertex(vi).m_data[0] / 4;
				cz += Puzzle3D.objPick.getVertex(vi).m_data[2] / 4;
			}
			// For example, centroid x = 2.25 and z = -1.75 gives tile 2 * 3 + 1 = 7.
			int placa = (int) Math.floor(cx) * N + (int) Math.floor(-cz); // a placa sob o elemento, em t = 0
			assertEquals(placa, p3d.indiceGeral(new PvPickEvent(null, Puzzle3D.objPick, in, v)), "elemento " + in);
		}
	}
}
