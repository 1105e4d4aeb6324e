/* Stands in for JavaView's jv.project.PvPickEvent: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

import jv.vecmath.PdVector;

/** A pick: the display, the geometry and its element hit, and the picked point. */
public class PvPickEvent {

	private final PvDisplayIf m_source;
	private final PgGeometryIf m_geometry;
	private final int m_elementInd;
	private final PdVector m_vertex;

	public PvPickEvent(PvDisplayIf source, PgGeometryIf geometry, int elementInd, PdVector vertex) {
		m_source = source;
		m_geometry = geometry;
		m_elementInd = elementInd;
		m_vertex = vertex;
	}

	public PvDisplayIf getSource() {
		return m_source;
	}

	public PgGeometryIf getGeometry() {
		return m_geometry;
	}

	public int getElementInd() {
		return m_elementInd;
	}

	/** The picked point (the vector given to the constructor). */
	public PdVector getVertex() {
		return m_vertex;
	}
}
