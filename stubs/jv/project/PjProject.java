/* Stands in for JavaView's jv.project.PjProject: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.project;

import jv.anim.PsAnimation;
import jv.object.PsUpdateIf;

/**
 * A project run by a viewer: the viewer gives it itself (addProject) and starts it
 * (PvViewer.start calls start()). It has an animation once a PsAnimation counts it among its
 * time listeners.
 */
public class PjProject implements PsUpdateIf {

	private String m_name;
	private PvViewerIf m_viewer;
	private PsAnimation m_anim;

	public PjProject(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	/** Sets the project's values and geometries to their defaults. */
	public void init() {
	}

	/** Called when the viewer starts the project. */
	public void start() {
	}

	/** Called when the viewer stops the project: stops its animation. */
	public void stop() {
		if (m_anim != null)
			m_anim.stop();
	}

	/** Something of the project has changed: its viewer's displays repaint. */
	public boolean update(Object event) {
		if (m_viewer != null)
			for (PvDisplayIf d : m_viewer.getDisplays())
				d.update(this);
		return true;
	}

	public PvViewerIf getViewer() {
		return m_viewer;
	}

	public void setViewer(PvViewerIf viewer) {
		m_viewer = viewer;
	}

	/** True when an animation counts this project among its time listeners. */
	public boolean hasAnimation() {
		return m_anim != null && m_anim.hasTimeListener(this);
	}

	/** Called by PsAnimation.addTimeListener. */
	public void setAnimation(PsAnimation anim) {
		m_anim = anim;
	}
}
