/* Stands in for JavaView's jv.geom.PgElementSet: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.geom;

import java.awt.Color;

import jv.vecmath.PdVector;

/**
 * A surface: vertices joined by elements (lists of vertex indices, here quads), with colours,
 * edges, boundary, texture and the show flags of each. It keeps what is set on it.
 */
public class PgElementSet extends PgPointSet {

	protected int[][] m_element = new int[0][];
	protected PdVector[][] m_elementTexture = new PdVector[0][];
	protected Color m_globalElementColor = Color.white;
	protected Color m_globalEdgeColor = Color.black;
	protected double m_globalEdgeSize = 1.0;
	protected Color m_globalBndColor = Color.black;
	protected double m_globalBndSize = 1.0;
	protected PgTexture m_texture;
	protected boolean m_showElements = true;
	protected boolean m_showEdges = true;
	protected boolean m_showBoundaries;
	protected boolean m_showElementTexture;

	public PgElementSet(int dim) {
		super(dim);
	}

	/** Sets the number of elements, keeping the first ones; new ones have no vertices. */
	public void setNumElements(int n) {
		int[][] e = new int[n][];
		PdVector[][] t = new PdVector[n][];
		for (int i = 0; i < n; i++) {
			e[i] = i < m_element.length ? m_element[i] : new int[0];
			t[i] = i < m_elementTexture.length ? m_elementTexture[i] : null;
		}
		m_element = e;
		m_elementTexture = t;
	}

	public int getNumElements() {
		return m_element.length;
	}

	/** Element i gets (a copy of) the vertex indices. */
	public void setElement(int i, int[] vertexIndices) {
		m_element[i] = vertexIndices.clone();
	}

	public int[] getElement(int i) {
		return m_element[i];
	}

	/**
	 * Makes an m x n grid in the plane z = 0: vertex a*n + b is
	 * (xmin + a (xmax-xmin)/(m-1), ymin + b (ymax-ymin)/(n-1), 0), and the (m-1)(n-1) quads,
	 * element a*(n-1) + b = [a*n+b, (a+1)*n+b, (a+1)*n+b+1, a*n+b+1]. Colours and texture
	 * corners already set on the first vertices / elements stay.
	 */
	public void computePlane(int m, int n, double xmin, double ymin, double xmax, double ymax) {
		setNumVertices(m * n);
		for (int a = 0; a < m; a++)
			for (int b = 0; b < n; b++) {
				double x = m > 1 ? xmin + a * (xmax - xmin) / (m - 1) : xmin;
				double y = n > 1 ? ymin + b * (ymax - ymin) / (n - 1) : ymin;
				setVertex(a * n + b, x, y, 0.0);
			}
		setNumElements(Math.max(0, m - 1) * Math.max(0, n - 1));
		for (int a = 0; a < m - 1; a++)
			for (int b = 0; b < n - 1; b++)
				m_element[a * (n - 1) + b] = new int[] { a * n + b, (a + 1) * n + b, (a + 1) * n + b + 1,
						a * n + b + 1 };
	}

	/**
	 * Gives each quad of an m x n grid (as computePlane makes) its texture corners, the
	 * texture spanning the whole grid: vertex a*n + b gets (a/(m-1), b/(n-1)).
	 */
	public void makeQuadrElementTexture(int m, int n) {
		int nq = Math.max(0, m - 1) * Math.max(0, n - 1);
		if (m_element.length < nq)
			setNumElements(nq);
		for (int a = 0; a < m - 1; a++)
			for (int b = 0; b < n - 1; b++)
				m_elementTexture[a * (n - 1) + b] = new PdVector[] { tex(a, b, m, n), tex(a + 1, b, m, n),
						tex(a + 1, b + 1, m, n), tex(a, b + 1, m, n) };
	}

	private static PdVector tex(int a, int b, int m, int n) {
		return new PdVector(m > 1 ? (double) a / (m - 1) : 0.0, n > 1 ? (double) b / (n - 1) : 0.0);
	}

	public void setGlobalElementColor(Color c) {
		m_globalElementColor = c;
	}

	public void setGlobalEdgeColor(Color c) {
		m_globalEdgeColor = c;
	}

	public void setGlobalEdgeSize(double size) {
		m_globalEdgeSize = size;
	}

	public void setGlobalBndColor(Color c) {
		m_globalBndColor = c;
	}

	public Color getGlobalBndColor() {
		return m_globalBndColor;
	}

	public void setGlobalBndSize(double size) {
		m_globalBndSize = size;
	}

	public double getGlobalBndSize() {
		return m_globalBndSize;
	}

	public void showElements(boolean flag) {
		m_showElements = flag;
	}

	public void showEdges(boolean flag) {
		m_showEdges = flag;
	}

	public void showBoundaries(boolean flag) {
		m_showBoundaries = flag;
	}

	public void setTexture(PgTexture texture) {
		m_texture = texture;
	}

	public PgTexture getTexture() {
		return m_texture;
	}

	/** Drops the texture image (the texture corners and the show flag stay). */
	public void removeTexture() {
		m_texture = null;
	}

	public void showElementTexture(boolean flag) {
		m_showElementTexture = flag;
	}

}
