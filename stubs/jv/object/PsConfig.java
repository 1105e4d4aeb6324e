/* Stands in for JavaView's jv.object.PsConfig: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.object;

import java.applet.Applet;
import java.awt.Frame;
import java.io.File;
import java.net.URL;

/** Global configuration, set up by jv.viewer.PvViewer(applet, frame). */
public final class PsConfig {

	private static String m_codeBase;
	private static boolean m_application;
	private static Applet m_applet;

	private PsConfig() {
	}

	/**
	 * Sets up the configuration: the code base is the applet's code base; it is an
	 * application when a frame is given (the applet runs in a PsMainFrame, not a browser).
	 */
	public static void init(Applet applet, Frame frame) {
		m_applet = applet;
		m_application = frame != null;
		m_codeBase = null;
		if (applet != null) {
			try {
				URL cb = applet.getCodeBase();
				if (cb != null)
					m_codeBase = withSlash(cb.toString());
			} catch (RuntimeException e) { // no stub: applet not hosted yet
				m_codeBase = null;
			}
		}
	}

	/**
	 * The code base as a URL string ending in '/'. Without an applet it is the classpath
	 * root holding these classes (or the working directory).
	 */
	public static String getCodeBase() {
		if (m_codeBase == null)
			m_codeBase = defaultCodeBase();
		return m_codeBase;
	}

	public static boolean isApplication() {
		return m_application;
	}

	public static Applet getApplet() {
		return m_applet;
	}

	/**
	 * A fixed string in this stub, unlike JavaView, which reports the version of the library
	 * itself.
	 */
	public static String getVersion() {
		return "1.0 (JavaView stand-in)";
	}

	static String withSlash(String s) {
		return s.endsWith("/") ? s : s + "/";
	}

	private static String defaultCodeBase() {
		try {
			URL loc = PsConfig.class.getProtectionDomain().getCodeSource().getLocation();
			if (loc != null && loc.toString().endsWith("/"))
				return loc.toString();
		} catch (RuntimeException e) {
			// fall through
		}
		try {
			return withSlash(new File(".").getCanonicalFile().toURI().toURL().toString());
		} catch (java.io.IOException e) {
			return "file:./";
		}
	}
}
