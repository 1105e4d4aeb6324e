/* Stands in for JavaView's jv.project.PgGeometryIf: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

/** A geometry that displays can hold. */
public interface PgGeometryIf {

	String getName();

	boolean isVisible();

	/** The geometry has changed: the displays holding it repaint. */
	boolean update(Object event);

	/** Called by a display when it starts holding this geometry. */
	void addDisplay(PvDisplayIf display);

	/** Called by a display when it stops holding this geometry. */
	void removeDisplay(PvDisplayIf display);
}
