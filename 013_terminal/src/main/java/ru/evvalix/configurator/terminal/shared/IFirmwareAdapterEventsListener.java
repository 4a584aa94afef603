/*
 * Callback for each event fired by FirmwareAdaptersEventsBroadcaster.
 */
package ru.evvalix.configurator.terminal.shared;

public interface IFirmwareAdapterEventsListener {

	public void firmwareAdapterEventOccured(IFirmwareAdapterEvent firmwareAdapterEvent);

}
