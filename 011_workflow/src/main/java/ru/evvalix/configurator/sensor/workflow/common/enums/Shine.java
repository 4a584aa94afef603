/*
 * Brightness levels whose codes run inversely: OFF is 255 and MAX is 0. Code and ordinal lookups
 * return null on no match, for example code 50 or ordinal 3. Ordinals 0, 1 and 2 give OFF, MED and
 * MAX.
 */
package ru.evvalix.configurator.sensor.workflow.common.enums;

import java.util.EnumSet;

public enum Shine {
	OFF(255),
	MED(100),
	MAX(0);
	
	int code;
	
	private Shine(int code){
		this.code=code;
	}

	public int getCode() {
		return code;
	}
	
	public static Shine lookupByCode(int code){
	    for (Shine s: EnumSet.allOf(Shine.class))
	    	if (s.getCode() == code)
	     		return s;
	    
	    return null;
	}

	public static int lookup(Shine shine){
		for (Shine t : EnumSet.allOf(Shine.class))
			if (t == shine) {
				return t.getCode();
			}
		return -1;		
	}
	
	public static Shine lookupByOrdinal(int ordinal){
	    for (Shine s: EnumSet.allOf(Shine.class))
	    	if (s.ordinal() == ordinal)
	     		return s;
	    
	    return null;
	}
}
