package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

import jv.geom.PgElementSet;
import jv.geom.PgPolygonSet;
import jv.project.PvDisplayIf;
import jv.vecmath.PdVector;

/** Metodos - métodos estáticos de apoio: vectores, índices das placas, widgets,
 * parâmetros e a geometria de cada superfície do puzzle. */
public class Metodos {

	// ---- Vectores, widgets e parâmetros ----

	/** parOrdInd - número da placa (i, j) de um tabuleiro M x N: i*N + j. */
	public static int parOrdInd(int[] par, int M, int N) {
		// Row-major with N per row: (2, 1) on a 4 x 4 board is 9. M is not used, and no range is
		// checked.
		return par[0] * N + par[1];
	}

	/** indParOrd - par (i, j) da placa número ind de um tabuleiro M x N. */
	public static int[] indParOrd(int ind, int M, int N) {
		// 9 on a 4 x 4 board gives (2, 1).
		return new int[] { ind / N, ind % N };
	}

	/** uv - vector que vai do ponto a ao ponto b. */
	public static PdVector uv(PdVector a, PdVector b) {
		return difVect(b, a);
	}

	/** uni - vector unitário com a direcção de v. */
	public static PdVector uni(PdVector v) {
		// A zero vector gives 1/0 = infinity and so NaN coordinates.
		return multiNumVect(1.0 / Math.sqrt(v.dot(v)), v);
	}

	/** multiNumVect - produto do número k pelo vector v. */
	public static PdVector multiNumVect(double k, PdVector v) {
		PdVector r = new PdVector(v.m_data.length);
		for (int i = 0; i < v.m_data.length; i++)
			r.m_data[i] = k * v.m_data[i];
		return r;
	}

	/** multiVectNum - o mesmo que multiNumVect. */
	public static PdVector multiVectNum(double k, PdVector v) {
		return multiNumVect(k, v);
	}

	/** difVect - diferença a - b. */
	public static PdVector difVect(PdVector a, PdVector b) {
		// The result has a's length; b must be at least as long.
		return somaVect(a, multiNumVect(-1.0, b));
	}

	/** difVect2 - diferença a - b das duas primeiras coordenadas (pontos do ecrã). */
	public static PdVector difVect2(PdVector a, PdVector b) {
		// The result has only two coordinates.
		return new PdVector(a.m_data[0] - b.m_data[0], a.m_data[1] - b.m_data[1]);
	}

	/** somaVect - soma a + b. */
	public static PdVector somaVect(PdVector a, PdVector b) {
		PdVector r = new PdVector(a.m_data.length);
		for (int i = 0; i < a.m_data.length; i++)
			r.m_data[i] = a.m_data[i] + b.m_data[i];
		return r;
	}

	/** cross - produto vectorial a x b. */
	public static PdVector cross(PdVector a, PdVector b) {
		double[] u = a.m_data, v = b.m_data;
		// Uses only the first three coordinates of each vector.
		return new PdVector(u[1] * v[2] - u[2] * v[1], u[2] * v[0] - u[0] * v[2], u[0] * v[1] - u[1] * v[0]);
	}

	/** produtoEscalar - produto escalar a . b. */
	public static double produtoEscalar(PdVector a, PdVector b) {
		return a.dot(b);
	}

	/** nor2 - norma euclidiana de um vector do ecrã. */
	public static double nor2(PdVector v) {
		return Math.sqrt(v.m_data[0] * v.m_data[0] + v.m_data[1] * v.m_data[1]);
	}

	/** rotacaoVect - roda o vector v à volta do eixo e (pela origem) o ângulo ang, em radianos, no sentido horário visto da ponta de e (Puzzle3D.cam roda dirAntiga para dirActual à volta de dirActual x dirAntiga). */
	public static PdVector rotacaoVect(PdVector v, PdVector e, double ang) {
		PdVector k = uni(e);
		PdVector r = multiNumVect(Math.cos(ang), v);
		// v x k = -(k x v), so this is the right-handed rotation by -ang, which gives the
		// clockwise sense. Swapping the operands reverses every rotation built on it.
		r = somaVect(r, multiNumVect(Math.sin(ang), cross(v, k)));
		return somaVect(r, multiNumVect(k.dot(v) * (1 - Math.cos(ang)), k));
	}

	/** rotacaoVectPto - roda o ponto pto à volta do eixo de direcção e que passa por centro. */
	public static PdVector rotacaoVectPto(PdVector pto, PdVector centro, PdVector e, double ang) {
		return somaVect(centro, rotacaoVect(difVect(pto, centro), e, ang));
	}

	/** rotacaoConjVectPto - roda cada ponto de ptos à volta do eixo de direcção e que passa por centro. */
	public static PdVector[] rotacaoConjVectPto(PdVector[] ptos, PdVector centro, PdVector e, double ang) {
		PdVector[] r = new PdVector[ptos.length];
		for (int i = 0; i < ptos.length; i++)
			r[i] = rotacaoVectPto(ptos[i], centro, e, ang);
		return r;
	}

	/** vectOrtogonal - um vector ortogonal a v, de comprimento comp. */
	public static PdVector vectOrtogonal(PdVector v, double comp) {
		// Crosses v with the x or y axis, whichever v has the smaller component on, so the two are
		// parallel only when v is zero.
		PdVector e = Math.abs(v.m_data[0]) < Math.abs(v.m_data[1]) ? new PdVector(1.0, 0.0, 0.0) : new PdVector(0.0, 1.0, 0.0);
		return multiNumVect(comp, uni(cross(v, e)));
	}

	/** vectIguais - os vectores a e b diferem menos que eps em cada coordenada. */
	public static boolean vectIguais(PdVector a, PdVector b, double eps) {
		// A difference of exactly eps still counts as equal; only a's length is walked.
		for (int i = 0; i < a.m_data.length; i++)
			if (Math.abs(a.m_data[i] - b.m_data[i]) > eps)
				return false;
		return true;
	}

	/** iguais - o mesmo que vectIguais. */
	public static boolean iguais(PdVector a, PdVector b, double eps) {
		return vectIguais(a, b, eps);
	}

	/** computeVector - a seta vector vai do ponto a ao ponto b; mostra-a ou esconde-a. */
	public static void computeVector(PgPolygonSet vector, PdVector a, PdVector b, boolean mostra) {
		vector.setNumVertices(2);
		vector.setVertex(0, a);
		vector.setVertex(1, b);
		vector.setVisible(mostra);
		// The arrow only redraws after update.
		vector.update(vector);
	}

	/** jButton - botão com legenda, tipo de letra, cores, descrição e bordo. */
	public static JButton jButton(String legenda, Font tipoLetra, Color corFundo, Color corLetra, String descricao,
			boolean opaco, Border bordo) {
		JButton b = new JButton(legenda);
		botao(b, tipoLetra, corFundo, corLetra, descricao, opaco, bordo);
		return b;
	}

	/** jTButton - botão de dois estados, como jButton. */
	public static JToggleButton jTButton(String legenda, Font tipoLetra, Color corFundo, Color corLetra,
			String descricao, boolean opaco, Border bordo) {
		JToggleButton b = new JToggleButton(legenda);
		botao(b, tipoLetra, corFundo, corLetra, descricao, opaco, bordo);
		return b;
	}

	static void botao(AbstractButton b, Font tipoLetra, Color corFundo, Color corLetra,
			String descricao, boolean opaco, Border bordo) {
		b.setFont(tipoLetra);
		b.setBackground(corFundo);
		b.setForeground(corLetra);
		b.setToolTipText(descricao);
		b.setOpaque(opaco);
		b.setBorder(bordo);
		b.setFocusPainted(false);
	}

	/** jMenu - menu com legenda, tipo de letra, cores e bordo. */
	public static JMenu jMenu(String legenda, Font tipoLetra, Color corFundo, Color corLetra, Border bordo) {
		JMenu m = new JMenu(legenda);
		m.setFont(tipoLetra);
		m.setBackground(corFundo);
		m.setForeground(corLetra);
		m.setOpaque(true);
		m.setBorder(bordo);
		return m;
	}

	/** jMenu - menu com ícone (a bandeira da língua). */
	public static JMenu jMenu(ImageIcon icone, String legenda, Font tipoLetra, Color corFundo, Color corLetra,
			Border bordo) {
		// Empty text, so only the icon shows.
		JMenu m = jMenu("", tipoLetra, corFundo, corLetra, bordo);
		m.setIcon(icone);
		m.setToolTipText(legenda); // a legenda é a dica (legendasLinguasDiferentes muda a dica)
		return m;
	}

	/** jRBMenuItem - item de escolha única com legenda, ícone, cores e estado. */
	public static JRadioButtonMenuItem jRBMenuItem(String legenda, ImageIcon icone, Font tipoLetra, Color corFundo,
			Color corLetra, boolean seleccionado) {
		JRadioButtonMenuItem item = new JRadioButtonMenuItem(legenda, icone, seleccionado);
		item.setFont(tipoLetra);
		item.setBackground(corFundo);
		item.setForeground(corLetra);
		return item;
	}

	/** stringToBool - parâmetro "true" ou "false" do applet; um parâmetro em falta é false. */
	public static boolean stringToBool(String s) {
		// Case is ignored; null or any other text gives false.
		return "true".equalsIgnoreCase(s);
	}

	/** pickE1 - põe o display no modo em que um click escolhe uma placa (o modo inicial). */
	public static void pickE1(PvDisplayIf disp) {
		// A null display is ignored.
		if (disp != null)
			disp.setMajorMode(PvDisplayIf.MODE_INITIAL_PICK);
	}

	// ---- Plano, cilindro, toro, tira de Moebius, garrafa de Klein ----

	/* Convenções desta parte (plano, cilindro, toro, tira de Moebius, garrafa de Klein):
	 * - (u, v) são coordenadas do tabuleiro: u em [0, M] ao longo de i, v em [0, N] ao longo de j;
	 *   a placa (i, j) ocupa u em [i, i+1] e v em [j, j+1]. Com t = 0 cada superfície é o tabuleiro
	 *   plano do rectângulo, o ponto (u, v) em (u, 0, -v), de placas unitárias; com t = 1 é a
	 *   superfície colada, centrada na origem; pelo meio, uma deformação contínua.
	 * - cada placa é uma grelha nx x ny de vértices numerados a*ny + b, como a placa do rectângulo
	 *   (computePlanoLC): a ao longo de u (de i para i+1), b ao longo de z (de v = j+1 para v = j).
	 * - no cilindro e na tira de Moebius ciliDefs[i*N + jj] é a placa (i, N-1-jj) do tabuleiro (como
	 *   em Puzzle3D.textura); no toro e na garrafa de Klein ciliDefs[k] é a placa k. normalCiliDefs
	 *   é sempre indexado pela placa do tabuleiro (Rodar lê normalCiliDefs[parOrdInd(distCores[0])]).
	 * - o objecto de picking é uma grelha de elementos a*(colunas) + b (PgElementSet.computePlane),
	 *   lida de volta por nPlaca / nPlacaInv / invConj como em Puzzle3D.indiceGeral.
	 */

