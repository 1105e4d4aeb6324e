package puzzle.puzzleClasses;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.border.Border;

import jv.geom.PgElementSet;
import jv.geom.PgPointSet;
import jv.geom.PgPolygonSet;
import jv.project.PvDisplayIf;
import jv.vecmath.PdVector;

/** Metodos - métodos estáticos de apoio: vectores, índices das placas, widgets,
 * parâmetros e a geometria de cada superfície do puzzle. */
public class Metodos {

	// ---- Vectores, widgets e parâmetros ----

	/** parOrdInd - número da placa (i, j) de um tabuleiro M x N: i*N + j. */
	public static int parOrdInd(int[] par, int M, int N) {
		return par[0] * N + par[1];
	}

	/** indParOrd - par (i, j) da placa número ind de um tabuleiro M x N. */
	public static int[] indParOrd(int ind, int M, int N) {
		return new int[] { ind / N, ind % N };
	}

	/** uv - vector que vai do ponto a ao ponto b. */
	public static PdVector uv(PdVector a, PdVector b) {
		return difVect(b, a);
	}

	/** uni - vector unitário com a direcção de v. */
	public static PdVector uni(PdVector v) {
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
		return somaVect(a, multiNumVect(-1.0, b));
	}

	/** difVect2 - diferença a - b das duas primeiras coordenadas (pontos do ecrã). */
	public static PdVector difVect2(PdVector a, PdVector b) {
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

	/** rotacaoVect - roda o vector v à volta do eixo e (pela origem) o ângulo ang, em radianos. */
	public static PdVector rotacaoVect(PdVector v, PdVector e, double ang) {
		PdVector k = uni(e);
		PdVector r = multiNumVect(Math.cos(ang), v);
		r = somaVect(r, multiNumVect(Math.sin(ang), cross(k, v)));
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
		PdVector e = Math.abs(v.m_data[0]) < Math.abs(v.m_data[1]) ? new PdVector(1.0, 0.0, 0.0) : new PdVector(0.0, 1.0, 0.0);
		return multiNumVect(comp, uni(cross(v, e)));
	}

	/** vectIguais - os vectores a e b diferem menos que eps em cada coordenada. */
	public static boolean vectIguais(PdVector a, PdVector b, double eps) {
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

	static void botao(javax.swing.AbstractButton b, Font tipoLetra, Color corFundo, Color corLetra,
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
		JMenu m = jMenu(legenda, tipoLetra, corFundo, corLetra, bordo);
		m.setIcon(icone);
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
		return "true".equalsIgnoreCase(s);
	}

	/** pickE1 - põe o display no modo em que um click escolhe uma placa (o modo inicial). */
	public static void pickE1(PvDisplayIf disp) {
		if (disp != null)
			disp.setMajorMode(6);
	}

	// ---- fim: vectores, widgets e parâmetros ----

	// ---- Plano, cilindro, toro, tira de Moebius, garrafa de Klein ----

	// ---- fim: plano, cilindro, toro, tira de Moebius, garrafa de Klein ----

	// ---- Plano projectivo e cubo ----

	// ---- fim: plano projectivo e cubo ----
}
