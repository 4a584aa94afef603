/*
 * Geozone vertex holding two BigDecimal coordinates that cannot change after construction and are
 * compared by value.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Geozone vertex in degrees: x is the longitude, y the latitude.
 */
public class Point {

	private final BigDecimal x;
	private final BigDecimal y;

	public Point(BigDecimal x, BigDecimal y) {
		this.x = x;
		this.y = y;
	}

	public BigDecimal getX() {
		return x;
	}

	public BigDecimal getY() {
		return y;
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument fails instanceof and gives false, while an instance of a subclass may
		// still compare equal.
		if (!(obj instanceof Point)) {
			return false;
		}
		Point other = (Point) obj;
		// BigDecimal.equals counts scale, so 1.0 and 1.00 make different points.
		return Objects.equals(x, other.x) && Objects.equals(y, other.y);
	}

	@Override
	public int hashCode() {
		return Objects.hash(x, y);
	}

	@Override
	public String toString() {
		return "Point [x=" + x + ", y=" + y + "]";
	}
}