	/** Superficie - ponto {x, y, z} da superfície no ponto (u, v) do tabuleiro. */
	private interface Superficie {
		double[] pto(double u, double v);
	}

	/** PontoGrelha - ponto {x, y, z} do vértice (a, b) de uma grelha. */
	private interface PontoGrelha {
		double[] pto(int a, int b);
	}

	/** grelhaSup - grelha na x nb de vértices a*nb + b e dos seus (na-1)(nb-1) quadriláteros. */
	private static void grelhaSup(PgElementSet g, int na, int nb, PontoGrelha f) {
		// computePlane only lays out the vertex count and the quadrilateral elements. Every vertex
		// is then moved, so the index a*nb + b must follow computePlane's own numbering.
		g.computePlane(na, nb, 0.0, 0.0, 1.0, 1.0);
		for (int a = 0; a < na; a++)
			for (int b = 0; b < nb; b++) {
				double[] p = f.pto(a, b);
				g.setVertex(a * nb + b, new PdVector(p[0], p[1], p[2]));
			}
	}

	/** placaSup - a placa cujo canto é (u0, v0) do tabuleiro, em grelha nx x ny. */
	private static void placaSup(PgElementSet g, Superficie s, double u0, double v0, int nx, int ny) {
		// b = 0 is the v0 + 1 side and b = ny - 1 the v0 side. nx and ny must be at least 2, or
		// the steps divide by zero.
		grelhaSup(g, nx, ny, (a, b) -> s.pto(u0 + a / (nx - 1.0), v0 + 1 - b / (ny - 1.0)));
	}

	/** normalSup - normal exterior unitária, du x dv (no tabuleiro plano, (0, 1, 0)). */
	private static PdVector normalSup(Superficie s, double u, double v) {
		// Central differences with step h. On the flat board (u, 0, -v), du = (2h, 0, 0) and dv =
		// (0, 0, -2h), so du x dv = (0, 4h², 0), which normalises to the (0, 1, 0) of the javadoc.
		double h = 1e-3;
		double[] u1 = s.pto(u + h, v), u0 = s.pto(u - h, v), v1 = s.pto(u, v + h), v0 = s.pto(u, v - h);
		double[] du = { u1[0] - u0[0], u1[1] - u0[1], u1[2] - u0[2] };
		double[] dv = { v1[0] - v0[0], v1[1] - v0[1], v1[2] - v0[2] };
		double[] n = { du[1] * dv[2] - du[2] * dv[1], du[2] * dv[0] - du[0] * dv[2], du[0] * dv[1] - du[1] * dv[0] };
		double l = Math.sqrt(n[0] * n[0] + n[1] * n[1] + n[2] * n[2]);
		// Where the parameterisation pinches (both derivatives parallel or zero), the cross
		// product vanishes, and the flat-board normal is returned instead of dividing by almost
		// zero.
		if (l < 1e-12)
			return new PdVector(0.0, 1.0, 0.0);
		return new PdVector(n[0] / l, n[1] / l, n[2] / l);
	}

	/** luzesLigadas - se as luzes (destaque das placas que se podem mover) estão ligadas. */
	private static boolean luzesLigadas() {
		// A missing array or a missing entry for the current surface menuS counts as lights off.
		return AppletPuzzle.luzes != null && AppletPuzzle.luzes[AppletPuzzle.menuS] != null
				&& AppletPuzzle.luzes[AppletPuzzle.menuS].isSelected();
	}

	/** estiloSup - cor, arestas (bordo), transparência e o que se mostra de uma geometria. */
	private static void estiloSup(PgElementSet g, Color cor, Color corArestas, double sizeArestas,
			double transp, boolean mostraFaces, boolean mostraArestas, boolean mostra) {
		if (cor != null)
			g.setGlobalElementColor(cor);
		if (corArestas != null)
			g.setGlobalBndColor(corArestas);
		g.setGlobalBndSize(sizeArestas);
		g.setTransparency(transp);
		g.showTransparency(true);
		g.showElements(mostraFaces);
		// Inner edges of the subdivision stay hidden, so a tile shows only its outline through
		// showBoundaries.
		g.showEdges(false);
		g.showBoundaries(mostraArestas);
		g.setVisible(mostra);
	}

	/** estiloPlacaSup - a placa mostrada toma o bordo e a transparência da face que lhe
	 * corresponde (a transparência só com as luzes ligadas); a placa vazia não mostra as faces. */
	private static void estiloPlacaSup(PgElementSet g, PgElementSet face, boolean vazia) {
		if (face != null) {
			if (face.getGlobalBndColor() != null)
				g.setGlobalBndColor(face.getGlobalBndColor());
			g.setGlobalBndSize(face.getGlobalBndSize());
			g.setTransparency(face.getTransparency());
		}
		// The face's transparency value is kept but only shown while the lights are on.
		g.showTransparency(luzesLigadas());
		g.showElements(!vazia);
		g.showEdges(false);
		g.showBoundaries(true);
		g.setVisible(true);
	}

	/** indVazia - número da placa vazia do tabuleiro (Puzzle3D.distCores[0]), ou -1. */
	private static int indVazia(int M, int N) {
		// -1 matches no tile number, so without distCores no tile is drawn as empty.
		if (Puzzle3D.distCores == null || Puzzle3D.distCores.length == 0)
			return -1;
		return parOrdInd(Puzzle3D.distCores[0], M, N);
	}

	/** enrolar - enrola o comprimento L (s em [0, L]) numa circunferência de perímetro L quando tau
	 * vai de 0 a 1, sem esticar: devolve {x, y, nx, ny}, o ponto e a normal exterior. Com tau = 0 é
	 * (s, 0), normal (0, 1); com tau = 1 é a circunferência de raio L/(2 pi) centrada na origem, com
	 * s = L/2 em (0, R) e s = 0, s = L juntos em (0, -R). */
	private static double[] enrolar(double tau, double s, double L) {
		// Below this threshold the arc radius R/tau would blow up, so tau near 0 returns the
		// straight line directly.
		if (tau < 1e-9)
			return new double[] { s, 0.0, 0.0, 1.0 };
		double R = L / (2 * Math.PI);
		// The arc has radius rho = R/tau and spans (s - L/2)/rho radians, so every point keeps its
		// arc length from the middle s = L/2 and the strip bends without stretching. The middle
		// moves from (L/2, 0) to (0, R). Example L = 4, tau = 1: R = rho ≈ 0.637, and s = 0 lands
		// at phi = -pi, in (0, -R).
		double rho = R / tau;
		double phi = (s - L / 2) / rho;
		return new double[] { rho * Math.sin(phi) + (1 - tau) * L / 2, rho * (Math.cos(phi) - 1) + tau * R,
				Math.sin(phi), Math.cos(phi) };
	}

	/** ptoCilTiraM - cilindro (tipo 0: raio e meia altura) ou tira de Moebius (tipo 1: raio da
	 * circunferência central e meia largura). A direcção de i (M) enrola-se e cola; na tira de
	 * Moebius a largura dá meia volta, e (M, v) cola com (0, N - v). O tabuleiro passa do tamanho
	 * M x N (t = 0) ao perímetro 2 pi raio e largura 2 meiaLarg (t = 1). */
	private static double[] ptoCilTiraM(double t, int tipo, double meiaLarg, double raio, int M, int N,
			double u, double v) {
		double L = (1 - t) * M + t * 2 * Math.PI * raio;
		double W = (1 - t) * N + t * 2 * meiaLarg;
		double[] e = enrolar(t, u * L / M, L);
		// Only the strip twists: psi runs from -t pi/2 at u = 0 to t pi/2 at u = M, so at t = 1
		// the width makes half a turn round the loop. Any tipo other than 1 leaves psi at 0.
		double psi = tipo == 1 ? t * Math.PI * (u - M / 2.0) / M : 0;
		// s goes from W/2 at v = 0 to -W/2 at v = N. With cz = -N/2 at t = 0 this gives z = -v,
		// the flat board, and cz = 0 centres the glued surface.
		double s = -W * (v / N - 0.5);
		double cz = -(1 - t) * N / 2.0;
		return new double[] { e[0] + s * Math.sin(psi) * e[2], e[1] + s * Math.sin(psi) * e[3],
				cz + s * Math.cos(psi) };
	}

	/** ptoToro - toro: com t em [0, 0.5] a direcção de i (M) enrola-se no cilindro de raio M/(2 pi),
	 * eixo z e altura N; com t em [0.5, 1] o eixo do cilindro curva-se numa circunferência (a direcção
	 * de j cola), o raio do tubo passa a r e o comprimento a 2 pi R; fica o toro de eixo z. */
	private static double[] ptoToro(double t, double r, double R, int M, int N, double u, double v) {
		if (t <= 0.5) {
			double tau = 2 * t;
			double[] e = enrolar(tau, u, M);
			// z shifts by tau N/2, so at t = 0.5 the cylinder is centred, with z from N/2 to -N/2,
			// where the second half starts.
			return new double[] { e[0], e[1], -v + tau * N / 2.0 };
		}
		double sg = 2 * t - 1;
		double rho1 = (1 - sg) * M / (2 * Math.PI) + sg * r;
		double Lz = (1 - sg) * N + sg * 2 * Math.PI * R;
		// At sg = 0 these give x = rho1 sin phi, y = rho1 cos phi and z = N/2 - v. That is the
		// first-half point with tau = 1, so the motion is continuous at t = 0.5.
		double phi = 2 * Math.PI * (u - M / 2.0) / M;
		double w = (N / 2.0 - v) * Lz / N;
		double ax = 0, az = w, ex = 1, ez = 0;
		// rho2 = Lz/(2 pi sg) is infinite at sg = 0, where the axis stays straight. The bent axis
		// covers the angle Lz/rho2 = 2 pi sg, so v = 0 and v = N meet only at t = 1.
		if (sg > 1e-9) {
			double rho2 = Lz / (2 * Math.PI * sg);
			double beta = w / rho2;
			// The bend centre sits at x = sg R - rho2. At sg = 1, rho2 = R, the centre is the
			// origin and the axis is the circle of radius R.
			ax = -rho2 + sg * R + rho2 * Math.cos(beta);
			az = rho2 * Math.sin(beta);
			ex = Math.cos(beta);
			ez = Math.sin(beta);
		}
		double x = ax + rho1 * Math.sin(phi) * ex;
		double y = rho1 * Math.cos(phi);
		double z = az + rho1 * Math.sin(phi) * ez;
		double ang = sg * Math.PI / 2; // roda em torno de x: o eixo de simetria (y) passa a z
		return new double[] { x, y * Math.cos(ang) - z * Math.sin(ang), y * Math.sin(ang) + z * Math.cos(ang) };
	}

