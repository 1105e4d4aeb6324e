/* Stands in for JavaView's jv.anim.PsTimeEvent: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.anim;

/** The time of an animation at one step. */
public class PsTimeEvent {

	private final PsAnimation m_source;
	private final double m_time;

	public PsTimeEvent(PsAnimation source, double time) {
		m_source = source;
		m_time = time;
	}

	public double getTime() {
		return m_time;
	}

	public PsAnimation getSource() {
		return m_source;
	}
}
