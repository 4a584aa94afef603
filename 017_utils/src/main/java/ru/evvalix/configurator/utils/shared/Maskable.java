/*
 * Contract for values that report an integer offset.
 */
package ru.evvalix.configurator.utils.shared;

public interface Maskable {
	public int getOffset();
}
