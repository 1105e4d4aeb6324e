/* Stands in for JavaView's jv.object.PsUtil: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.object;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File utilities. */
public final class PsUtil {

	private PsUtil() {
	}

	/** The extension of a file name (text after the last '.'), or null if it has none. */
	public static String getFileExtension(String fileName) {
		if (fileName == null)
			return null;
		int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		int dot = fileName.lastIndexOf('.');
		if (dot <= slash || dot == fileName.length() - 1)
			return null;
		return fileName.substring(dot + 1);
	}

	/**
	 * Opens a text file, read as UTF-8: name is a URL string (file:, jar:, http:...), a file
	 * path, or a path under the code base. Null if it cannot be opened.
	 */
	public static BufferedReader open(String name) {
		InputStream in = openStream(name);
		return in == null ? null : new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	/** Opens a stream as open(String) does; null if it cannot be opened. */
	public static InputStream openStream(String name) {
		if (name == null)
			return null;
		try {
			File f = new File(name);
			if (f.isFile())
				return Files.newInputStream(f.toPath());
		} catch (IOException | RuntimeException e) {
			// try as URL
		}
		for (String s : new String[] { name, PsConfig.getCodeBase() + name }) {
			try {
				return new URL(s).openStream();
			} catch (IOException | RuntimeException e) {
				// next
			}
		}
		return null;
	}
}
