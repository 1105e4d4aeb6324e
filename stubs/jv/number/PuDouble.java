/* Stands in for JavaView's jv.number.PuDouble: a small replacement written from the
 * project's calls (the real library is not served by any registry here). */
package jv.number;

import jv.object.PsUpdateIf;

/**
 * A named double kept within its bounds. setDefBounds/setDefValue give the defaults that
 * init() applies; update tells the parent.
 */
public class PuDouble {

	private String m_name;
	private final PsUpdateIf m_parent;
	private double m_defMin = Double.NEGATIVE_INFINITY, m_defMax = Double.POSITIVE_INFINITY;
	private double m_defLine = 1, m_defArea = 1;
	private double m_defValue;
	private double m_min = Double.NEGATIVE_INFINITY, m_max = Double.POSITIVE_INFINITY;
	private volatile double m_value;

	public PuDouble(String name, PsUpdateIf parent) {
		m_name = name;
		m_parent = parent;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	/** Default bounds, and the line and page increments of a slider. */
	public void setDefBounds(double min, double max, double line, double area) {
		m_defMin = min;
		m_defMax = max;
		m_defLine = line;
		m_defArea = area;
	}

	public void setDefValue(double value) {
		m_defValue = value;
	}

	/** Applies the default bounds and value. */
	public void init() {
		m_min = m_defMin;
		m_max = m_defMax;
		m_value = clamp(m_defValue);
	}

	public void setBounds(double min, double max) {
		m_min = min;
		m_max = max;
		m_value = clamp(m_value);
	}

	/** Sets the value, kept within the bounds. */
	public void setValue(double value) {
		m_value = clamp(value);
	}

	public double getValue() {
		return m_value;
	}

	/** Tells the parent that this value has changed. */
	public boolean update(Object event) {
		return m_parent == null || m_parent.update(this);
	}

	private double clamp(double v) {
		return Math.max(m_min, Math.min(m_max, v));
	}
}
