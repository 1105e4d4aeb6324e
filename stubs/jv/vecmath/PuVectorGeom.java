/* Stands in for JavaView's jv.vecmath.PuVectorGeom: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.vecmath;

/** Geometric operations on vectors. */
public final class PuVectorGeom {

	private PuVectorGeom() {
	}

	/**
	 * Rotates point around the line through linePoint with direction lineDir by angle
	 * (radians, right-handed about lineDir) and stores the result in result, which may be
	 * the point itself. A zero direction leaves the point where it is.
	 */
	public static void rotatePointAroundLine(PdVector result, PdVector point, PdVector linePoint,
			PdVector lineDir, double angle) {
		double[] p = point.m_data, c = linePoint.m_data, d = lineDir.m_data;
		double len = Math.sqrt(d[0] * d[0] + d[1] * d[1] + d[2] * d[2]);
		double[] r = new double[] { p[0], p[1], p[2] };
		if (len != 0) {
			double kx = d[0] / len, ky = d[1] / len, kz = d[2] / len;
			double vx = p[0] - c[0], vy = p[1] - c[1], vz = p[2] - c[2];
			double cos = Math.cos(angle), sin = Math.sin(angle);
			double kv = kx * vx + ky * vy + kz * vz;
			// Rodrigues: v cos + (k x v) sin + k (k.v)(1 - cos)
			r[0] = c[0] + vx * cos + (ky * vz - kz * vy) * sin + kx * kv * (1 - cos);
			r[1] = c[1] + vy * cos + (kz * vx - kx * vz) * sin + ky * kv * (1 - cos);
			r[2] = c[2] + vz * cos + (kx * vy - ky * vx) * sin + kz * kv * (1 - cos);
		}
		if (result.m_data.length != 3)
			result.m_data = new double[3];
		System.arraycopy(r, 0, result.m_data, 0, 3);
	}
}
