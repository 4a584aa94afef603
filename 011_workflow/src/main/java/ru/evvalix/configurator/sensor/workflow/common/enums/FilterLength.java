/*
 * Four filter levels, each with a code and an inclusive value band: 0–9, 10–19, 20–29, 30–40. The
 * static lookups turn a code or a band edge back into a constant, or a raw value into a code. A
 * failed exact match falls back to MAX, while an out-of-band value falls back to OFF's code.
 */
package ru.evvalix.configurator.sensor.workflow.common.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum FilterLength {
	OFF(0, 0, 9), 
	MIN(1, 10, 19), 
	MID(2, 20, 29), 
	MAX(3, 30, 40); 

	private final int code;
	private final int valueMin;
	private final int valueMax;

	private static final Map<Integer, FilterLength> map = new HashMap<Integer, FilterLength>();
	static {
		for (FilterLength filterLength : EnumSet.allOf(FilterLength.class))
			map.put(filterLength.getCode(), filterLength);
	}

	private FilterLength(int code, int valueMin, int valueMax) {
		this.code = code;
		this.valueMin = valueMin;
		this.valueMax = valueMax;
	}

	/**
	 * Integer midpoint of the band, for example MIN gives (10+19)/2 = 14 and MAX gives (30+40)/2 =
	 * 35.
	 */
	public int getValue(){
		return (this.getValueMax()+this.getValueMin())/2;
	}
	
	public int getValueMin(){
		return this.valueMin;
	}
	
	public int getValueMax(){
		return this.valueMax;
	}
	
	public int getCode() {
		return code;
	}

	public static FilterLength lookup(int code) {
		for (FilterLength t : EnumSet.allOf(FilterLength.class))
			if (t.getCode() == code) {
				return t;
			}
		return MAX;
	}
	
	public static FilterLength lookupByValueMin(int valueMin) {
		for (FilterLength t : EnumSet.allOf(FilterLength.class))
			if (t.getValueMin() == valueMin) {
				return t;
			}
		return MAX;
	}
	
	public static FilterLength lookupByValueMax(int valueMax) {
		for (FilterLength t : EnumSet.allOf(FilterLength.class))
			if (t.getValueMax() == valueMax) {
				return t;
			}
		return MAX;
	}
	
	/**
	 * Scans the bands in declaration order, for example 25 gives MID's code 2. A value outside
	 * 0–40, such as 45 or -1, gives OFF's code 0.
	 */
	public static int lookupCodeByValue(int value){
		for (FilterLength t : EnumSet.allOf(FilterLength.class))
			if ((t.getValueMin()<=value) && (t.getValueMax()>=value)) {
				return t.getCode();
				}
		return FilterLength.OFF.getCode();
	}

	/**
	 * Only a null argument reaches the -1 result.
	 */
	public static int lookupValue(FilterLength filterLength){
		for (FilterLength t : EnumSet.allOf(FilterLength.class))
			if (t == filterLength) {
				return t.getValue();
			}
		return -1;
	}
}