	/** alfaGK - ângulo (no plano xy) da direcção do tubo da garrafa: u no meio [0, pi[ e pi no
	 * resto; cada volta soma pi, o que faz colar (u + 2 pi, v) com (u, pi - v). */
	private static double alfaGK(double up) {
		// Example: up = pi/2 gives pi/2, up = 3 pi/2 gives pi, and up = 2 pi + 0.1 gives pi + 0.1.
		// At each multiple of 2 pi both pieces give (k + 1) pi, so the angle never jumps.
		double k = Math.floor(up / (2 * Math.PI));
		double x = up - 2 * Math.PI * k;
		return (x < Math.PI ? x : Math.PI) + k * Math.PI;
	}

	/** rodarSup - roda p em torno do eixo unitário k (pela origem) do ângulo ang. */
	private static double[] rodarSup(double[] p, double[] k, double ang) {
		double c = Math.cos(ang), s = Math.sin(ang);
		// Right-handed formula with k x p: a positive ang turns counterclockwise seen from the tip
		// of k, the opposite sense to rotacaoVect. k must already have unit length.
		double kp = k[0] * p[0] + k[1] * p[1] + k[2] * p[2];
		double[] kxp = { k[1] * p[2] - k[2] * p[1], k[2] * p[0] - k[0] * p[2], k[0] * p[1] - k[1] * p[0] };
		return new double[] { p[0] * c + kxp[0] * s + k[0] * kp * (1 - c), p[1] * c + kxp[1] * s + k[1] * kp * (1 - c),
				p[2] * c + kxp[2] * s + k[2] * kp * (1 - c) };
	}

	/** ptoGK - garrafa de Klein de raios R (maior) e r (menor), na forma clássica: curva central
	 * (R cos u (1 + sin u), 8R/3 sin u, 0), tubo de raio 2r(1 - cos(u)/2). Com t em [0, 0.5] a
	 * direcção de j (N) enrola-se num tubo recto de raio r e comprimento |dir|, de eixo dir, que
	 * parte da boca da garrafa (R, 0, 0); com t em [0.5, 1] o tubo passa à garrafa e (M, v) cola
	 * com (0, N - v). */
	private static double[] ptoGK(PdVector dir, double t, double r, double R, int M, int N, double u, double v) {
		// A null dir gives finite defaults. computePartesGarrafaKlein passes null with t = 1,
		// where d, es and lk are all multiplied by 1 - sg = 0 and do not change the point.
		double dx = dir != null ? dir.m_data[0] : R, dy = dir != null ? dir.m_data[1] : 8 * R / 3;
		double lk = dir != null ? Math.sqrt(dx * dx + dy * dy + dir.m_data[2] * dir.m_data[2])
				: 2 * Math.PI * Math.sqrt(dx * dx + dy * dy);
		// Only the x and y of dir set the tube direction d, which stays horizontal; the z of dir
		// only counts in the length lk. With no horizontal part, d falls back to (0, 1, 0).
		double ld = Math.sqrt(dx * dx + dy * dy);
		double[] d = ld > 1e-12 ? new double[] { dx / ld, dy / ld, 0 } : new double[] { 0, 1, 0 };
		if (lk < 1e-12)
			lk = 2 * Math.PI * R;
		double[] es = { d[1], -d[0], 0 }; // d x ez
		if (t <= 0.5) {
			double tau = 2 * t;
			double lv = (1 - tau) * N + tau * 2 * Math.PI * r;
			double[] e = enrolar(tau, v * lv / N, lv);
			// At tau = 0 enrolar gives e = (v, 0, 0, 1), so q = (u, 0, -v), the flat board. At tau
			// = 1, q is a tube of radius r along x, of length lk.
			double[] q = { u * ((1 - tau) + tau * lk / M), e[1], -e[0] };
			// G: ex -> d, ey -> -ez, ez -> -es (o tubo enrolado sobre o eixo dos x vai para o eixo dir)
			double[][] G = { { d[0], 0, -es[0] }, { d[1], 0, -es[1] }, { d[2], -1, -es[2] } };
			// G is a rotation: its columns d, -ez, -es are orthonormal with determinant +1. Its
			// angle comes from (trace - 1)/2, clamped because rounding can push that past ±1,
			// where acos gives NaN.
			double cosT = Math.max(-1, Math.min(1, (G[0][0] + G[1][1] + G[2][2] - 1) / 2));
			double th = Math.acos(cosT);
			// The antisymmetric part of G is 2 sin(th) times the axis. It vanishes near th = 0 or
			// pi, hence the fallback below.
			double[] k = { G[2][1] - G[1][2], G[0][2] - G[2][0], G[1][0] - G[0][1] };
			double lkk = Math.sqrt(k[0] * k[0] + k[1] * k[1] + k[2] * k[2]);
			if (lkk < 1e-9) { // ângulo 0 ou pi: eixo pela coluna de G + I mais comprida
				k = new double[] { 1, 0, 0 };
				double best = -1;
				for (int c = 0; c < 3; c++) {
					double[] col = { G[0][c] + (c == 0 ? 1 : 0), G[1][c] + (c == 1 ? 1 : 0), G[2][c] + (c == 2 ? 1 : 0) };
					double l = Math.sqrt(col[0] * col[0] + col[1] * col[1] + col[2] * col[2]);
					if (l > best) {
						best = l;
						k = col;
					}
				}
				lkk = best > 1e-9 ? best : 1;
				if (best <= 1e-9)
					k = new double[] { 1, 0, 0 };
			}
			k = new double[] { k[0] / lkk, k[1] / lkk, k[2] / lkk };
			// Turning by tau th and then shifting tau R along x carries the tube gradually from
			// the origin onto dir at the mouth (R, 0, 0). The turn is right-handed, as in
			// rodarSup, which matches the axis read from G.
			double[] p = rodarSup(q, k, tau * th);
			return new double[] { p[0] + tau * R, p[1], p[2] };
		}
		double sg = 2 * t - 1;
		// The pi/2 in vp lines the tube angle up with the rolled tube of the first half. At t =
		// 0.5 both branches give (R, 0, 0) + f d - r sin(2 pi v/N) es + r cos(2 pi v/N) ez, so the
		// motion has no jump.
		double up = 2 * Math.PI * u / M, vp = 2 * Math.PI * v / N + Math.PI / 2;
		double cx = R * Math.cos(up) * (1 + Math.sin(up)), cy = 8 * R / 3 * Math.sin(up);
		double rho = 2 * r * (1 - Math.cos(up) / 2);
		// f = (u/M) lk is the distance along the straight tube, the same length the first half
		// gives to u.
		double f = up / (2 * Math.PI) * lk;
		double px = (1 - sg) * (R + f * d[0]) + sg * cx;
		double py = (1 - sg) * (f * d[1]) + sg * cy;
		double rr = (1 - sg) * r + sg * rho;
		// At up = 2 pi alfaGK gives pi instead of 0, so cos(al) flips sign about the same centre
		// point. Matching the two points then needs vp' = pi - vp, which is the gluing of (M, v)
		// with (0, N - v).
		double al = (1 - sg) * Math.atan2(es[1], es[0]) + sg * alfaGK(up);
		return new double[] { px + rr * Math.cos(vp) * Math.cos(al), py + rr * Math.cos(vp) * Math.sin(al),
				rr * Math.sin(vp) };
	}

	/** computePlanoLC - o plano y = 0 sobre z em [z0, z1] (nz pontos) e x em [x0, x1] (nx pontos):
	 * grelha nx x nz de vértices a*nz + b, a ao longo de x e b ao longo de z (de z0 para z1), com a
	 * cor, arestas, transparência e o que se mostra; actualiza se pedido. Uma placa do rectângulo é
	 * (-j-1, -j, i, i+1, 2, 2); o objecto de picking (-N, 0, 0, M, N+1, M+1). */
	public static void computePlanoLC(PgElementSet g, double z0, double z1, double x0, double x1, int nz, int nx,
			Color cor, Color corArestas, double sizeArestas, double transp, boolean mostraFaces,
			boolean mostraArestas, boolean mostra, boolean actualiza) {
		grelhaSup(g, nx, nz, (a, b) -> new double[] { x0 + a * (x1 - x0) / (nx - 1.0), 0.0,
				z0 + b * (z1 - z0) / (nz - 1.0) });
		estiloSup(g, cor, corArestas, sizeArestas, transp, mostraFaces, mostraArestas, mostra);
		if (actualiza)
			g.update(g);
	}

	/** computePlanoLCProp - uma face do plano (as propriedades da placa), como computePlanoLC. */
	public static void computePlanoLCProp(PgElementSet face, double z0, double z1, double x0, double x1, int nz,
			int nx, Color cor, Color corArestas, double sizeArestas, double transp, boolean mostraFaces,
			boolean mostraArestas, boolean mostra) {
		computePlanoLC(face, z0, z1, x0, x1, nz, nx, cor, corArestas, sizeArestas, transp, mostraFaces,
				mostraArestas, mostra, false);
	}

	/** nPlaca - placa (número i*B + j) do elemento in do objecto de picking, uma grelha de
	 * multA*A por multB*B elementos numerados a*(multB*B) + b (a ao longo de A, b de B). */
	public static int nPlaca(int in, int multA, int A, int multB, int B) {
		int a = in / (multB * B), b = in % (multB * B);
		return (a / multA) * B + b / multB;
	}

	/** nPlacaInv - como nPlaca, com b invertido (de j = B-1 para 0, como o z de computePlanoLC
	 * no objecto de picking do rectângulo); dá o número i*B + j. */
	public static int nPlacaInv(int in, int multA, int A, int multB, int B) {
		int a = in / (multB * B), b = in % (multB * B);
		return (a / multA) * B + (B - 1 - b / multB);
	}

	/** invConj - o par pela outra ordem. */
	public static int[] invConj(int[] par) {
		return new int[] { par[1], par[0] };
	}

	/** rectCil - objecto de picking do cilindro (tipo 0) ou da tira de Moebius (tipo 1): grelha de
	 * nA (ao longo de i) por nB vértices; no cilindro a coluna b é a placa N-1-b/multN (como lê
	 * Puzzle3D.indiceGeral), na tira a placa b/multN. */
	public static void rectCil(PgElementSet obj, double t, int tipo, double meiaLarg, double raio, int nA, int nB,
			boolean mostraFaces, boolean mostraArestas) {
		int M = Puzzle3D.valorM, N = Puzzle3D.valorN;
		grelhaSup(obj, nA, nB, (a, b) -> ptoCilTiraM(t, tipo, meiaLarg, raio, M, N, a * M / (nA - 1.0),
				tipo == 0 ? N - b * N / (nB - 1.0) : b * N / (nB - 1.0)));
		estiloSup(obj, null, null, 1.0, 0.0, mostraFaces, mostraArestas, true);
		obj.update(obj);
	}

