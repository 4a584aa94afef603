/*
 * Contract for values that expose an integer code.
 */
package ru.evvalix.configurator.utils.shared;

public interface EnumValue {
	public int getCode();
}
