/*
 * Sensor categories with numeric codes, where ALL uses 255.
 */
package ru.evvalix.configurator.utils.shared;

import java.util.EnumSet;

public enum SensorType { UNDEFINED(0), ANALOG(1), DIGITAL(2), INDICATOR(3), ALL(255);
	
	private final int code;
	private SensorType(final int code) {
		this.code = code;
		}
	public int getCode() {
		return this.code;
		}
	
	/**
	 * Returns null for a code with no constant, for example 4.
	 */
	public static SensorType lookupByCode(final int code) {
		for (SensorType t : EnumSet.allOf(SensorType.class)) {
			if (t.getCode() == code) return t;
			}
		return null;
		}
	
	/**
	 * Returns the code of value, or -1 for null.
	 */
	public static int lookup(SensorType value) {
		for (SensorType concreteValue : EnumSet.allOf(SensorType.class)) {
			if (concreteValue == value) { 
				return concreteValue.getCode(); 
			}
		}
		return -1;
	}
}
