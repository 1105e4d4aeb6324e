/* Stands in for JavaView's jv.geom.PgPolygonSet: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.geom;

/** Vertices joined by polygons: here the arrow Metodos.computeVector draws from its two vertices. */
public class PgPolygonSet extends PgPointSet {

	public PgPolygonSet(int dim) {
		super(dim);
	}
}
