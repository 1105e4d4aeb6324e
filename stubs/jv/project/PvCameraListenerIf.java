/* Stands in for JavaView's jv.project.PvCameraListenerIf: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

/** Told when the camera of a display changes. */
public interface PvCameraListenerIf {

	void pickCamera(PvCameraEvent pos);

	void dragCamera(PvCameraEvent pos);
}
