/* Stands in for JavaView's camera of jv.viewer: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.viewer;

import jv.project.PvCameraIf;
import jv.project.PvDisplayIf;
import jv.vecmath.PdVector;

/**
 * Camera state kept consistent: interest, unit view direction, distance (position =
 * interest - dist * viewDir), up vector orthogonal to the view direction, roll (degrees,
 * about the view direction from the y axis projected on the view plane to the up vector).
 * Starts at interest 0, looking along -z from distance 10, up y.
 */
public class PvCamera implements PvCameraIf {

	private final PvDisplayIf m_display;
	private double[] m_interest = { 0, 0, 0 };
	private double[] m_viewDir = { 0, 0, -1 };
	private double m_dist = 10;
	private double[] m_up = { 0, 1, 0 };
	private double m_scale = 1;

	public PvCamera(PvDisplayIf display) {
		m_display = display;
	}

	public synchronized PdVector getInterest() {
		return vec(m_interest);
	}

	public synchronized void setInterest(PdVector interest) {
		m_interest = arr(interest);
	}

	public synchronized PdVector getPosition() {
		return vec(add(m_interest, mul(-m_dist, m_viewDir)));
	}

	public synchronized void setPosition(PdVector position) {
		double[] d = sub(m_interest, arr(position));
		double len = norm(d);
		if (len == 0)
			return;
		m_dist = len;
		setDir(mul(1 / len, d));
	}

	public synchronized PdVector getViewDir() {
		return vec(m_viewDir);
	}

	public synchronized void setViewDir(PdVector viewDir) {
		double[] d = arr(viewDir);
		double len = norm(d);
		if (len != 0)
			setDir(mul(1 / len, d));
	}

	public synchronized double getDist() {
		return m_dist;
	}

	public synchronized void setDist(double dist) {
		m_dist = dist;
	}

	public synchronized double getRoll() {
		double[] b = base(m_viewDir);
		double cos = dot(b, m_up);
		double sin = dot(cross(b, m_up), m_viewDir);
		return Math.toDegrees(Math.atan2(sin, cos));
	}

	public synchronized void setRoll(double roll) {
		m_up = rotate(base(m_viewDir), m_viewDir, Math.toRadians(roll));
	}

	public synchronized PdVector getUpVector() {
		return vec(m_up);
	}

	public synchronized void setUpVector(PdVector up) {
		double[] u = orthoUnit(arr(up), m_viewDir);
		if (u != null)
			m_up = u;
	}

	public synchronized double getScale() {
		return m_scale;
	}

	public synchronized void setScale(double scale) {
		m_scale = scale;
	}

	/** Tells the display (which notifies its camera listeners). */
	public boolean update(Object event) {
		return m_display == null || m_display.update(this);
	}

	// new unit view direction; the up vector is kept, made orthogonal to it
	private void setDir(double[] d) {
		m_viewDir = d;
		double[] u = orthoUnit(m_up, d);
		m_up = u != null ? u : base(d);
	}

	// the y axis (or, looking along y, the z axis) made orthogonal to d
	private static double[] base(double[] d) {
		double[] u = orthoUnit(new double[] { 0, 1, 0 }, d);
		return u != null ? u : orthoUnit(new double[] { 0, 0, d[1] > 0 ? 1 : -1 }, d);
	}

	private static double[] orthoUnit(double[] v, double[] d) {
		double[] u = sub(v, mul(dot(v, d), d));
		double len = norm(u);
		return len < 1e-9 ? null : mul(1 / len, u);
	}

	private static double[] rotate(double[] v, double[] k, double a) {
		double c = Math.cos(a), s = Math.sin(a);
		return add(add(mul(c, v), mul(s, cross(k, v))), mul(dot(k, v) * (1 - c), k));
	}

	private static double[] arr(PdVector v) {
		double[] a = new double[3];
		System.arraycopy(v.m_data, 0, a, 0, Math.min(3, v.m_data.length));
		return a;
	}

	private static PdVector vec(double[] a) {
		return new PdVector(a[0], a[1], a[2]);
	}

	private static double[] add(double[] a, double[] b) {
		return new double[] { a[0] + b[0], a[1] + b[1], a[2] + b[2] };
	}

	private static double[] sub(double[] a, double[] b) {
		return new double[] { a[0] - b[0], a[1] - b[1], a[2] - b[2] };
	}

	private static double[] mul(double k, double[] a) {
		return new double[] { k * a[0], k * a[1], k * a[2] };
	}

	private static double dot(double[] a, double[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}

	private static double norm(double[] a) {
		return Math.sqrt(dot(a, a));
	}

	private static double[] cross(double[] a, double[] b) {
		return new double[] { a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0] };
	}
}
