/* Stands in for JavaView's jv.anim.PsAnimation: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.anim;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jv.project.PjProject;

/**
 * Steps a time over an interval on its own thread. Once started it tells each time listener
 * the current time (setTime(PsTimeEvent)), sleeps its sleep interval, adds the step, and so
 * on; past the maximum it stops (repeat ONCE), starts again at the minimum (LOOP) or turns
 * back (OSCILLATE). A listener may stop it from setTime. setTime(double) only sets the time.
 */
public class PsAnimation {

	public static final int ONCE = 0;
	public static final int LOOP = 1;
	public static final int OSCILLATE = 2;

	private String m_name;
	private volatile double m_min = 0, m_max = 1, m_step = 1, m_time = 0;
	private volatile int m_sleep = 100;
	private volatile int m_repeat = ONCE;
	private volatile boolean m_running;
	private int m_direction = 1;
	private Thread m_thread;
	private final List<PsTimeListenerIf> m_listeners = new CopyOnWriteArrayList<>();

	public PsAnimation() {
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	/** Adds a listener; a project listening gets this as its animation (hasAnimation()). */
	public void addTimeListener(PsTimeListenerIf listener) {
		if (listener == null || m_listeners.contains(listener))
			return;
		m_listeners.add(listener);
		if (listener instanceof PjProject)
			((PjProject) listener).setAnimation(this);
	}

	public void removeTimeListener(PsTimeListenerIf listener) {
		m_listeners.remove(listener);
	}

	public boolean hasTimeListener(Object listener) {
		return m_listeners.contains(listener);
	}

	/** Interval [min, max] walked in steps of step; discr (steps between keys) is kept unused. */
	public void setTimeInterval(double min, double max, double step, double discr) {
		m_min = min;
		m_max = max;
		m_step = step;
		m_time = Math.max(min, Math.min(max, m_time));
	}

	public double getMinTime() {
		return m_min;
	}

	/** Sets the time (kept in the interval) without telling the listeners. */
	public void setTime(double time) {
		m_time = Math.max(m_min, Math.min(m_max, time));
	}

	public double getTime() {
		return m_time;
	}

	/** Milliseconds slept between two steps. */
	public void setSleepInterval(int millis) {
		m_sleep = millis;
	}

	/** ONCE, LOOP or OSCILLATE. */
	public void setRepeat(int repeat) {
		m_repeat = repeat;
	}

	public boolean update(Object event) {
		return true;
	}

	public synchronized boolean isRunning() {
		return m_running;
	}

	/** Starts stepping on a new thread (nothing if running already). */
	public synchronized void start() {
		if (m_running)
			return;
		m_running = true;
		m_direction = 1;
		m_thread = new Thread(this::run, "PsAnimation " + (m_name == null ? "" : m_name));
		m_thread.setDaemon(true);
		m_thread.start();
	}

	/** Stops stepping; the time stays where it is. */
	public synchronized void stop() {
		if (!m_running)
			return;
		m_running = false;
		if (m_thread != null && m_thread != Thread.currentThread())
			m_thread.interrupt();
		m_thread = null;
	}

	private boolean mine() {
		synchronized (this) {
			return m_running && m_thread == Thread.currentThread();
		}
	}

	private void run() {
		while (mine()) {
			PsTimeEvent event = new PsTimeEvent(this, m_time);
			for (PsTimeListenerIf l : m_listeners) {
				l.setTime(event);
				if (!mine())
					return;
			}
			try {
				Thread.sleep(Math.max(0, m_sleep));
			} catch (InterruptedException e) {
				return;
			}
			synchronized (this) {
				if (!mine())
					return;
				double next = m_time + m_direction * m_step;
				double eps = 1e-9 * Math.max(1.0, Math.abs(m_step));
				if (next > m_max + eps || next < m_min - eps) {
					if (m_repeat == LOOP)
						next = m_direction > 0 ? m_min : m_max;
					else if (m_repeat == OSCILLATE) {
						m_direction = -m_direction;
						next = m_time + m_direction * m_step;
					} else {
						m_running = false;
						m_thread = null;
						return;
					}
				}
				m_time = Math.max(m_min, Math.min(m_max, next));
			}
		}
	}
}
