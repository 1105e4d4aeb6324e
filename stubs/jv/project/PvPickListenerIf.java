/* Stands in for JavaView's jv.project.PvPickListenerIf: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

/** Told of picks in a display. */
public interface PvPickListenerIf {

	/** A point of a geometry was picked (mouse pressed). */
	void pickInitial(PvPickEvent pos);

	/** The pick is being dragged. */
	void dragInitial(PvPickEvent pos);
}
