/*
 * Maps indicator colours to their icon paths.
 */
package ru.evvalix.configurator.utils.shared;

import java.util.EnumSet;

public enum SemaphoreColor {
	GREEN("icons/green.png"),
	YELLOW("icons/yellow.png"),
	RED("icons/red.png"),
	NOCOLOR("icons/bg.png");
	
	private String path;
	
	private SemaphoreColor(String path){
		this.setPath(path);
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Returns the icon path of value, falling back to the blank icon icons/bg.png when value is
	 * null.
	 */
	public static String lookup(SemaphoreColor value) {
		for (SemaphoreColor concreteValue : EnumSet.allOf(SemaphoreColor.class)) {
			if (concreteValue == value) { 
				return concreteValue.getPath(); 
				}
			}
		return NOCOLOR.getPath();
		}
}
