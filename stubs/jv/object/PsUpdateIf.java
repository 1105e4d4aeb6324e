/* Stands in for JavaView's jv.object.PsUpdateIf: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.object;

/** Something that is told when an object it owns has changed (e.g. the parent of a PuDouble). */
public interface PsUpdateIf {
	boolean update(Object event);
}
