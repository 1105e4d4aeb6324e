/* Stands in for JavaView's jv.viewer.PvDisplay: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import jv.project.PgGeometryIf;
import jv.project.PvCameraEvent;
import jv.project.PvCameraIf;
import jv.project.PvCameraListenerIf;
import jv.project.PvDisplayIf;
import jv.project.PvPickEvent;
import jv.project.PvPickListenerIf;

/**
 * A display: a (lightweight) component that keeps its geometries, camera and listeners and
 * paints only its background colour and name (no 3D renderer); a click gives it the keyboard
 * focus, for its key listeners. When it is moved out of its own frame into another container,
 * that frame (left empty) is disposed.
 */
public class PvDisplay extends JComponent implements PvDisplayIf {
	private static final long serialVersionUID = 1L;

	private final PvCamera m_camera = new PvCamera(this);
	private final List<PgGeometryIf> m_geometries = new CopyOnWriteArrayList<>();
	private final List<PvPickListenerIf> m_pickListeners = new CopyOnWriteArrayList<>();
	private final List<PvCameraListenerIf> m_cameraListeners = new CopyOnWriteArrayList<>();
	private int m_majorMode;
	private Color m_background = Color.white;
	private boolean m_3DLook, m_zBuffer, m_depthcue;
	private Frame m_frame;
	private boolean m_firingCamera;

	public PvDisplay(String name) {
		setName(name);
		setBackground(m_background);
		setOpaque(true);
		setFocusable(true);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				requestFocusInWindow();
			}
		});
		addHierarchyListener(e -> {
			if ((e.getChangeFlags() & HierarchyEvent.PARENT_CHANGED) != 0 && m_frame != null
					&& getParent() != null && SwingUtilities.getWindowAncestor(this) != m_frame) {
				Window w = m_frame;
				m_frame = null;
				SwingUtilities.invokeLater(w::dispose); // not under the tree lock of the add
			}
		});
	}

	/** Gives the display a frame of its own (done by PvViewer.newDisplay with inFrame). */
	void setFrame(Frame frame) {
		m_frame = frame;
	}

	public Frame getFrame() {
		return m_frame;
	}

	public void addGeometry(PgGeometryIf geometry) {
		if (geometry == null || m_geometries.contains(geometry))
			return;
		m_geometries.add(geometry);
		geometry.addDisplay(this);
		repaint();
	}

	public void removeGeometry(PgGeometryIf geometry) {
		if (m_geometries.remove(geometry)) {
			geometry.removeDisplay(this);
			repaint();
		}
	}

	public boolean containsGeometry(PgGeometryIf geometry) {
		return m_geometries.contains(geometry);
	}

	public PgGeometryIf[] getGeometries() {
		return m_geometries.toArray(new PgGeometryIf[0]);
	}

	public PvCameraIf getCamera() {
		return m_camera;
	}

	public void addPickListener(PvPickListenerIf listener) {
		if (listener != null && !m_pickListeners.contains(listener))
			m_pickListeners.add(listener);
	}

	public void addCameraListener(PvCameraListenerIf listener) {
		if (listener != null && !m_cameraListeners.contains(listener))
			m_cameraListeners.add(listener);
	}

	public void firePickInitial(PvPickEvent pos) {
		for (PvPickListenerIf l : m_pickListeners)
			l.pickInitial(pos);
	}

	public void fireDragInitial(PvPickEvent pos) {
		for (PvPickListenerIf l : m_pickListeners)
			l.dragInitial(pos);
	}

	/**
	 * Only stored here; in JavaView the major mode sets what mouse drags in the display do, and
	 * this display handles no drags.
	 */
	public void setMajorMode(int mode) {
		m_majorMode = mode;
	}

	public int getMajorMode() {
		return m_majorMode;
	}

	public void setBackgroundColor(Color color) {
		if (color == null)
			return;
		m_background = color;
		setBackground(color);
		repaint();
	}

	/**
	 * This flag and the next two are only stored and never read, whereas JavaView uses them when
	 * rendering.
	 */
	public void setEnabled3DLook(boolean flag) {
		m_3DLook = flag;
	}

	public void setEnabledZBuffer(boolean flag) {
		m_zBuffer = flag;
	}

	public void showDepthcue(boolean flag) {
		m_depthcue = flag;
	}

	public boolean update(Object event) {
		if (event == m_camera) {
			boolean fire;
			synchronized (this) {
				fire = !m_firingCamera;
				m_firingCamera = true;
			}
			if (fire) {
				try {
					PvCameraEvent ev = new PvCameraEvent(this, m_camera);
					for (PvCameraListenerIf l : m_cameraListeners)
						l.dragCamera(ev);
				} finally {
					synchronized (this) {
						m_firingCamera = false;
					}
				}
			}
		}
		repaint();
		return true;
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(250, 250);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(m_background);
		g.fillRect(0, 0, getWidth(), getHeight());
		if (getName() != null) {
			g.setColor(m_background.darker());
			g.drawString(getName(), 8, 16);
		}
	}
}
