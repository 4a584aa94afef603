/*
 * Receiver of FirmwareEventsBroadcaster deliveries: initialize, general occurrence and terminate.
 */
package ru.evvalix.configurator.terminal.shared;

public interface IFirmwareListener {

	public void initialize(IFirmwareEvent event);	
	
	public void eventOccured(IFirmwareEvent event);
	
	public void terminate(IFirmwareEvent event);

}
