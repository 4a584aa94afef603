/*
 * Event record holding the firmware, the adapter that raised it and a subject. All three are fixed
 * in the constructor and only read afterwards.
 */
package ru.evvalix.configurator.terminal.shared;

public class FirmwareAdapterEvent implements IFirmwareAdapterEvent {
	
	private IFirmware firmware;
	private Object adapter;
	private Object subject;

	public FirmwareAdapterEvent(IFirmware firmware, Object adapter, Object subject) {
		this.firmware = firmware;
		this.adapter = adapter;
		this.subject = subject;
	}	
	
	@Override
	public IFirmware getFirmware() {
		return firmware;
	}	

	@Override
	public Object getAdapter() {
		return adapter;
	}

	@Override
	public Object getSubject() {
		return subject;
	}

}
