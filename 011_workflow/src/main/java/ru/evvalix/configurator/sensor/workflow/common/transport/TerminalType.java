/*
 * Maps each terminal type to its integer device code, with lookups in both directions that scan
 * the constants in declaration order.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport;

import java.util.EnumSet;
import java.util.Iterator;

/**
 * Terminal types with their device codes
 */

public enum TerminalType {
	UNDEFINED(0),
	PROFI2(20203),
	OPTIM2(20236),
	LIGHT2(20253),
	PROFI2WIFI(20216),
	/**
	 * FIRSTLINE has code -1, so lookupTypeByCode(-1) returns it, and its code equals the -1 that
	 * lookupCodeByType returns for null.
	 */
	SMART2(20259), FIRSTLINE(-1);

	private int code;

	private TerminalType(int code) {
		setCode(code);
	}

	public int getCode() {
		return code;
	}

	/**
	 * Codes are mutable and shared by every user of the constant, so changing one alters later
	 * lookups.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public static int lookupCodeByType(TerminalType type) {
		Iterator<TerminalType> iterator = EnumSet.allOf(TerminalType.class).iterator();
		while (iterator.hasNext()) {
			TerminalType t = iterator.next();
			if (t == type)
				return t.getCode();
		}
		return -1;
	}

	/**
	 * Returns the first constant with the given code, or UNDEFINED when none matches; code 0 also
	 * gives UNDEFINED.
	 */
	public static TerminalType lookupTypeByCode(int code) {
		Iterator<TerminalType> iterator = EnumSet.allOf(TerminalType.class).iterator();
		while (iterator.hasNext()) {
			TerminalType t = iterator.next();
			if (t.getCode() == code)
				return t;
		}
		return UNDEFINED;
	}
	
}
