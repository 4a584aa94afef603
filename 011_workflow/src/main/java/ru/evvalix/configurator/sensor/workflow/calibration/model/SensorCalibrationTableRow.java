/*
 * An immutable pair of a volume and an indication, compared by the exact bit patterns of both
 * doubles.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model;

public class SensorCalibrationTableRow {
	private final double volume;
	private final double indication;

	/**
	 * No range checks are made, so any double is accepted, including NaN.
	 */
	public SensorCalibrationTableRow(double volume, double indication) {
		this.volume = volume;
		this.indication = indication;
	}

	public double getVolume() {
		return volume;
	}

	public double getIndication() {
		return indication;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(indication);
		// Folds the 64 bits of each double into 32 by XOR of its two halves, then mixes the
		// results with the multiplier 31.
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(volume);
		result = prime * result + (int) (temp ^ (temp >>> 32));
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
		SensorCalibrationTableRow other = (SensorCalibrationTableRow) obj;
		// Comparing doubleToLongBits makes NaN equal to NaN and keeps 0.0 and -0.0 apart, unlike
		// ==.
		if (Double.doubleToLongBits(indication) != Double
				.doubleToLongBits(other.indication))
			return false;
		if (Double.doubleToLongBits(volume) != Double
				.doubleToLongBits(other.volume))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "SensorCalibrationTableRow [volume=" + volume + ", indication="
				+ indication + "]";
	}

}
