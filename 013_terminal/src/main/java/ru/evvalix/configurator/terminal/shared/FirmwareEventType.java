/*
 * Kinds of firmware events carried by an IFirmwareEvent.
 */
package ru.evvalix.configurator.terminal.shared;

public enum FirmwareEventType {
	INITIALIZE,
	TERMINATE,
	TRANSPORT_ERROR,
	INFO,
	INIT_COMPLETE
}
