/* Stands in for JavaView's jv.geom.PgPolygonSet: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.geom;

import java.awt.Color;

/** Vertices joined by polygons (lists of vertex indices). */
public class PgPolygonSet extends PgPointSet {

	protected int[][] m_polygon = new int[0][];
	protected Color m_globalPolygonColor = Color.black;
	protected double m_globalPolygonSize = 1.0;

	public PgPolygonSet(int dim) {
		super(dim);
	}

	public void setNumPolygons(int n) {
		int[][] p = new int[n][];
		for (int i = 0; i < n; i++)
			p[i] = i < m_polygon.length ? m_polygon[i] : new int[0];
		m_polygon = p;
	}

	public int getNumPolygons() {
		return m_polygon.length;
	}

	public void setPolygon(int i, int[] vertexIndices) {
		m_polygon[i] = vertexIndices.clone();
	}

	public int[] getPolygon(int i) {
		return m_polygon[i];
	}

	public void setGlobalPolygonColor(Color c) {
		m_globalPolygonColor = c;
	}

	public Color getGlobalPolygonColor() {
		return m_globalPolygonColor;
	}

	public void setGlobalPolygonSize(double size) {
		m_globalPolygonSize = size;
	}

	public double getGlobalPolygonSize() {
		return m_globalPolygonSize;
	}
}