	/** rectCils - as placas do cilindro (tipo 0) ou da tira de Moebius (tipo 1) com a deformação t,
	 * as normais exteriores e o aspecto das faces. */
	public static void rectCils(PgElementSet[] ciliDefs, PdVector[] normais, PgElementSet[] faces, int M, int N,
			double t, int tipo, double meiaLarg, double raio, int nx, int ny, boolean actualiza) {
		Superficie s = (u, v) -> ptoCilTiraM(t, tipo, meiaLarg, raio, M, N, u, v);
		int vazia = indVazia(M, N);
		for (int i = 0; i < M; i++)
			for (int jj = 0; jj < N; jj++) {
				// k numbers ciliDefs with j reversed, and kt is the board tile. With N = 4, i = 1,
				// jj = 0 this gives k = 4 and kt = 7, tile (1, 3). Normals and the empty tile use
				// kt; faces use k on the cylinder and kt on the strip.
				int k = i * N + jj, kt = i * N + (N - 1 - jj);
				placaSup(ciliDefs[k], s, i, N - 1 - jj, nx, ny);
				normais[kt] = normalSup(s, i + 0.5, N - 0.5 - jj);
				estiloPlacaSup(ciliDefs[k], faces == null ? null : faces[tipo == 0 ? k : kt], kt == vazia);
				if (actualiza)
					ciliDefs[k].update(ciliDefs[k]);
			}
	}

	/** umaParteRectCilOuTiraM - a placa indice (numeração de ciliDefs) do cilindro ou da tira,
	 * deslocada de arrasta (fracção de placa, em i e na numeração de ciliDefs) sobre a superfície. */
	public static void umaParteRectCilOuTiraM(PgElementSet g, int indice, double[] arrasta, PgElementSet[] faces,
			int M, int N, double t, int tipo, double meiaLarg, double raio, int nx, int ny, boolean actualiza) {
		Superficie s = (u, v) -> ptoCilTiraM(t, tipo, meiaLarg, raio, M, N, u, v);
		// arrasta[1] is subtracted because the ciliDefs numbering runs j backwards; arrasta[0]
		// adds to i as on the board.
		placaSup(g, s, indice / N + arrasta[0], N - 1 - indice % N - arrasta[1], nx, ny);
		if (actualiza)
			g.update(g);
	}

	/** computePartesCilindroNumLinesProp - face do cilindro de eixo ptoB-ptoT e raio dado, entre os
	 * ângulos ang e as fracções compr da altura (nx linhas à volta, ny ao longo do eixo). */
	public static void computePartesCilindroNumLinesProp(PgElementSet face, PdVector ptoB, PdVector ptoT,
			double raio, int nx, int ny, double[] ang, double[] compr, Color cor, Color corArestas,
			double sizeArestas, double transp, boolean mostraFaces, boolean mostraArestas,
			boolean mostraArestasMesmo, Color corArestasMesmo, double sizeArestasMesmo, boolean mostra) {
		double[] b0 = ptoB.m_data, e = { ptoT.m_data[0] - b0[0], ptoT.m_data[1] - b0[1], ptoT.m_data[2] - b0[2] };
		double l = Math.sqrt(e[0] * e[0] + e[1] * e[1] + e[2] * e[2]);
		double[] ax = l > 1e-12 ? new double[] { e[0] / l, e[1] / l, e[2] / l } : new double[] { 0, 0, 1 };
		// e2 = ey x axis = (ax_z, 0, -ax_x)/l2, which is horizontal. When the axis is vertical, l2
		// is near 0 and e2 falls back to x; e1 = axis x e2 completes the frame.
		double l2 = Math.sqrt(ax[2] * ax[2] + ax[0] * ax[0]); // e2 = ey x eixo
		double[] e2 = l2 > 1e-9 ? new double[] { ax[2] / l2, 0, -ax[0] / l2 } : new double[] { 1, 0, 0 };
		double[] e1 = { ax[1] * e2[2] - ax[2] * e2[1], ax[2] * e2[0] - ax[0] * e2[2], ax[0] * e2[1] - ax[1] * e2[0] };
		grelhaSup(face, nx, ny, (a, b) -> {
			// Subtracting pi puts ang = 0 at phi = -pi, the -e1 side of the cylinder.
			double phi = ang[0] + a * (ang[1] - ang[0]) / (nx - 1.0) - Math.PI;
			// compr is a fraction of ptoB→ptoT, since e is not normalised: 0 is the base and 1 the
			// top.
			double c = compr[0] + b * (compr[1] - compr[0]) / (ny - 1.0);
			double[] p = new double[3];
			for (int q = 0; q < 3; q++)
				p[q] = b0[q] + c * e[q] + raio * (Math.cos(phi) * e1[q] + Math.sin(phi) * e2[q]);
			return p;
		});
		estiloSup(face, cor, corArestas, sizeArestas, transp, mostraFaces, mostraArestas, mostra);
		// These must follow estiloSup, which always turns edges off.
		face.showEdges(mostraArestasMesmo);
		if (corArestasMesmo != null)
			face.setGlobalEdgeColor(corArestasMesmo);
		face.setGlobalEdgeSize(sizeArestasMesmo);
	}

	/** computePartesTiraMoebius - face da tira de Moebius colada (raio da circunferência central
	 * raio, largura pLarg*N) entre os ângulos ang e as larguras larg - pLarg e larg (placa j);
	 * angIni é o ângulo da largura com a direcção radial no ângulo pi (pi/2: vertical). */
	public static void computePartesTiraMoebius(PgElementSet face, double raio, double pLarg, double angIni, int nx,
			int ny, double[] ang, double larg, int j, int N, Color cor, Color corArestas, double sizeArestas,
			double transp, boolean mostraFaces, boolean mostraArestas, boolean mostra) {
		double W = pLarg * N;
		grelhaSup(face, nx, ny, (a, b) -> {
			double phi = ang[0] + a * (ang[1] - ang[0]) / (nx - 1.0) - Math.PI;
			// s runs from W/2 - larg + pLarg down to W/2 - larg, so larg counts from the edge s =
			// W/2. Example N = 4, pLarg = 0.5 (W = 2), larg = 0.5: s goes from 1 to 0.5.
			double s = W / 2 - larg + pLarg * (1 - b / (ny - 1.0));
			// al changes by half of phi: one full turn round the loop (2 pi) turns the width by
			// pi.
			double al = angIni - phi / 2;
			double n = raio + s * Math.cos(al);
			return new double[] { n * Math.sin(phi), n * Math.cos(phi), s * Math.sin(al) };
		});
		estiloSup(face, cor, corArestas, sizeArestas, transp, mostraFaces, mostraArestas, mostra);
	}

	/** rectCilToro - objecto de picking do toro: até t = 0.5 grelha de nA (i) por nB (j) vértices;
	 * depois, já cilindro a curvar, nB (j) por nA (i) (Puzzle3D.indiceGeral lê-a com invConj). */
	public static void rectCilToro(PgElementSet obj, double t, double r, double R, int nA, int nB,
			boolean mostraFaces, boolean mostraArestas) {
		int M = Puzzle3D.valorM, N = Puzzle3D.valorN;
		// After t = 0.5 the grid dimensions swap: a runs along j and b along i, and the elements
		// are numbered in that transposed order.
		if (t <= 0.5)
			grelhaSup(obj, nA, nB, (a, b) -> ptoToro(t, r, R, M, N, a * M / (nA - 1.0), b * N / (nB - 1.0)));
		else
			grelhaSup(obj, nB, nA, (a, b) -> ptoToro(t, r, R, M, N, b * M / (nA - 1.0), a * N / (nB - 1.0)));
		estiloSup(obj, null, null, 1.0, 0.0, mostraFaces, mostraArestas, true);
		obj.update(obj);
	}

	/** rectCilToros - as placas do toro com a deformação t, as normais e o aspecto das faces. */
	public static void rectCilToros(PgElementSet[] ciliDefs, PdVector[] normais, PgElementSet[] faces, int M, int N,
			double t, double r, double R, int nx, int ny, boolean actualiza) {
		placasSup(ciliDefs, normais, faces, (u, v) -> ptoToro(t, r, R, M, N, u, v), M, N, nx, ny, actualiza);
	}

	/** placasSup - as M x N placas da superfície s (placa k = i*N + j), as suas normais e o aspecto das faces. */
	private static void placasSup(PgElementSet[] ciliDefs, PdVector[] normais, PgElementSet[] faces, Superficie s,
			int M, int N, int nx, int ny, boolean actualiza) {
		int vazia = indVazia(M, N);
		for (int i = 0; i < M; i++)
			for (int j = 0; j < N; j++) {
				int k = i * N + j;
				placaSup(ciliDefs[k], s, i, j, nx, ny);
				normais[k] = normalSup(s, i + 0.5, j + 0.5);
				estiloPlacaSup(ciliDefs[k], faces == null ? null : faces[k], k == vazia);
				if (actualiza)
					ciliDefs[k].update(ciliDefs[k]);
			}
	}

	/** umaParteRectCilToros - a placa indice do toro deslocada de arrasta: até t = 0.5 arrasta é
	 * (em i, em j), depois (em j, em i), como Puzzle3D.arrastarValor o dá. */
	public static void umaParteRectCilToros(int indice, double[] arrasta, PgElementSet g, PgElementSet[] faces,
			int M, int N, double t, double r, double R, int nx, int ny, boolean actualiza) {
		Superficie s = (u, v) -> ptoToro(t, r, R, M, N, u, v);
		// Swapped past 0.5 to match the transposed picking grid.
		double du = t <= 0.5 ? arrasta[0] : arrasta[1], dv = t <= 0.5 ? arrasta[1] : arrasta[0];
		placaSup(g, s, indice / N + du, indice % N + dv, nx, ny);
		if (actualiza)
			g.update(g);
	}

	/** computePartesToroProp - face do toro colado de raios r e R: angX à volta do tubo (i),
	 * angY ao longo da circunferência central (j). */
	public static void computePartesToroProp(PgElementSet face, double r, double R, int nx, int ny, double[] angX,
			double[] angY, Color cor, Color corArestas, double sizeArestas, double transp, boolean mostraFaces,
			boolean mostraArestas, boolean mostra) {
		grelhaSup(face, nx, ny, (a, b) -> {
			double phi = angX[0] + a * (angX[1] - angX[0]) / (nx - 1.0) - Math.PI;
			double beta = Math.PI - (angY[0] + b * (angY[1] - angY[0]) / (ny - 1.0));
			double n = R + r * Math.sin(phi);
			return new double[] { n * Math.cos(beta), -n * Math.sin(beta), r * Math.cos(phi) };
		});
		estiloSup(face, cor, corArestas, sizeArestas, transp, mostraFaces, mostraArestas, mostra);
	}

