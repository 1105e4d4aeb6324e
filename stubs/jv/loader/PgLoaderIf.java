/* Stands in for JavaView's jv.loader.PgLoaderIf: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.loader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.util.BitSet;

import jv.project.PgGeometryIf;
import jv.project.PgJvxSrc;

/** A reader of geometry files (what LegendasComuns implements). */
public interface PgLoaderIf {

	boolean isEnabledOptimization();

	void setGeometryOption(BitSet option);

	PvDisplayOption getDisplayOption();

	void setDisplayOption(PvDisplayOption option);

	boolean isAnimation();

	void setAnimation(boolean flag);

	PgJvxSrc[][] getAnimations();

	PgJvxSrc[] getGeometries();

	PgGeometryIf[] getSpecializedGeometries();

	boolean write(Writer out, PgJvxSrc[] geoms) throws IOException;

	boolean load(BufferedReader in);

	PgJvxSrc[] read(BufferedReader in);
}
