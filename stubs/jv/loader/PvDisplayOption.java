/* Stands in for JavaView's jv.loader.PvDisplayOption: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.loader;

/** Display options read with a geometry file (none are used). */
public class PvDisplayOption {
}