	/** rectCilGK - objecto de picking da garrafa de Klein: até t = 0.5 grelha de nB (j) por nA (i)
	 * vértices (Puzzle3D.indiceGeral lê-a com invConj); depois nA (i) por nB (j), com j de N para 0. */
	public static void rectCilGK(PdVector trans, PdVector dir, PgElementSet obj, double t, double r, double R,
			int nA, int nB, boolean mostraFaces, boolean mostraArestas) {
		int M = Puzzle3D.valorM, N = Puzzle3D.valorN;
		if (t <= 0.5)
			grelhaSup(obj, nB, nA, (a, b) -> ptoGK(dir, t, r, R, M, N, b * M / (nA - 1.0), a * N / (nB - 1.0)));
		else
			grelhaSup(obj, nA, nB, (a, b) -> ptoGK(dir, t, r, R, M, N, a * M / (nA - 1.0), N - b * N / (nB - 1.0)));
		estiloSup(obj, null, null, 1.0, 0.0, mostraFaces, mostraArestas, true);
		obj.update(obj);
	}

	/** rectCilGKs - as placas da garrafa de Klein com a deformação t, as normais e o aspecto. */
	public static void rectCilGKs(PdVector trans, PdVector dir, PgElementSet[] ciliDefs, PdVector[] normais,
			PgElementSet[] faces, int M, int N, double t, double r, double R, int nx, int ny, boolean actualiza) {
		placasSup(ciliDefs, normais, faces, (u, v) -> ptoGK(dir, t, r, R, M, N, u, v), M, N, nx, ny, actualiza);
	}

	/** umaParteRectCilGKs - a placa indice da garrafa deslocada de arrasta: até t = 0.5 arrasta é
	 * (em -j, em i), depois (em i, em j), como Puzzle3D.arrastarValor o dá. */
	public static void umaParteRectCilGKs(int indice, double[] arrasta, PdVector trans, PdVector dir, PgElementSet g,
			PgElementSet[] faces, int M, int N, double t, double r, double R, int nx, int ny, boolean actualiza) {
		Superficie s = (u, v) -> ptoGK(dir, t, r, R, M, N, u, v);
		// Before 0.5 the drag comes as (along -j, along i) and is turned back into (du along i, dv
		// along j).
		double du = t <= 0.5 ? arrasta[1] : arrasta[0], dv = t <= 0.5 ? -arrasta[0] : arrasta[1];
		placaSup(g, s, indice / N + du, indice % N + dv, nx, ny);
		if (actualiza)
			g.update(g);
	}

	/** computePartesGarrafaKlein - face da garrafa colada: angX ao longo da garrafa (percorrida
	 * de baixo para cima, a linha i de Puzzle3D.garrafaKlein é a placa M-1-i), angY à volta do tubo. */
	public static void computePartesGarrafaKlein(PgElementSet face, double R, double r, int nx, int ny,
			double[] angX, double[] angY, Color cor, Color corArestas, double sizeArestas, double transp,
			boolean mostraFaces, boolean mostraArestas, boolean mostra) {
		grelhaSup(face, nx, ny, (a, b) -> {
			// u runs backwards, and with M = N = 1, angX and angY are fractions of a full turn of
			// the glued bottle.
			double u = 1 - (angX[0] + a * (angX[1] - angX[0]) / (nx - 1.0)) / (2 * Math.PI);
			double v = (angY[0] + b * (angY[1] - angY[0]) / (ny - 1.0)) / (2 * Math.PI);
			return ptoGK(null, 1.0, r, R, 1, 1, u, v);
		});
		estiloSup(face, cor, corArestas, sizeArestas, transp, mostraFaces, mostraArestas, mostra);
	}

	/** contornoSup - linha: o contorno da placa (i, j) sobre a superfície, uma fita estreita de
	 * 2 x (4(n-1)+1) vértices de que se mostram as arestas; visível com as luzes ligadas. */
	private static void contornoSup(PgElementSet linha, Superficie s, int i, int j, int n) {
		int k = 4 * (n - 1) + 1;
		double[][] uv = new double[k][];
		for (int q = 0; q < k; q++) {
			// min(..., 3) keeps the last point on side 3 with f = 1, which is (i, j) again and
			// closes the loop. Example n = 2 gives five points: (i, j), (i+1, j), (i+1, j+1), (i,
			// j+1), (i, j).
			int lado = Math.min(q / (n - 1), 3);
			double f = (q - lado * (n - 1)) / (n - 1.0);
			uv[q] = lado == 0 ? new double[] { i + f, j } : lado == 1 ? new double[] { i + 1, j + f }
					: lado == 2 ? new double[] { i + 1 - f, j + 1 } : new double[] { i, j + 1 - f };
		}
		grelhaSup(linha, 2, k, (a, b) -> {
			double[] p = s.pto(uv[b][0], uv[b][1]);
			// The second row sits 0.02 along the normal so the strip has width and its edges are
			// drawn. n must be at least 2.
			if (a == 1) {
				double[] nr = normalSup(s, uv[b][0], uv[b][1]).m_data;
				p = new double[] { p[0] + 0.02 * nr[0], p[1] + 0.02 * nr[1], p[2] + 0.02 * nr[2] };
			}
			return p;
		});
		linha.showElements(false);
		linha.showEdges(true);
		if (Puzzle3D.corSele != null)
			linha.setGlobalEdgeColor(Puzzle3D.corSele);
		linha.setGlobalEdgeSize(Puzzle3D.sizeLinhaDiv);
		linha.setVisible(luzesLigadas());
		linha.update(linha);
	}

	private static double defActual() {
		// With no deformation slider, the glued shape (t = 1) is used.
		return Puzzle3D.m_aDef != null ? Puzzle3D.m_aDef.getValue() : 1.0;
	}

	/** computeLinha - contorno da placa vazia (distCores[0]) no cilindro (a = raio, b = meia altura)
	 * ou, sendo a superfície a tira de Moebius, na tira (a = meia largura, b = raio). */
	public static void computeLinha(PgElementSet linha, int[][] distCores, double a, double b, int M, int N, int nx) {
		// A null Puzzle3D.nome gives false here, and so the cylinder. In the cylinder branch a and
		// b are passed swapped: raio = a, meiaLarg = b.
		boolean tira = "moebius".equals(Puzzle3D.nome);
		double t = defActual();
		Superficie s = tira ? (u, v) -> ptoCilTiraM(t, 1, a, b, M, N, u, v)
				: (u, v) -> ptoCilTiraM(t, 0, b, a, M, N, u, v);
		contornoSup(linha, s, distCores[0][0], distCores[0][1], Math.max(nx, 2));
	}

	/** computeLinhaGK - contorno da placa vazia (distCores[0]) na garrafa de Klein. */
	public static void computeLinhaGK(PgElementSet linha, int[][] distCores, double r, double R, int M, int N, int nx) {
		double t = defActual();
		PdVector dir = Puzzle3D.dir;
		contornoSup(linha, (u, v) -> ptoGK(dir, t, r, R, M, N, u, v), distCores[0][0], distCores[0][1],
				Math.max(nx, 2));
	}

	// ---- Plano projectivo e cubo ----

	// Convenções (plano projectivo e cubo):
	// - a placa (i, j) é uma grelha nX x nY de vértices numerados a*nY + b; a cresce com i
	//   (x = i + a/(nX-1)) e b decresce com j (y = j + 1 - b/(nY-1)), como no rectângulo;
	// - a normal de cada placa é da x db (db, da: direcções de a e de b), a face exterior;
	// - o deslocamento arrasta (fracção de placa) soma-se a (i, j): a placa sai por uma aresta
	//   colada e entra pela aresta que lhe está colada (só quando colado, t = 1).

	// Constantes da superfície de Boy (Bryant-Kusner) usada como plano projectivo colado:
	// extensão horizontal e vertical e centro vertical da superfície de referência.
	private static final double BOY_LARG = 2.6, BOY_ALT = 2.44, BOY_CENTRO = 0.78;

	// Parâmetro (s) da superfície de Boy no início do enrolamento (quase um disco plano).
	private static final double S0_PLANO_PROJ = 0.02;

	/** suave - passagem suave de 0 a 1 (derivada nula nas pontas). */
	private static double suave(double t) {
		t = Math.max(0.0, Math.min(1.0, t));
		// 3t² - 2t³: t = 0.25 gives 0.15625 and t = 0.5 gives 0.5. The input is clamped to [0, 1]
		// first.
		return t * t * (3 - 2 * t);
	}

	/** discoPlanoProj - leva o quadrado [0,1]x[0,1] ao disco unitário (pontos opostos do bordo
	 * do quadrado, (u,v) e (1-u,1-v), vão para pontos opostos da circunferência). */
	private static double[] discoPlanoProj(double u, double v) {
		// The square fills the unit disc: corner (1, 1) goes to (0.707, 0.707) and edge midpoint
		// (1, 0.5) to (1, 0). Negating p and q negates the result, so opposite boundary points
		// stay opposite. max(0, ...) only matters for points outside the square.
		double p = 2 * u - 1, q = 2 * v - 1;
		return new double[] { p * Math.sqrt(Math.max(0.0, 1 - q * q / 2)),
				q * Math.sqrt(Math.max(0.0, 1 - p * p / 2)) };
	}

	/** boyPlanoProj - superfície de Boy (Bryant-Kusner) no ponto w = X + iY do disco unitário,
	 * já posta na cena: eixo de simetria em y, largura em x, comprimento em z, pontas em y. */
	private static double[] boyPlanoProj(double X, double Y, double altPontas, double compr, double largura) {
		// potências de w
		double[] w1 = { X, Y };
		double[] w3 = mulC(mulC(w1, w1), w1);
		double[] w4 = mulC(w3, w1);
		double[] w6 = mulC(w3, w3);
		// Denominator w⁶ + √5 w³ - 1. Where it is almost zero it is nudged to 1e-12 so the
		// divisions stay finite.
		double[] den = { w6[0] + Math.sqrt(5) * w3[0] - 1, w6[1] + Math.sqrt(5) * w3[1] };
		if (den[0] * den[0] + den[1] * den[1] < 1e-24)
			den[0] = 1e-12;
		double[] f1 = divC(mulC(w1, new double[] { 1 - w4[0], -w4[1] }), den);
		double[] f2 = divC(mulC(w1, new double[] { 1 + w4[0], w4[1] }), den);
		double[] f3 = divC(new double[] { 1 + w6[0], w6[1] }, den);
		// At w = 0: f1 = f2 = 0 and f3 = -1, so (g1, g2, g3) = (0, 0, -0.5), g = 0.25 and (xb, yb,
		// zb) = (0, 0, -2). This is the point c0 in ptoPlanoProj.
		double g1 = -1.5 * f1[1], g2 = -1.5 * f2[0], g3 = f3[1] - 0.5;
		double g = g1 * g1 + g2 * g2 + g3 * g3;
		// Dividing by the squared length of g inverts the point in the unit sphere.
		double xb = g1 / g, yb = g2 / g, zb = g3 / g;
		return new double[] { largura / BOY_LARG * yb, -altPontas / BOY_ALT * (zb + BOY_CENTRO),
				-compr / BOY_LARG * xb };
	}

