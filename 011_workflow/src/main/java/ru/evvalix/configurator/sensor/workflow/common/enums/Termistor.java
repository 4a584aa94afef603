/*
 * Thermistor part types keyed by codes 0–2, which equal their ordinals. lookupByCode returns null
 * for any other code, for example 3. lookup returns -1 only for a null argument. The static map
 * holds the same code-to-constant pairs.
 */
package ru.evvalix.configurator.sensor.workflow.common.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum Termistor {
	B57703M0103G040(0), 
	unset(1), 
	NCP18XH103F03RB(2); 

	int code;

	private static final Map<Integer, Termistor> map = new HashMap<Integer, Termistor>();
	static {
		for (Termistor termistor : EnumSet.allOf(Termistor.class))
			map.put(termistor.getCode(), termistor);
	}

	private Termistor(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static Termistor lookupByCode(int code) {
		for (Termistor t : EnumSet.allOf(Termistor.class))
			if (t.getCode() == code) {
				return t;
			}
		return null;
	}

	public static int lookup(Termistor termistor){
		for (Termistor t : EnumSet.allOf(Termistor.class))
			if (t == termistor) {
				return t.getCode();
			}
		return -1;		
	}

}
