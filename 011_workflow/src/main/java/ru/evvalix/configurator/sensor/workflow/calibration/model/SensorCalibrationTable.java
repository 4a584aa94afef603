/*
 * Collects volume and indication rows for one sensor number in insertion order, with equality and
 * hashing based on the sensor number and the rows.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model;

import java.util.ArrayList;
import java.util.List;

public class SensorCalibrationTable {
	private final int sensorNmb;
	/**
	 * The returned list is the live one, so callers can change it directly.
	 */
	private final List<SensorCalibrationTableRow> rows;
		
	public SensorCalibrationTable(int sensorNmb) {
		this.sensorNmb = sensorNmb;	
		this.rows = new ArrayList<SensorCalibrationTableRow>();
	}

	public int getSensorNmb() {
		return sensorNmb;
	}

	public List<SensorCalibrationTableRow> getRows() {
		return rows;
	}
	
	/**
	 * Appends the row at the end and keeps duplicates.
	 */
	public void addRow(double volume, double indication) {
		addRow(new SensorCalibrationTableRow(volume, indication));
	}
	
	public void addRow(SensorCalibrationTableRow row) {
		rows.add(row);
	}
	
	/**
	 * Returns null when the table has no rows, and lastRow does the same.
	 */
	public SensorCalibrationTableRow firstRow() {
		if (rows.size() > 0)
			return rows.get(0);
		return null;
	}
	
	public SensorCalibrationTableRow lastRow() {
		int size = rows.size();
		if (size > 0)
			return rows.get(size-1);
		return null;
	}
	
	@Override
	public int hashCode() {
		// Combines the list's hash and sensorNmb with the usual multiplier of 31.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((rows == null) ? 0 : rows.hashCode());
		result = prime * result + sensorNmb;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SensorCalibrationTable other = (SensorCalibrationTable) obj;
		if (rows == null) {
			if (other.rows != null)
				return false;
		} else if (!rows.equals(other.rows))
			return false;
		if (sensorNmb != other.sensorNmb)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "SensorCalibrationTable [sensorNmb=" + sensorNmb + ", rows="
				+ rows + "]";
	}

}