	private static double[] mulC(double[] a, double[] b) {
		return new double[] { a[0] * b[0] - a[1] * b[1], a[0] * b[1] + a[1] * b[0] };
	}

	private static double[] divC(double[] a, double[] b) {
		double d = b[0] * b[0] + b[1] * b[1];
		// b must not be zero.
		return new double[] { (a[0] * b[0] + a[1] * b[1]) / d, (a[1] * b[0] - a[0] * b[1]) / d };
	}

	/** vertPlanoProj - ponto do plano projectivo colado (t = 1) com parâmetros (u, v) do quadrado
	 * [0,1]x[0,1] (u ao longo de M, v ao longo de N); (0, v) e (1, 1-v), (u, 0) e (1-u, 1) dão o
	 * mesmo ponto. A largura, o comprimento e a altura das pontas dão o tamanho; a abertura é a do
	 * disco de onde o plano se enrola (ver ptoPlanoProj). */
	public static PdVector vertPlanoProj(double u, double v, double abertura, double altPontas, double compr,
			double largura) {
		double[] w = discoPlanoProj(u, v);
		double[] p = boyPlanoProj(w[0], w[1], altPontas, compr, largura);
		return new PdVector(p[0], p[1], p[2]);
	}

	/** colarPlanoProj - ponto (x, y) do tabuleiro M x N que saiu por uma aresta: entra pela aresta
	 * oposta, invertida (como Func.Contig cola o plano projectivo). */
	private static double[] colarPlanoProj(double x, double y, int M, int N) {
		for (int k = 0; k < 2; k++) {
			// Example M = N = 4: (-0.5, 1) comes back as (3.5, 3). Two passes settle a point that
			// left across a corner, where fixing one coordinate can leave the other out of range.
			if (x < 0) { x = x + M; y = N - y; }
			else if (x > M) { x = x - M; y = N - y; }
			if (y < 0) { y = y + N; x = M - x; }
			else if (y > N) { y = y - N; x = M - x; }
		}
		return new double[] { x, y };
	}

	/** ptoPlanoProj - ponto (x, y) do tabuleiro M x N (x ao longo de M, y ao longo de N) no plano
	 * projectivo com deformação t: em t = 0 o tabuleiro plano (x, 0, -y) de placas unitárias; até
	 * t = 1/2 arredonda-se num disco de diâmetro abertura; daí até t = 1 o disco enrola-se na
	 * superfície de Boy (s w em vez de w, com s de S0 a 1), sempre imersa. */
	private static double[] ptoPlanoProj(double x, double y, int M, int N, double t, double abertura,
			double largura, double compr, double altPontas) {
		// Only the glued surface (t = 1) wraps the coordinates; before that a dragged tile just
		// extends past the sheet.
		if (t >= 1) {
			double[] c = colarPlanoProj(x, y, M, N);
			x = c[0];
			y = c[1];
		}
		double[] w = discoPlanoProj(x / M, y / N);
		double s, k;
		// kapa0 sets the disc's size at the start. Dividing f - c0 by s keeps that size as s
		// shrinks, since near w = 0, f - c0 grows in proportion to s.
		double kapa0 = abertura / (12.0 * largura / BOY_LARG);
		if (t <= 0.5) {
			s = S0_PLANO_PROJ;
			k = kapa0;
		} else {
			double sg = suave(2 * t - 1);
			s = S0_PLANO_PROJ + (1 - S0_PLANO_PROJ) * sg;
			// pow moves k geometrically from kapa0 to 1. At sg = 1 (t = 1), s = 1 and k = 1, so r
			// = f, the same point as the t >= 1 branch.
			k = Math.pow(kapa0, 1 - sg);
		}
		double[] c0 = boyPlanoProj(0, 0, altPontas, compr, largura);
		double[] f = boyPlanoProj(s * w[0], s * w[1], altPontas, compr, largura);
		double[] r = new double[3];
		for (int i = 0; i < 3; i++)
			r[i] = (t >= 1) ? f[i] : c0[i] + k * (f[i] - c0[i]) / s;
		// Below t = 1/2 the disc keeps its shape (s = S0, k = kapa0) and the point blends from the
		// flat board (x, 0, -y) into it. At t = 1/2 the blend weight reaches 1, so the second half
		// starts from the full disc.
		if (t < 0.5) {
			double l = suave(2 * t);
			double[] plano = { x, 0.0, -y };
			for (int i = 0; i < 3; i++)
				r[i] = (1 - l) * plano[i] + l * r[i];
		}
		return r;
	}

	/** placaPlanoProj - a grelha nX x nY da placa cujo canto é (x0, y0) do tabuleiro. */
	private static void placaPlanoProj(PgElementSet placa, double x0, double y0, int M, int N, double t,
			double abertura, double largura, double compr, double altPontas, int nX, int nY) {
		placa.computePlane(nX, nY, 0, 0, 1, 1);
		for (int a = 0; a < nX; a++)
			for (int b = 0; b < nY; b++) {
				double[] p = ptoPlanoProj(x0 + a / (nX - 1.0), y0 + 1 - b / (nY - 1.0), M, N, t, abertura,
						largura, compr, altPontas);
				placa.setVertex(a * nY + b, new PdVector(p[0], p[1], p[2]));
			}
	}

	/** normalPlaca - normal unitária da placa (grelha nX x nY): da x db a meio da placa. */
	private static PdVector normalPlaca(PgElementSet placa, int nX, int nY) {
		int am = (nX - 1) / 2, bm = (nY - 1) / 2;
		// Three tries of da and db: across the middle of the tile, then along the edges b = 0 and
		// a = 0, then b = nY-1 and a = nX-1. A pair whose cross product vanishes (a collapsed
		// tile) is skipped.
		double[][] pares = { { 0, bm, nX - 1, bm, am, 0, am, nY - 1 }, { 0, 0, nX - 1, 0, 0, 0, 0, nY - 1 },
				{ 0, nY - 1, nX - 1, nY - 1, nX - 1, 0, nX - 1, nY - 1 } };
		for (double[] q : pares) {
			PdVector da = difVect(placa.getVertex((int) (q[2] * nY + q[3])), placa.getVertex((int) (q[0] * nY + q[1])));
			PdVector db = difVect(placa.getVertex((int) (q[6] * nY + q[7])), placa.getVertex((int) (q[4] * nY + q[5])));
			PdVector n = cross(da, db);
			double l = Math.sqrt(n.dot(n));
			if (l > 1e-9)
				return multiNumVect(1.0 / l, n);
		}
		// On the flat board da = +x and db = +z, so da x db = (0, -1, 0), the same as this
		// fallback. This is the opposite sign to normalSup's (0, 1, 0).
		return new PdVector(0.0, -1.0, 0.0);
	}

	/** caract - cor, transparência, arestas, bordo e o que se mostra de uma face. */
	private static void caract(PgElementSet face, boolean mostraTransp, double transp, boolean mostraArestas,
			Color corBordo, double sizeBordo, boolean mostraFaces, Color cor, boolean mostraVertices,
			boolean mostra, boolean mostraBordo) {
		face.showTransparency(mostraTransp);
		face.setTransparency(transp);
		face.showEdges(mostraArestas);
		if (corBordo != null)
			face.setGlobalBndColor(corBordo);
		face.setGlobalBndSize(sizeBordo);
		face.showElements(mostraFaces);
		if (cor != null)
			face.setGlobalElementColor(cor);
		face.showVertices(mostraVertices);
		face.setVisible(mostra);
		face.showBoundaries(mostraBordo);
		face.update(face);
	}

	/** planoProjCaract - uma face do plano projectivo (u em angX, v em angY, como Puzzle3D.planoProj
	 * os dá: a placa (i, j) tem u em [(M-1-i)/M, (M-i)/M] e v entre j/N e (j+1)/N) com a
	 * deformação t e o aspecto dado. */
	public static void planoProjCaract(PgElementSet face, double t, double abertura, double largura,
			double compr, double altPontas, int numXLines, int numYLines, double[] angX, double[] angY,
			boolean mostraTransp, double transp, boolean mostraArestas, Color corBordo, double sizeBordo,
			boolean mostraFaces, Color cor, boolean mostraVertices, boolean mostra, boolean mostraBordo) {
		// Example angX = {0.5, 0.75}: M = round(1/0.25) = 4 and x0 = 4 (1 - 0.75) = 1, tile i = 1.
		// round absorbs floating error in the widths.
		int M = (int) Math.round(1.0 / Math.abs(angX[1] - angX[0]));
		int N = (int) Math.round(1.0 / Math.abs(angY[1] - angY[0]));
		double x0 = M * (1 - Math.max(angX[0], angX[1]));
		double y0 = N * Math.min(angY[0], angY[1]);
		placaPlanoProj(face, x0, y0, M, N, t, abertura, largura, compr, altPontas, numXLines, numYLines);
		caract(face, mostraTransp, transp, mostraArestas, corBordo, sizeBordo, mostraFaces, cor, mostraVertices,
				mostra, mostraBordo);
	}

	/** rectPlanoProjO - objecto de picking do plano projectivo: grelha de m x n vértices, o vértice
	 * a*n + b no ponto (a M/(m-1), N - b N/(n-1)) do tabuleiro; o elemento a*(n-1) + b' fica sobre a
	 * placa (a/multM, (N multN - 1 - b')/multN), como Puzzle3D.quocPlanoProj o lê. */
	public static void rectPlanoProjO(PgElementSet obj, double t, double abertura, double largura, double compr,
			double altPontas, int m, int n, boolean mostraFaces, boolean mostraArestas) {
		// M and N come from Puzzle3D.valorM and valorN, not from arguments.
		int M = Puzzle3D.valorM, N = Puzzle3D.valorN;
		obj.computePlane(m, n, 0, 0, 1, 1);
		for (int a = 0; a < m; a++)
			for (int b = 0; b < n; b++) {
				double[] p = ptoPlanoProj(a * (double) M / (m - 1), N - b * (double) N / (n - 1), M, N, t,
						abertura, largura, compr, altPontas);
				obj.setVertex(a * n + b, new PdVector(p[0], p[1], p[2]));
			}
		obj.showElements(mostraFaces);
		obj.showEdges(mostraArestas);
		obj.update(obj);
	}

