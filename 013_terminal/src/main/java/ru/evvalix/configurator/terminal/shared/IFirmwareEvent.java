/*
 * Read-only view of a firmware event: its source and type.
 */
package ru.evvalix.configurator.terminal.shared;

public interface IFirmwareEvent {
	
	public IFirmware getSource();
	
	public FirmwareEventType getType();

}
