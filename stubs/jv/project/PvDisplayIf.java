/* Stands in for JavaView's jv.project.PvDisplayIf: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.KeyListener;

/**
 * A display (a java.awt.Component: jv.viewer.PvDisplay): holds geometries, a camera and its
 * pick, camera and key listeners. It draws no 3D and fires no pick on its own: a caller hands
 * it PvPickEvents (firePickInitial / fireDragInitial).
 */
public interface PvDisplayIf {

	int MODE_INITIAL_PICK = 6;

	String getName();

	void addGeometry(PgGeometryIf geometry);

	void removeGeometry(PgGeometryIf geometry);

	boolean containsGeometry(PgGeometryIf geometry);

	PgGeometryIf[] getGeometries();

	PvCameraIf getCamera();

	void addPickListener(PvPickListenerIf listener);

	void addCameraListener(PvCameraListenerIf listener);

	void addKeyListener(KeyListener listener);

	/** Hands the pick to each pick listener's pickInitial. */
	void firePickInitial(PvPickEvent pos);

	/** Hands the pick to each pick listener's dragInitial. */
	void fireDragInitial(PvPickEvent pos);

	void setMajorMode(int mode);

	int getMajorMode();

	void setBackgroundColor(Color color);

	void setEnabled3DLook(boolean flag);

	void setEnabledZBuffer(boolean flag);

	void showDepthcue(boolean flag);

	/** The display's own frame (when made with inFrame), or null. */
	Frame getFrame();

	/**
	 * Something shown changed: repaint. When event is this display's camera, the camera
	 * listeners are told (dragCamera) with a PvCameraEvent.
	 */
	boolean update(Object event);
}
