/*
 * Pairs an int code with an int value; as primitives, neither can be null.
 */
package ru.evvalix.configurator.terminal.shared;

public interface IImportExportSensorEntry {
	
	public abstract int getCode();
	public abstract void setCode(int number);
	
	public abstract int getValue();
	public abstract void setValue(int number);
}
