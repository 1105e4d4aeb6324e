/* Stands in for JavaView's jv.anim.PsTimeListenerIf: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.anim;

/** Told by a PsAnimation each time its time steps. */
public interface PsTimeListenerIf {
	boolean setTime(PsTimeEvent timeEvent);
}
