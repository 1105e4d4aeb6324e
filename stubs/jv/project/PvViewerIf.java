/* Stands in for JavaView's jv.project.PvViewerIf: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

/** The viewer: makes displays. */
public interface PvViewerIf {

	/** A new display; with inFrame it gets a frame of its own (getFrame()). */
	PvDisplayIf newDisplay(String name, boolean inFrame);

	PvDisplayIf[] getDisplays();
}
