/*
 * Each stability state carries a status code, a color number and a description. The descriptions
 * are fetched through I18n once, when the enum initializes, so they stay fixed afterwards. Colors
 * are not unique: UNSTABLE and NOT_CONNECTED both use 3, and lookupByColor(3) returns UNSTABLE
 * because it is declared first. Any unmatched code or color, and a null stability in
 * lookupDescription, resolves to UNDEF.
 */
package ru.evvalix.configurator.sensor.workflow.common.enums;

import java.util.EnumSet;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Стабильность
 */
public enum Stability {
	STABLE(0, 5, I18n.getMessageForKey("Stability.Stable")),
	INPROC(1, 7, I18n.getMessageForKey("Stability.Inproc")),
	UNSTABLE(2, 3, I18n.getMessageForKey("Stability.Unstable")),
	UNDEF(100, 9, I18n.getMessageForKey("Stability.Undef")),
	NOT_CONNECTED(-1, 3, I18n.getMessageForKey("Stability.NotConnected"));


	private final int code;
	private final int color;
	private final String descr;

	
	private Stability(int code, int color, String descr) {
		this.code = code;
		this.color = color;
		this.descr = descr;
	}
		
	public int getCode() {
		return code;
	}

	public int getColor() {
		return color;
	}

	public String getDescription() {
		return descr;
	}

	public static Stability lookup(int code) {
		for (Stability t : EnumSet.allOf(Stability.class))
			if (t.code == code)
				return t;
		return UNDEF;
	}
	
	public static Stability lookupByColor(int color) {
		for (Stability t : EnumSet.allOf(Stability.class))
			if (t.color == color)
				return t;
		return UNDEF;
	}
	
	public static String lookupDescription(Stability stability){
		for (Stability t : EnumSet.allOf(Stability.class))
			if (t == stability) {
				return t.getDescription();
			}
		return UNDEF.getDescription();
	}

}
