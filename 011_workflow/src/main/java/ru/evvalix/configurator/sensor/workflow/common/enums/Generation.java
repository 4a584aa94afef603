/*
 * Maps device generation numbers 0–3 to constants in both directions. An unknown number becomes
 * UNDEFINED, and a null generation becomes -1.
 */
package ru.evvalix.configurator.sensor.workflow.common.enums;

import java.util.EnumSet;

public enum Generation {
	UNDEFINED(0),
	FIRST(1),
	SECOND(2),
	THIRD(3);
	
	
	private final int code;
		
	private Generation(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
	
	public static Generation lookupByCode(int code) {
		for (Generation t : EnumSet.allOf(Generation.class))
			if (t.code == code)
				return t;
		return UNDEFINED;
	}
	
	public static int lookup(Generation generation){
		for (Generation t : EnumSet.allOf(Generation.class))
			if (t == generation) {
				return t.code;
			}
		return -1;
	}
}
