/* Stands in for JavaView's jv.object.PsPanel: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.object;

import java.awt.Panel;

/** A plain AWT panel. */
public class PsPanel extends Panel {
	private static final long serialVersionUID = 1L;

	public PsPanel() {
		super();
	}
}