	/** partesPlanoProj - as placas do plano projectivo (placa (i, j) em ciliDefs[i*N + j]) com a
	 * deformação t, as suas normais e o aspecto das faces (se não for só actualização). */
	public static void partesPlanoProj(PgElementSet[] ciliDefs, PdVector[] normais, PgElementSet[] faces, int M,
			int N, double t, double abertura, double largura, double compr, double altPontas, int nX, int nY,
			boolean update) {
		int vazia = indVazia(M, N);
		for (int i = 0; i < M; i++)
			for (int j = 0; j < N; j++) {
				int k = i * N + j;
				// Tiles past the array are skipped and missing ones are created, so a shorter
				// ciliDefs is tolerated.
				if (k >= ciliDefs.length)
					continue;
				if (ciliDefs[k] == null)
					ciliDefs[k] = new PgElementSet(3);
				placaPlanoProj(ciliDefs[k], i, j, M, N, t, abertura, largura, compr, altPontas, nX, nY);
				if (normais != null && k < normais.length)
					normais[k] = normalPlaca(ciliDefs[k], nX, nY);
				// Style is set only on a full build; geometry and update happen on every call.
				if (!update)
					estiloPlacaSup(ciliDefs[k], faces != null && k < faces.length ? faces[k] : null, k == vazia);
				ciliDefs[k].update(ciliDefs[k]);
			}
	}

	/** umaPartePlanoProj - a placa número k deslocada de arrasta (fracção de placa, em (i, j)) ao
	 * longo do plano projectivo, atravessando as arestas coladas quando t = 1. */
	public static void umaPartePlanoProj(PgElementSet placa, int k, double[] arrasta, PgElementSet[] faces, int M,
			int N, double t, double abertura, double largura, double compr, double altPontas, int nX, int nY,
			boolean update) {
		placaPlanoProj(placa, k / N + arrasta[0], k % N + arrasta[1], M, N, t, abertura, largura, compr,
				altPontas, nX, nY);
		// A moving tile is never drawn as the empty one.
		if (!update)
			estiloPlacaSup(placa, faces != null && k < faces.length ? faces[k] : null, false);
		placa.update(placa);
	}

	/** linhaPlanoProj - a linha (x0, y0)-(x1, y1) do tabuleiro no plano projectivo colado, feita de
	 * n pontos (faixa sem largura cujas arestas se vêem). */
	private static void linhaPlanoProj(PgElementSet linha, boolean aplica, double x0, double y0, double x1,
			double y1, double abertura, double largura, double compr, double altPontas, int M, int N, int n) {
		n = Math.max(n, 2);
		// computePlane(n, 2) numbers vertex (a, b) as 2a + b. Both rows get the same point: a
		// strip of zero width, shown only by its edges.
		linha.computePlane(n, 2, 0, 0, 1, 1);
		for (int a = 0; a < n; a++) {
			// With aplica false every point sits at (x0, y0) and the line is hidden.
			double s = aplica ? a / (n - 1.0) : 0.0;
			double[] p = ptoPlanoProj(x0 + s * (x1 - x0), y0 + s * (y1 - y0), M, N, 1.0, abertura, largura, compr,
					altPontas);
			linha.setVertex(2 * a, new PdVector(p[0], p[1], p[2]));
			linha.setVertex(2 * a + 1, new PdVector(p[0], p[1], p[2]));
		}
		linha.showElements(false);
		linha.showEdges(true);
		linha.showBoundaries(true);
		linha.setGlobalEdgeColor(Dados.Sep);
		linha.setGlobalBndColor(Dados.Sep);
		linha.setGlobalEdgeSize(Puzzle3D.sizeLinhaDiv);
		linha.setGlobalBndSize(Puzzle3D.sizeLinhaDiv);
		boolean luzes = AppletPuzzle.luzes != null && AppletPuzzle.luzes[0] != null
				&& AppletPuzzle.luzes[0].isSelected();
		linha.setVisible(aplica && luzes);
		linha.update(linha);
	}

	/** computeLinhaPlanoProjDiagonal - com a placa vazia num canto, a placa do canto oposto toca-a
	 * por duas arestas coladas: a diagonal que a divide (como Func a desenha no tabuleiro). */
	public static void computeLinhaPlanoProjDiagonal(PgElementSet linha, int[][] distCores, double abertura,
			double largura, double compr, double altPontas, int M, int N, int numXLines) {
		int e0 = distCores[0][0], e1 = distCores[0][1];
		double[] l = null;
		if (e0 == 0 && e1 == 0)
			l = new double[] { M - 1, N - 1, M, N }; // placa (M-1, N-1)
		else if (e0 == M - 1 && e1 == N - 1)
			l = new double[] { 0, 0, 1, 1 }; // placa (0, 0)
		else if (e0 == M - 1 && e1 == 0)
			l = new double[] { 1, N - 1, 0, N }; // placa (0, N-1)
		else if (e0 == 0 && e1 == N - 1)
			l = new double[] { M, 0, M - 1, 1 }; // placa (M-1, 0)
		// Needs M > 1 and N > 1; otherwise the line is collapsed and hidden.
		boolean aplica = l != null && M > 1 && N > 1;
		if (l == null)
			l = new double[] { 0, 0, 0, 0 };
		linhaPlanoProj(linha, aplica, l[0], l[1], l[2], l[3], abertura, largura, compr, altPontas, M, N, numXLines);
	}

	/** computeLinhaPlanoProj - com M = 2 e N ímpar (ou N = 2 e M ímpar) e a placa vazia na linha do
	 * meio, a outra placa dessa linha toca-a por dois lados: a linha a meio que a divide. */
	public static void computeLinhaPlanoProj(PgElementSet linha, int[][] distCores, double abertura, double largura,
			double compr, double altPontas, int M, int N, int numXLines) {
		int e0 = distCores[0][0], e1 = distCores[0][1];
		double[] l = null;
		if (M == 2 && N % 2 == 1 && e1 == (N + 1) / 2 - 1) {
			// Example M = 2, N = 3: the middle row is e1 = 1. With the empty tile at e0 = 0 the
			// line is x = 1.5 across tile (1, 1); with e0 = 1 it is x = 0.5 across tile (0, 1).
			double i = 1 - e0 + 0.5;
			l = new double[] { i, e1, i, e1 + 1 };
		} else if (N == 2 && M % 2 == 1 && e0 == (M + 1) / 2 - 1) {
			double j = 1 - e1 + 0.5;
			l = new double[] { e0, j, e0 + 1, j };
		}
		boolean aplica = l != null;
		if (l == null)
			l = new double[] { 0, 0, 0, 0 };
		linhaPlanoProj(linha, aplica, l[0], l[1], l[2], l[3], abertura, largura, compr, altPontas, M, N, numXLines);
	}

	// Cubo: a planificação em cruz tem 4N linhas e 3M colunas de células; a célula é o par
	// {coluna, linha}; as seis faces são T (linhas 0..N-1), E, B (a base), D (linhas N..2N-1,
	// colunas 0..M-1, M..2M-1, 2M..3M-1), B1 (linhas 2N..3N-1) e B2 (linhas 3N..4N-1).
	// Em t = 0 a cruz está no plano z = 0, a célula (c, l) sobre x em [c, c+1] C, y em [l, l+1] C
	// (C = Puzzle3D.comprCadaFaceCubo); em t = 1 o cubo [s, 2s] x [s, 2s] x [0, s], s = M C.

	/** celulaCubo - se a célula (coluna c, linha l) pertence à planificação em cruz. */
	private static boolean celulaCubo(int c, int l, int M, int N) {
		return (l >= 0 && l < N && c >= M && c < 2 * M) || (l >= N && l < 2 * N && c >= 0 && c < 3 * M)
				|| (l >= 2 * N && l < 4 * N && c >= M && c < 2 * M);
	}

	/** parOrdIndCubo - número da célula {coluna, linha} da cruz, contado ao longo da planificação
	 * (linhas de 0 a 4N-1, em cada uma as colunas de 0 a 3M-1, só as células da cruz), como
	 * Puzzle3D.cubo() e Func.PlacasII a percorrem; fora da cruz dá 6MN (nenhuma placa). */
	public static int parOrdIndCubo(int[] par, int M, int N) {
		// Example M = N = 1: (1, 0) → 0; (0, 1), (1, 1), (2, 1) → 1, 2, 3; (1, 2) → 4; (1, 3) → 5.
		// The three bands hold MN, 3MN and 2MN cells, 6MN in all.
		int c = par[0], l = par[1];
		if (!celulaCubo(c, l, M, N))
			return 6 * M * N;
		if (l < N)
			return l * M + (c - M);
		if (l < 2 * N)
			return N * M + (l - N) * 3 * M + c;
		return 4 * N * M + (l - 2 * N) * M + (c - M);
	}

	/** indParOrdCubo - a célula {coluna, linha} da cruz com o número ind (inverso de parOrdIndCubo). */
	public static int[] indParOrdCubo(int ind, int M, int N) {
		// Outside 0 .. 6MN-1, including the 6MN that parOrdIndCubo gives off the cross, the cell
		// is {-1, -1}.
		if (ind < 0 || ind >= 6 * M * N)
			return new int[] { -1, -1 };
		if (ind < N * M)
			return new int[] { M + ind % M, ind / M };
		if (ind < 4 * N * M)
			return new int[] { (ind - N * M) % (3 * M), N + (ind - N * M) / (3 * M) };
		return new int[] { M + (ind - 4 * N * M) % M, 2 * N + (ind - 4 * N * M) / M };
	}

	/** faceCubo - face da cruz (0 T, 1 E, 2 B, 3 D, 4 B1, 5 B2) que contém o ponto (X, Y) (em
	 * unidades de s = lado do cubo), ou -1. */
	private static int faceCubo(double X, double Y) {
		double e = 1e-9;
		// On a shared edge the first test wins: the middle column (T, B, B1, B2, top to bottom)
		// before E and D. The tolerance e keeps edge points on a face.
		if (X >= 1 - e && X <= 2 + e) {
			if (Y >= -e && Y <= 1 + e) return 0;
			if (Y >= 1 - e && Y <= 2 + e) return 2;
			if (Y >= 2 - e && Y <= 3 + e) return 4;
			if (Y >= 3 - e && Y <= 4 + e) return 5;
		}
		if (Y >= 1 - e && Y <= 2 + e) {
			if (X >= -e && X <= 1 + e) return 1;
			if (X >= 2 - e && X <= 3 + e) return 3;
		}
		return -1;
	}

	// Os cantos (x0, y0, x1, y1) de cada face da cruz, em unidades de s.
	private static final double[][] FACES_CUBO = { { 1, 0, 2, 1 }, { 0, 1, 1, 2 }, { 1, 1, 2, 2 }, { 2, 1, 3, 2 },
			{ 1, 2, 2, 3 }, { 1, 3, 2, 4 } };

	// As sete arestas coladas do bordo da cruz: (A1, B1) com (A2, B2), A1 em A2 e B1 em B2
	// (as de Func.Contig / Puzzle3D.ContigCubo com t = 1).
	private static final double[][] COLAGEM_CUBO = { { 1, 0, 1, 1, 0, 1, 1, 1 }, { 2, 0, 2, 1, 3, 1, 2, 1 },
			{ 1, 0, 2, 0, 1, 4, 2, 4 }, { 0, 1, 0, 2, 1, 4, 1, 3 }, { 3, 1, 3, 2, 2, 4, 2, 3 },
			{ 0, 2, 1, 2, 1, 3, 1, 2 }, { 2, 2, 3, 2, 2, 2, 2, 3 } };

