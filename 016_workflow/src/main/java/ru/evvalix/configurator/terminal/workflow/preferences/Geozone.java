/*
 * Describes a named zone as a list of Point vertices with a speed limit in km/h, and compares
 * zones by value. equals and hashCode both use the name, limit and vertex list and treat two null
 * fields as equal, so the pair stays consistent for hash-based collections as long as a zone is
 * not changed while stored.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Geozone {

	private String name;

	private BigDecimal maxSpeedKmPerHour;

	private List<Point> vertices = new ArrayList<Point>();

	public Geozone() {
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show up in the zone.
	 */
	public Geozone(String name, BigDecimal maxSpeedKmPerHour, List<Point> vertices) {
		super();
		this.name = name;
		this.maxSpeedKmPerHour = maxSpeedKmPerHour;
		this.vertices = vertices;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getMaxSpeedKmPerHour() {
		return this.maxSpeedKmPerHour;
	}

	public void setMaxSpeedKmPerHour(BigDecimal maxSpeedKmPerHour) {
		this.maxSpeedKmPerHour = maxSpeedKmPerHour;
	}

	public List<Point> getVertices() {
		return this.vertices;
	}

	public int getNumOfVertices(){
		// Gives 0 for a null list as well as an empty one; addVertex, by contrast, needs a
		// non-null list.
		if(null == vertices || vertices.isEmpty()) {
			return 0;
		} else {
			return vertices.size();
		}
	}

	public void setVertices(List<Point> vertices) {
		this.vertices = vertices;
	}

	public void addVertex(BigDecimal latitude, BigDecimal longtitude) {
		this.vertices.add(new Point(latitude, longtitude));
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.maxSpeedKmPerHour == null) ? 0 : this.maxSpeedKmPerHour.hashCode());
		result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
		result = prime * result + ((this.vertices == null) ? 0 : this.vertices.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		Geozone other = (Geozone) obj;
		if (this.maxSpeedKmPerHour == null) {
			if (other.maxSpeedKmPerHour != null) {
				return false;
			}
		} else if (!this.maxSpeedKmPerHour.equals(other.maxSpeedKmPerHour)) {
			return false;
		}
		if (this.name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!this.name.equals(other.name)) {
			return false;
		}
		if (this.vertices == null) {
			if (other.vertices != null) {
				return false;
			}
		} else if (!this.vertices.equals(other.vertices)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return new StringBuilder().append("Geozone [name=").append(this.name).append(", maxSpeedKmPerHour=")
				.append(this.maxSpeedKmPerHour).append(", vertices=").append(this.vertices).append("]").toString();
	}

}
