package puzzle.puzzleClasses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JRadioButtonMenuItem;

import org.junit.jupiter.api.Test;

import jv.geom.PgElementSet;
import jv.project.PvPickEvent;
import jv.vecmath.PdVector;

/** Regras do rectângulo, cilindro, toro, tira de Moebius e garrafa de Klein, pelo Puzzle3D:
 * o enrolamento (tabuleiro plano em t = 0, arestas coladas juntas como diz Func.Contig) e os
 * números das placas lidos do objecto de picking (Puzzle3D.indiceGeral). */
public class SuperficiesTest {

	/**
	 * A 4 x 3 board: 12 tiles.
	 */
	static final int M = 4, N = 3;
	static final double EPS = 1e-7;

	static JRadioButtonMenuItem[] itens() {
		return new JRadioButtonMenuItem[] { new JRadioButtonMenuItem(), new JRadioButtonMenuItem() };
	}

	/** O Puzzle3D de um tabuleiro M x N, sem janelas. */
	static Puzzle3D puzzle() {
		// Detached menu items stand in for the program's menus, since Puzzle3D reads them.
		AppletPuzzle.luzes = itens();
		AppletPuzzle.Klein = itens();
		AppletPuzzle.planoProj = itens();
		AppletPuzzle.modosPick = new JRadioButtonMenuItem[][] { itens() };
		Puzzle3D p = new Puzzle3D();
		Puzzle3D.valorM = Dados.M = M;
		Puzzle3D.valorN = Dados.N = N;
		Puzzle3D.distCores = new int[M * N][2];
		for (int k = 0; k < M * N; k++)
			Puzzle3D.distCores[k] = Metodos.indParOrd((k + M * N - 1) % (M * N), M, N);
		Puzzle3D.transp = new double[M][N];
		Puzzle3D.ciliDefs = new PgElementSet[M * N];
		Puzzle3D.normalCiliDefs = new PdVector[M * N];
		for (int k = 0; k < M * N; k++)
			Puzzle3D.ciliDefs[k] = new PgElementSet(3);
		// Builds every surface first; superficie() then selects one by name.
		Puzzle3D.plano();
		Puzzle3D.cilindro();
		Puzzle3D.toro();
		Puzzle3D.tiraMoebius();
		Puzzle3D.garrafaKlein();
		return p;
	}

	/** Superfície nome com a deformação t: a geometria das placas (def) e o objecto de picking. */
	static void superficie(String nome, double t) {
		// All three names are read by def() and objectoPick().
		Puzzle3D.nome = AppletPuzzle.nomeSele = Dados.S = nome;
		Puzzle3D.m_aDef.setValue(t);
		Puzzle3D.def();
		Puzzle3D.objectoPick();
	}

	/** A geometria da placa (i, j) do tabuleiro (no cilindro e na tira, com j invertido). */
	static PgElementSet placa(String nome, int i, int j) {
		// The cylinder and the strip store row j at N - 1 - j.
		boolean inv = nome.equals("cilindro") || nome.equals("moebius");
		return Puzzle3D.ciliDefs[i * N + (inv ? N - 1 - j : j)];
	}

	static boolean temPonto(PgElementSet g, PdVector p) {
		for (int q = 0; q < g.getNumVertices(); q++)
			if (PdVector.dist(g.getVertex(q), p) < EPS)
				return true;
		return false;
	}

	/** O lado (a = a0 ou b = b0) de uma placa nx x ny está todo sobre a placa g. */
	static void ladoSobre(PgElementSet p, int a0, int b0, PgElementSet g, String msg) {
		int nx = Puzzle3D.numXLinesDef, ny = Puzzle3D.numYLinesDef;
		// a0 >= 0 selects side a = a0, with ny vertices at a0 * ny + c; otherwise side b = b0,
		// with nx vertices at c * ny + b0.
		for (int c = 0; c < (a0 >= 0 ? ny : nx); c++)
			assertTrue(temPonto(g, p.getVertex(a0 >= 0 ? a0 * ny + c : c * ny + b0)), msg + " " + c);
	}

