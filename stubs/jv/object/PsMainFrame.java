/* Stands in for JavaView's jv.object.PsMainFrame: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.object;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

/**
 * Hosts an applet as an application: a Frame holding the applet in its centre and giving it
 * an AppletStub and an AppletContext. Parameters come from arguments NAME=value; code base
 * and document base are the classpath root where the applet's classes and puzzle/ resources
 * resolve. Closing the frame ends the program.
 */
public class PsMainFrame extends Frame {
	private static final long serialVersionUID = 1L;

	/** The last document the host was asked to show (null until then). */
	private static volatile URL m_lastDocument;
	private static volatile String m_lastTarget;

	private final Applet m_applet;
	private final Map<String, String> m_params = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final URL m_codeBase;

	public PsMainFrame(Applet applet, String[] args) {
		super(applet == null ? "JavaView" : applet.getClass().getSimpleName());
		m_applet = applet;
		if (args != null)
			for (String a : args) {
				int eq = a == null ? -1 : a.indexOf('=');
				if (eq > 0)
					m_params.put(a.substring(0, eq).trim(), a.substring(eq + 1));
			}
		m_codeBase = rootOf(applet == null ? PsMainFrame.class : applet.getClass());
		setLayout(new BorderLayout());
		if (applet != null) {
			applet.setStub(new Stub());
			add(applet, BorderLayout.CENTER);
		}
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					if (m_applet != null) {
						m_applet.stop();
						m_applet.destroy();
					}
				} catch (RuntimeException ex) {
					// ending anyway
				}
				dispose();
				System.exit(0);
			}
		});
	}

	/** The parameters read from the arguments (NAME=value; names are not case sensitive). */
	public String getParameter(String name) {
		return m_params.get(name);
	}

	/** The code base (also the document base). */
	public URL getCodeBase() {
		return m_codeBase;
	}

	/** The last URL passed to the applet context's showDocument, or null. */
	public static URL getLastDocument() {
		return m_lastDocument;
	}

	/**
	 * Shows a page in a plain window (scrolled to its #anchor), as the browser would; records
	 * it first, so a headless run only records.
	 */
	public static void showDocument(URL url, String target) {
		m_lastDocument = url;
		m_lastTarget = target;
		if (url == null || GraphicsEnvironment.isHeadless())
			return;
		SwingUtilities.invokeLater(() -> {
			JEditorPane pane = new JEditorPane();
			pane.setEditable(false);
			pane.addHyperlinkListener(e -> {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null)
					showPage(pane, e.getURL());
			});
			showPage(pane, url);
			JFrame f = new JFrame(url.toString());
			f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			f.add(new JScrollPane(pane));
			f.setSize(700, 550);
			f.setVisible(true);
		});
	}

	private static void showPage(JEditorPane pane, URL url) {
		String p = url.getProtocol();
		try {
			if ("file".equals(p) || "jar".equals(p)) {
				pane.setPage(url); // scrolls to the reference (#anchor) once loaded
				return;
			}
		} catch (java.io.IOException e) {
			// shown as text below
		}
		pane.setContentType("text/html");
		pane.setText("<html><body><p>" + url + "</p></body></html>");
	}

	/** URL of the classpath root of c: where c's package directories (and puzzle/) start. */
	static URL rootOf(Class<?> c) {
		try {
			String res = c.getName().replace('.', '/') + ".class";
			URL u = c.getResource("/" + res);
			if (u != null) {
				String s = u.toString();
				return new URL(s.substring(0, s.length() - res.length()));
			}
		} catch (java.net.MalformedURLException | RuntimeException e) {
			// fall through
		}
		try {
			return new File(".").getCanonicalFile().toURI().toURL();
		} catch (java.io.IOException e) {
			return null;
		}
	}

	private class Stub implements AppletStub {
		private final AppletContext m_context = new Context();

		/**
		 * Always true here, even after the applet is stopped, unlike the AppletStub contract,
		 * where it turns false once stop is called.
		 */
		public boolean isActive() {
			return true;
		}

		public URL getDocumentBase() {
			return m_codeBase;
		}

		public URL getCodeBase() {
			return m_codeBase;
		}

		public String getParameter(String name) {
			return PsMainFrame.this.getParameter(name);
		}

		public AppletContext getAppletContext() {
			return m_context;
		}

		/**
		 * Resize requests are ignored, so the frame keeps its own size.
		 */
		public void appletResize(int width, int height) {
		}
	}

	private class Context implements AppletContext {
		private final Map<String, InputStream> m_streams = new HashMap<>();

		/**
		 * Never loads a clip and always gives null, where the AppletContext contract gives the
		 * clip at the URL.
		 */
		public AudioClip getAudioClip(URL url) {
			return null;
		}

		public Image getImage(URL url) {
			return Toolkit.getDefaultToolkit().getImage(url);
		}

		public Applet getApplet(String name) {
			return m_applet != null && name != null && name.equals(m_applet.getName()) ? m_applet : null;
		}

		public Enumeration<Applet> getApplets() {
			return Collections.enumeration(m_applet == null ? Collections.<Applet>emptyList()
					: Collections.singletonList(m_applet));
		}

		public void showDocument(URL url) {
			PsMainFrame.showDocument(url, null);
		}

		public void showDocument(URL url, String target) {
			PsMainFrame.showDocument(url, target);
		}

		/**
		 * Status text is dropped, where a browser's context shows it in its status line.
		 */
		public void showStatus(String status) {
		}

		public void setStream(String key, InputStream stream) {
			if (stream == null)
				m_streams.remove(key);
			else
				m_streams.put(key, stream);
		}

		public InputStream getStream(String key) {
			return m_streams.get(key);
		}

		public Iterator<String> getStreamKeys() {
			return m_streams.keySet().iterator();
		}
	}
}
