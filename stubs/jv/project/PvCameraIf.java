/* Stands in for JavaView's jv.project.PvCameraIf: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

import jv.vecmath.PdVector;

/**
 * The camera of a display: interest, unit view direction, distance, up vector and roll,
 * with position = interest - dist * viewDir. Getters return copies. update(...) tells the
 * display, which notifies its camera listeners.
 */
public interface PvCameraIf {

	PdVector getInterest();

	/** Moves the camera so that it looks at interest (view direction and distance kept). */
	void setInterest(PdVector interest);

	PdVector getPosition();

	/** Puts the camera at position, looking at the interest (view direction and distance follow). */
	void setPosition(PdVector position);

	PdVector getViewDir();

	/** Looks along viewDir at the interest (distance kept). */
	void setViewDir(PdVector viewDir);

	double getDist();

	void setDist(double dist);

	/** Roll in degrees: angle about the view direction from the projected y axis to the up vector. */
	double getRoll();

	void setRoll(double roll);

	PdVector getUpVector();

	/** Up vector (made orthogonal to the view direction). */
	void setUpVector(PdVector up);

	double getScale();

	void setScale(double scale);

	boolean update(Object event);
}
