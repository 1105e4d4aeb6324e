/* Stands in for JavaView's jv.object.PsDebug: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.object;

/** Debug messages. */
public final class PsDebug {

	private PsDebug() {
	}

	/** Prints a warning on standard error. */
	public static void warning(String message) {
		System.err.println("Warning: " + message);
	}
}