	@Test
	void enrolarDoPlanoAteColar() {
		puzzle();
		int nx = Puzzle3D.numXLinesDef, ny = Puzzle3D.numYLinesDef;
		for (String nome : new String[] { "cilindro", "toro", "moebius", "klein" }) {
			superficie(nome, 0.0); // t = 0: o tabuleiro plano do rectângulo, de placas unitárias
			for (int i = 0; i < M; i++)
				for (int j = 0; j < N; j++) {
					for (int a = 0; a < nx; a++)
						for (int b = 0; b < ny; b++)
							assertTrue(PdVector.dist(placa(nome, i, j).getVertex(a * ny + b), new PdVector(i + a / (nx - 1.0),
									0, -(j + 1 - b / (ny - 1.0)))) < EPS, nome + " plano " + i + "," + j);
					assertTrue(PdVector.dist(Puzzle3D.normalCiliDefs[i * N + j], new PdVector(0, 1, 0)) < EPS);
				}
			// t = 1 (e, no toro e na garrafa, o cilindro de t = 0.7): as arestas coladas juntam-se
			for (double t : nome.equals("toro") || nome.equals("klein") ? new double[] { 0.7, 1.0 } : new double[] { 1.0 }) {
				superficie(nome, t);
				// Left and right are glued except on the Klein bottle below t = 1; top and bottom
				// on the Klein bottle at both times, and on the torus only at t = 1.
				boolean colaI = !(nome.equals("klein") && t < 1), colaJ = nome.equals("klein") || nome.equals("toro") && t == 1;
				for (int j = 0; colaI && j < N; j++) { // esquerda da coluna 0 com a direita do vizinho
					int[] viz = Func.ContigNaoCubo(new int[] { 0, j })[0];
					ladoSobre(placa(nome, 0, j), 0, -1, placa(nome, viz[0], viz[1]), nome + " t=" + t + " i");
				}
				for (int i = 0; colaJ && i < M; i++) { // cima da linha 0 com o baixo do vizinho
					int[] viz = Func.ContigNaoCubo(new int[] { i, 0 })[2];
					ladoSobre(placa(nome, i, 0), -1, ny - 1, placa(nome, viz[0], viz[1]), nome + " t=" + t + " j");
				}
				for (PdVector n : Puzzle3D.normalCiliDefs)
					assertEquals(1.0, n.length(), 1e-9);
			}
		}
		// a tira de Moebius: a placa da coluna M-1 arrastada uma placa em i passa a (0, N-1-j), virada
		superficie("moebius", 1.0);
		PgElementSet g = new PgElementSet(3);
		for (int j = 0; j < N; j++) {
			// Tile (M - 1, N - 1 - j), shifted one tile in i at t = 1, must fall vertex by vertex
			// on the tile placa gives for (0, N - 1 - j).
			Metodos.umaParteRectCilOuTiraM(g, (M - 1) * N + (N - 1 - j), new double[] { 1, 0 }, Puzzle3D.facesTiraM, M,
					N, 1.0, 1, Puzzle3D.larguraTiraM / 2, Puzzle3D.comprimentoTiraM, nx, ny, false);
			for (int q = 0; q < nx * ny; q++)
				assertTrue(temPonto(placa("moebius", 0, N - 1 - j), g.getVertex(q)), "moebius arrastada " + j);
		}
	}

	@Test
	void elementoDoPickingDaAPlaca() {
		Puzzle3D p3d = puzzle();
		for (String nome : new String[] { "rect\u00e2ngulo", "cilindro", "toro", "moebius", "klein" })
			for (double t : new double[] { 0.0, 0.3, 0.7, 1.0 }) {
				superficie(nome, t);
				PgElementSet obj = Puzzle3D.objPick;
				// The rectangle has 1 element per tile, the cylinder 2 along i only, and the
				// others 2 x 2; the torus has 2 * 4 * 2 * 3 = 48.
				int mult = nome.equals("rect\u00e2ngulo") ? 1 : 2, multN = nome.equals("cilindro") ? 1 : mult;
				assertEquals(mult * M * multN * N, obj.getNumElements(), nome);
				for (int e = 0; e < obj.getNumElements(); e++) {
					int placa = -1; // a placa em cuja grelha estão os quatro cantos do elemento
					for (int i = 0; i < M; i++)
						for (int j = 0; j < N; j++) {
							boolean todos = true;
							for (int v : obj.getElement(e))
								todos &= temPonto(placa(nome, i, j), obj.getVertex(v));
							if (todos) {
								// Each element must lie within exactly one tile.
								assertEquals(-1, placa, nome + " t=" + t + " elemento " + e + " em duas placas");
								placa = i * N + j;
							}
						}
					assertTrue(placa >= 0, nome + " t=" + t + " elemento " + e + " fora das placas");
					PdVector v = obj.getVertex(obj.getElement(e)[0]);
					assertEquals(placa, p3d.indiceGeral(new PvPickEvent(null, obj, e, v)), nome + " t=" + t + " elemento " + e);
				}
			}
	}
}
