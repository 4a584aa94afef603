/*
 * Pairs each input mode with a code and a value. FREQUENCY and FREQUENCYp share code 1, so
 * lookup(1) returns FREQUENCY, the first in declaration order. Only lookupByValue tells the two
 * apart, through 20 and 21. In the map the later put for key 1 leaves FREQUENCYp. An unmatched
 * code or value yields OFF.
 */
package ru.evvalix.configurator.sensor.workflow.common.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum InputType {
	OFF(-1,-1), 
	ANALOGUE(0,10), 
	FREQUENCY(1,20), 
	FREQUENCYp(1,21); 

	private final int code;
	private final int value;

	private static final Map<Integer, InputType> map = new HashMap<Integer, InputType>();
	static {
		for (InputType inputType : EnumSet.allOf(InputType.class))
			map.put(inputType.getCode(), inputType);
	}

	private InputType(int code, int value) {
		this.code = code;
		this.value = value;
	}

	public int getValue(){
		return this.value;
	}

	public int getCode() {
		return code;
	}

	public static InputType lookup(int code) {
		for (InputType t : EnumSet.allOf(InputType.class))
			if (t.getCode() == code) {
				return t;
			}
		return OFF;
	}

	public static InputType lookupByValue(int value) {
		for (InputType t : EnumSet.allOf(InputType.class))
			if (t.getValue() == value) {
				return t;
			}
		return OFF;
	}

}
