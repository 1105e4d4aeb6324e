/* Stands in for JavaView's jv.vecmath.PdVector: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.vecmath;

/** A vector of doubles; the components are in the public array m_data. */
public class PdVector implements Cloneable {

	/** The components. */
	public double[] m_data;

	public PdVector(int size) {
		m_data = new double[size];
	}

	public PdVector(double x, double y) {
		m_data = new double[] { x, y };
	}

	public PdVector(double x, double y, double z) {
		m_data = new double[] { x, y, z };
	}

	public int getSize() {
		return m_data.length;
	}

	/** Copies the components of v into this vector (taking v's size). */
	public void copy(PdVector v) {
		if (m_data.length != v.m_data.length)
			m_data = new double[v.m_data.length];
		System.arraycopy(v.m_data, 0, m_data, 0, v.m_data.length);
	}

	/** Dot product over the components both vectors have. */
	public double dot(PdVector v) {
		double s = 0;
		for (int i = 0; i < Math.min(m_data.length, v.m_data.length); i++)
			s += m_data[i] * v.m_data[i];
		return s;
	}

	public static double dot(PdVector a, PdVector b) {
		return a.dot(b);
	}

	/** Euclidean length. */
	public double length() {
		return Math.sqrt(dot(this));
	}

	/** Angle between a and b in degrees (0 when one of them is zero). */
	public static double angle(PdVector a, PdVector b) {
		double la = a.length(), lb = b.length();
		if (la == 0 || lb == 0)
			return 0;
		double c = a.dot(b) / (la * lb);
		return Math.toDegrees(Math.acos(Math.max(-1.0, Math.min(1.0, c))));
	}

	/** Distance between the points a and b. */
	public static double dist(PdVector a, PdVector b) {
		int n = Math.max(a.m_data.length, b.m_data.length);
		double s = 0;
		for (int i = 0; i < n; i++) {
			double d = (i < a.m_data.length ? a.m_data[i] : 0) - (i < b.m_data.length ? b.m_data[i] : 0);
			s += d * d;
		}
		return Math.sqrt(s);
	}

	@Override
	public Object clone() {
		PdVector v = new PdVector(m_data.length);
		System.arraycopy(m_data, 0, v.m_data, 0, m_data.length);
		return v;
	}

	@Override
	public String toString() {
		return java.util.Arrays.toString(m_data);
	}
}
