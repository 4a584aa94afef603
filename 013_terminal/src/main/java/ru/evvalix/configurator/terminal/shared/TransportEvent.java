package ru.evvalix.configurator.terminal.shared;

/**
 * Connection state news from the core (connected, not connected, CRC error, port failure); it
 * carries no firmware, only the text to show.
 */
public class TransportEvent extends FirmwareEvent {

	private final String info;

	public TransportEvent(String info) {
		// No firmware goes with a transport event, so the base class gets null.
		super(null);
		this.info = info;
		// Listeners see every transport event as an INFO event.
		setType(FirmwareEventType.INFO);
	}

	public String getInfo() {
		return info;
	}

}
