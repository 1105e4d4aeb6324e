/* Stands in for JavaView's jv.objectGui.PsImage: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.objectGui;

import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import jv.object.PsUtil;

/** A picture: loaded from a path (under the code base, a file or a URL string) or wrapping an Image. */
public class PsImage {

	private Image m_image;
	private String m_name;

	/** Loads the picture; getImage() is null when it cannot be read. */
	public PsImage(String path) {
		m_name = path;
		try (InputStream in = PsUtil.openStream(path)) {
			if (in != null)
				m_image = ImageIO.read(in);
		} catch (IOException e) {
			m_image = null;
		}
	}

	public PsImage(Image image, String name) {
		m_image = image;
		m_name = name;
	}

	public Image getImage() {
		return m_image;
	}

	public void setImage(Image image) {
		m_image = image;
	}

	public String getName() {
		return m_name;
	}
}