	/** colarCubo - o ponto (X, Y) que saiu da face f da cruz por uma aresta colada entra pela aresta
	 * colada a ela (à mesma distância para dentro); devolve null se não saiu por aresta colada. */
	private static double[] colarCubo(double X, double Y, int f) {
		double[] F = FACES_CUBO[f];
		double[] seg;
		// Only one exit side is taken, tested left, right, top, bottom, so a point past a corner
		// is glued across the first of these.
		if (X < F[0]) seg = new double[] { F[0], F[1], F[0], F[3] };
		else if (X > F[2]) seg = new double[] { F[2], F[1], F[2], F[3] };
		else if (Y < F[1]) seg = new double[] { F[0], F[1], F[2], F[1] };
		else if (Y > F[3]) seg = new double[] { F[0], F[3], F[2], F[3] };
		else return null;
		// Edges match with == because every end in COLAGEM_CUBO and FACES_CUBO is a whole number.
		// Either end order matches, and either side of a pair may be the exit.
		for (double[] c : COLAGEM_CUBO)
			for (int lado = 0; lado < 2; lado++) {
				double[] e1 = lado == 0 ? new double[] { c[0], c[1], c[2], c[3] } : new double[] { c[4], c[5], c[6], c[7] };
				double[] e2 = lado == 0 ? new double[] { c[4], c[5], c[6], c[7] } : new double[] { c[0], c[1], c[2], c[3] };
				boolean igual = (e1[0] == seg[0] && e1[1] == seg[1] && e1[2] == seg[2] && e1[3] == seg[3])
						|| (e1[0] == seg[2] && e1[1] == seg[3] && e1[2] == seg[0] && e1[3] == seg[1]);
				if (!igual)
					continue;
				double dx = e1[2] - e1[0], dy = e1[3] - e1[1];
				// Example: T's left edge (1,0)-(1,1) is glued to E's top edge (0,1)-(1,1). The
				// point (0.9, 0.3) leaving T gives tau = 0.3 and delta = 0.1, and enters E at
				// (0.3, 1.1).
				double tau = (X - e1[0]) * dx + (Y - e1[1]) * dy; // arestas de comprimento 1
				double delta = Math.abs((X - e1[0]) * dy - (Y - e1[1]) * dx);
				double mx = e2[0] + tau * (e2[2] - e2[0]), my = e2[1] + tau * (e2[3] - e2[1]);
				double nx = -(e2[3] - e2[1]), ny = e2[2] - e2[0];
				double cx = (e2[0] + e2[2]) / 2, cy = (e2[1] + e2[3]) / 2;
				// The normal of e2 is flipped when a 0.01 step from its middle leaves the cross,
				// so delta always points inward.
				if (faceCubo(cx + 0.01 * nx, cy + 0.01 * ny) < 0) {
					nx = -nx;
					ny = -ny;
				}
				return new double[] { mx + delta * nx, my + delta * ny };
			}
		return null;
	}

	/** ptoCubo - o ponto (X, Y) da cruz (em unidades de s) da face f (que se prolonga para lá das
	 * suas arestas), dobrada com t, no espaço (multiplicado por s); em t = 1, um ponto que saiu da
	 * cruz por uma aresta colada passa à face colada. */
	private static double[] ptoCubo(double X, double Y, int f, double t, double s) {
		// Every vertex uses the face it lies on; only vertices off the cross keep f, so a dragged
		// tile continues its own face's plane past the edge.
		int g = faceCubo(X, Y);
		if (g < 0 && t >= 1) {
			double[] c = colarCubo(X, Y, f);
			if (c != null) {
				X = c[0];
				Y = c[1];
				g = faceCubo(X, Y);
			}
		}
		if (g >= 0)
			f = g;
		// B (face 2) stays in z = 0. T, E, D and B1 hinge on their edges with B, and B2 turns with
		// B1 and then again by 2 th about B1's far edge. At t = 1 (co = 0, si = 1, cos 2th = -1),
		// B2's (X, Y) goes to (X, 5 - Y, 1), the lid.
		double th = suave(t) * Math.PI / 2;
		double co = Math.cos(th), si = Math.sin(th);
		double d;
		double[] r;
		switch (f) {
		case 0: d = 1 - Y; r = new double[] { X, 1 - d * co, d * si }; break;
		case 1: d = 1 - X; r = new double[] { 1 - d * co, Y, d * si }; break;
		case 3: d = X - 2; r = new double[] { 2 + d * co, Y, d * si }; break;
		case 4: d = Y - 2; r = new double[] { X, 2 + d * co, d * si }; break;
		case 5:
			d = Y - 3;
			double co2 = Math.cos(2 * th), si2 = Math.sin(2 * th);
			r = new double[] { X, 2 + co + d * co2, si + d * si2 };
			break;
		default: r = new double[] { X, Y, 0.0 };
		}
		if (t >= 1)
			for (int i = 0; i < 3; i++)
				r[i] = Math.round(r[i] * 1e9) / 1e9; // cos(pi/2) não é 0 em vírgula flutuante
		return new double[] { r[0] * s, r[1] * s, r[2] * s };
	}

	private static double comprCelulaCubo() {
		// A non-positive size falls back to 1.
		return Puzzle3D.comprCadaFaceCubo > 0 ? Puzzle3D.comprCadaFaceCubo : 1.0;
	}

	/** placaCubo - a grelha nX x nY da célula {c, l} deslocada de arrasta, dobrada com t. */
	private static void placaCubo(PgElementSet placa, int[] cel, double[] arrasta, int M, double t, int nX, int nY) {
		// The tile's face comes from its cell centre. Both coordinates divide by M, so a face
		// spans M cells each way in units of s.
		int f = faceCubo((cel[0] + 0.5) / M, (cel[1] + 0.5) / M);
		double s = M * comprCelulaCubo();
		placa.computePlane(nX, nY, 0, 0, 1, 1);
		for (int a = 0; a < nX; a++)
			for (int b = 0; b < nY; b++) {
				double X = (cel[0] + arrasta[0] + a / (nX - 1.0)) / M;
				double Y = (cel[1] + arrasta[1] + 1 - b / (nY - 1.0)) / M;
				double[] p = ptoCubo(X, Y, f, t, s);
				placa.setVertex(a * nY + b, new PdVector(p[0], p[1], p[2]));
			}
	}

	/** cuboCaract - o aspecto de uma face (placa) do cubo. */
	public static void cuboCaract(PgElementSet face, boolean mostraTransp, double transp, boolean mostraArestas,
			Color corBordo, double sizeBordo, boolean mostraFaces, Color cor, boolean mostraVertices, boolean mostra,
			boolean mostraBordo) {
		caract(face, mostraTransp, transp, mostraArestas, corBordo, sizeBordo, mostraFaces, cor, mostraVertices,
				mostra, mostraBordo);
	}

	/** rectCubo - objecto de picking do cubo: um elemento por célula da grelha 4N x 3M (o elemento
	 * linha*3M + coluna, como Puzzle3D.indiceGeral o conta); as células fora da cruz ficam num ponto. */
	public static void rectCubo(PgElementSet obj, int M, int N, double t, boolean mostraBordo) {
		double s = M * comprCelulaCubo();
		// One element per cell of the 4N x 3M grid, with four unshared vertices each. Cells off
		// the cross collapse onto the middle of the base B, (1.5 s, 1.5 s, 0).
		int nc = 12 * M * N;
		obj.setNumVertices(4 * nc);
		obj.setNumElements(nc);
		double[] centro = ptoCubo(1.5, 1.5, 2, t, s);
		for (int l = 0; l < 4 * N; l++)
			for (int c = 0; c < 3 * M; c++) {
				int k = l * 3 * M + c;
				int f = faceCubo((c + 0.5) / M, (l + 0.5) / M);
				double[][] cantos = { { c, l }, { c + 1, l }, { c + 1, l + 1 }, { c, l + 1 } };
				for (int v = 0; v < 4; v++) {
					double[] p = celulaCubo(c, l, M, N) ? ptoCubo(cantos[v][0] / M, cantos[v][1] / M, f, t, s) : centro;
					obj.setVertex(4 * k + v, new PdVector(p[0], p[1], p[2]));
				}
				obj.setElement(k, new int[] { 4 * k, 4 * k + 1, 4 * k + 2, 4 * k + 3 });
			}
		obj.showElements(false);
		obj.showEdges(false);
		obj.showBoundaries(mostraBordo);
		obj.update(obj);
	}

	/** partesCubo - as 6MN placas do cubo (ciliDefs[k] na célula indParOrdCubo(k)) dobradas com t,
	 * as suas normais exteriores e o aspecto das faces (se não for só actualização). */
	public static void partesCubo(PgElementSet[] ciliDefs, PdVector[] normais, PgElementSet[] faces, int M, int N,
			double t, int nX, int nY, boolean update) {
		int[][] d = Puzzle3D.distCores;
		// The empty tile is numbered as in parOrdIndCubo; without distCores, -1 matches no tile.
		int vazia = (d != null && d.length > 0 && d[0] != null) ? parOrdIndCubo(d[0], M, N) : -1;
		for (int k = 0; k < Math.min(6 * M * N, ciliDefs.length); k++) {
			if (ciliDefs[k] == null)
				ciliDefs[k] = new PgElementSet(3);
			placaCubo(ciliDefs[k], indParOrdCubo(k, M, N), new double[] { 0, 0 }, M, t, nX, nY);
			if (normais != null && k < normais.length)
				normais[k] = normalPlaca(ciliDefs[k], nX, nY);
			if (!update)
				estiloPlacaSup(ciliDefs[k], faces != null && k < faces.length ? faces[k] : null, k == vazia);
			ciliDefs[k].update(ciliDefs[k]);
		}
	}

	/** umaParteCubo - a placa k do cubo deslocada de arrasta (fracção de célula, em {coluna, linha})
	 * pela superfície, passando de face em face (e pelas arestas coladas quando t = 1). */
	public static void umaParteCubo(PgElementSet[] ciliDefs, int k, double[] arrasta, PgElementSet[] faces, int M,
			int N, double t, int nX, int nY, boolean update) {
		// An out-of-range k returns without touching anything.
		if (k < 0 || k >= ciliDefs.length || k >= 6 * M * N)
			return;
		placaCubo(ciliDefs[k], indParOrdCubo(k, M, N), arrasta, M, t, nX, nY);
		if (!update)
			estiloPlacaSup(ciliDefs[k], faces != null && k < faces.length ? faces[k] : null, false);
		ciliDefs[k].update(ciliDefs[k]);
	}
}
