/* Stands in for JavaView's jv.project.PvCameraEvent: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

import jv.vecmath.PdVector;

/** The state of a display's camera when the event was made. */
public class PvCameraEvent {

	private final PvDisplayIf m_source;
	private final PdVector m_interest, m_position, m_upVector;
	private final double m_scale;

	public PvCameraEvent(PvDisplayIf source, PvCameraIf camera) {
		m_source = source;
		m_interest = camera.getInterest();
		m_position = camera.getPosition();
		m_upVector = camera.getUpVector();
		m_scale = camera.getScale();
	}

	public PvDisplayIf getSource() {
		return m_source;
	}

	public PdVector getInterest() {
		return (PdVector) m_interest.clone();
	}

	public PdVector getPosition() {
		return (PdVector) m_position.clone();
	}

	public PdVector getUpVector() {
		return (PdVector) m_upVector.clone();
	}

	public double getScale() {
		return m_scale;
	}
}
