/* Stands in for JavaView's jv.geom.PgPointSet: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.geom;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jv.project.PgGeometryIf;
import jv.project.PvDisplayIf;
import jv.vecmath.PdVector;

/**
 * A set of vertices with colours, and the display state every geometry keeps (name,
 * visibility, transparency). It keeps what is set on it and gives it back; update tells the
 * displays holding it to repaint.
 */
public class PgPointSet implements PgGeometryIf {

	protected final int m_dim;
	protected String m_name;
	protected PdVector[] m_vertex = new PdVector[0];
	protected Color[] m_vertexColor = new Color[0];
	protected double m_globalVertexSize = 1.0;
	protected boolean m_showVertices;
	protected boolean m_showVertexColors;
	protected boolean m_visible = true;
	protected double m_transparency;
	protected boolean m_showTransparency;
	private final List<PvDisplayIf> m_displays = new CopyOnWriteArrayList<>();

	/** A point set whose vertices have dim components. */
	public PgPointSet(int dim) {
		m_dim = dim;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	/** Sets the number of vertices, keeping the first ones; new ones are zero. */
	public void setNumVertices(int n) {
		PdVector[] v = new PdVector[n];
		Color[] c = new Color[n];
		for (int i = 0; i < n; i++) {
			v[i] = i < m_vertex.length ? m_vertex[i] : new PdVector(m_dim);
			c[i] = i < m_vertexColor.length ? m_vertexColor[i] : null;
		}
		m_vertex = v;
		m_vertexColor = c;
	}

	public int getNumVertices() {
		return m_vertex.length;
	}

	/** Copies v into vertex i. */
	public void setVertex(int i, PdVector v) {
		m_vertex[i].copy(v);
	}

	public void setVertex(int i, double x, double y, double z) {
		m_vertex[i].copy(new PdVector(x, y, z));
	}

	/** Vertex i itself (not a copy). */
	public PdVector getVertex(int i) {
		return m_vertex[i];
	}

	public void setVertexColor(int i, Color c) {
		m_vertexColor[i] = c;
	}

	public void setGlobalVertexSize(double size) {
		m_globalVertexSize = size;
	}

	public void showVertices(boolean flag) {
		m_showVertices = flag;
	}

	public void showVertexColors(boolean flag) {
		m_showVertexColors = flag;
	}

	public void setVisible(boolean flag) {
		m_visible = flag;
	}

	public boolean isVisible() {
		return m_visible;
	}

	public void setTransparency(double t) {
		m_transparency = t;
	}

	public double getTransparency() {
		return m_transparency;
	}

	public void showTransparency(boolean flag) {
		m_showTransparency = flag;
	}

	public boolean isShowingTransparency() {
		return m_showTransparency;
	}

	public boolean update(Object event) {
		for (PvDisplayIf d : m_displays)
			d.update(this);
		return true;
	}

	public void addDisplay(PvDisplayIf display) {
		if (!m_displays.contains(display))
			m_displays.add(display);
	}

	public void removeDisplay(PvDisplayIf display) {
		m_displays.remove(display);
	}

	/** The displays holding this geometry. */
	public PvDisplayIf[] getDisplays() {
		return m_displays.toArray(new PvDisplayIf[0]);
	}
}
