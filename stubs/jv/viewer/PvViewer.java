/* Stands in for JavaView's jv.viewer.PvViewer: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.viewer;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jv.object.PsConfig;
import jv.project.PjProject;
import jv.project.PvDisplayIf;
import jv.project.PvViewerIf;

/**
 * The viewer: sets up PsConfig from the applet and frame, holds the projects (giving each
 * itself as viewer), starts and stops the selected one, and makes displays.
 */
public class PvViewer implements PvViewerIf {

	private final List<PjProject> m_projects = new CopyOnWriteArrayList<>();
	private final List<PvDisplay> m_displays = new CopyOnWriteArrayList<>();
	private PjProject m_current;
	private boolean m_started;

	/** applet may be null; a frame means the applet runs as an application. */
	public PvViewer(Applet applet, Frame frame) {
		PsConfig.init(applet, frame);
	}

	public void addProject(PjProject project) {
		if (project == null || m_projects.contains(project))
			return;
		m_projects.add(project);
		project.setViewer(this);
	}

	/** Makes project the current one (adding it if needed); a started viewer starts it. */
	public void selectProject(PjProject project) {
		if (project == m_current)
			return;
		addProject(project);
		boolean started = m_started;
		if (started)
			stop();
		m_current = project;
		if (started)
			start();
	}

	/** Starts the current project (project.start()), once until stopped. */
	public synchronized void start() {
		if (m_started || m_current == null)
			return;
		m_started = true;
		m_current.start();
	}

	/** Stops the current project. */
	public synchronized void stop() {
		if (!m_started)
			return;
		m_started = false;
		if (m_current != null)
			m_current.stop();
	}

	public boolean isStarted() {
		return m_started;
	}

	/** Stops and closes the display frames. */
	public void destroy() {
		stop();
		for (PvDisplay d : m_displays)
			if (d.getFrame() != null)
				d.getFrame().dispose();
	}

	/** Control panels are not rebuilt: nothing to show. */
	public void showPanel(int panel) {
	}

	public PvDisplayIf newDisplay(String name, boolean inFrame) {
		PvDisplay d = new PvDisplay(name);
		if (inFrame && !GraphicsEnvironment.isHeadless()) {
			Frame f = new Frame(name);
			f.setLayout(new BorderLayout());
			f.add(d, BorderLayout.CENTER);
			f.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					f.dispose();
				}
			});
			d.setFrame(f);
		}
		m_displays.add(d);
		return d;
	}

	public PvDisplayIf[] getDisplays() {
		return m_displays.toArray(new PvDisplayIf[0]);
	}
}
