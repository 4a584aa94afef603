/*
 * Holds calibration file content: two ints (reverse and step), sensor addresses keyed by sensor
 * number, and values keyed first by volume and then by sensor number. Getters return the live
 * maps, so callers can change them in place.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.impex;

import java.util.HashMap;
import java.util.Map;

public class CalibrationFileData {
	
	private int reverse;
	
	private int step;
	
	private Map<Integer, Integer> sensorAddressesByNumbers = new HashMap<Integer, Integer>();
	
	private Map<Integer, Map<Integer, Double>> sensorValuesByVolumes = new HashMap<Integer, Map<Integer, Double>>();
	
	public int getReverse() {
		return reverse;
	}

	public void setReverse(int reverse) {
		this.reverse = reverse;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}
	
	public Map<Integer, Integer> getSensorAddressesByNumbers() {
		return sensorAddressesByNumbers;
	}
	
	public Map<Integer, Map<Integer, Double>> getSensorValuesByVolumes() {
		return sensorValuesByVolumes;
	}
	
	/**
	 * A repeated number replaces the stored address.
	 */
	public void addSensorAddress(int number, int address) {
		sensorAddressesByNumbers.put(number, address);
	}
	
	/**
	 * Creates the inner map the first time a volume appears, so (100,1,2.5) then (100,2,3.0) give
	 * {100:{1:2.5, 2:3.0}}. A repeated volume and number pair overwrites the value.
	 */
	public void addSensorValue(int volume, int number, double value) {
		Map<Integer, Double> valuesByNumber = sensorValuesByVolumes.get(volume);
		if (valuesByNumber == null) {
			valuesByNumber = new HashMap<Integer, Double>();
			sensorValuesByVolumes.put(volume, valuesByNumber);
		}
		valuesByNumber.put(number, value);
	}

}
