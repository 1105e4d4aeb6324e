/* Stands in for JavaView's jv.project.PgJvxSrc: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

import jv.geom.PgElementSet;

/** A geometry as a loader gives it back, with its type. */
public class PgJvxSrc extends PgElementSet {

	private int m_type;

	public PgJvxSrc() {
		super(3);
	}

	public void setType(int type) {
		m_type = type;
	}

	public int getType() {
		return m_type;
	}

	/** Neighbour information is not kept: nothing to do. */
	public void assureNeighbours() {
	}
}
