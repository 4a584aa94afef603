/*
 * Firmware event whose type starts as null until setType is called. FirmwareEventsBroadcaster sets
 * it before initialize and terminate deliveries.
 */
package ru.evvalix.configurator.terminal.shared;

public class FirmwareEvent implements IFirmwareEvent {
	
	private IFirmware source;
	private FirmwareEventType type;

	public FirmwareEvent(IFirmware source) {
		this.source = source;
	}	
	
	@Override
	public IFirmware getSource() {
		return source;
	}	

	public void setType(FirmwareEventType type) {
		this.type = type;
	}
	
	@Override
	public FirmwareEventType getType() {
		return type;
	}

}
