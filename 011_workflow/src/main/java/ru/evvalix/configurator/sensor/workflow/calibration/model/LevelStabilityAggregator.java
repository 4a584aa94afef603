/*
 * Tracks a Stability value for each registered sensor number and answers whether every registered
 * sensor is in one of a given set of states.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model;

import java.util.HashMap;

import ru.evvalix.configurator.sensor.workflow.common.enums.Stability;

public class LevelStabilityAggregator {

	private HashMap<Integer, Stability> stabilityMap = new HashMap<Integer, Stability>();
	
	/**
	 * Adding a sensor that is already registered resets it to NOT_CONNECTED.
	 */
	public void addSensor(int sensNum) {
		stabilityMap.put(sensNum, Stability.NOT_CONNECTED);
	}
	
	public void removeSensor(int sensNum) {
		stabilityMap.remove(sensNum);
	}
	
	public void setStability(int sensNum, Stability stability) {
		if (stabilityMap.containsKey(sensNum)) // only sensors that were added
			stabilityMap.put(sensNum, stability);
	}
	
	/**
	 * Returns null for a sensor number that was never added.
	 */
	public Stability getStability(int sensNum) {
		return stabilityMap.get(sensNum);
	}
	
	/**
	 * Returns true when no sensors are registered, and false for a non-empty map when no states
	 * are passed.
	 */
	public boolean isAllInPossibleStates(Stability... possibleStates) {
		for (Stability stability : stabilityMap.values())
			if (! inPossibleStates(stability, possibleStates))
				return false;
		
		return true;
	}
	
	private static boolean inPossibleStates(Stability stability, Stability... possibleStates) {
		for (Stability possibleState : possibleStates)
			if (stability == possibleState)
				return true;
		
		return false;
	}
}
