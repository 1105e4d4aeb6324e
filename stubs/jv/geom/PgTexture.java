/* Stands in for JavaView's jv.geom.PgTexture: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.geom;

import java.awt.Image;

/** A texture: holds its image. */
public class PgTexture {

	private Image m_image;

	public PgTexture() {
	}

	public void setImage(Image image) {
		m_image = image;
	}

	public Image getImage() {
		return m_image;
	}
}
