/*
 * Process-wide singleton that relays firmware events to registered listeners. fireInitialize and
 * fireTerminate first stamp the event's type and then call the matching callback. fireOccured
 * passes the event to eventOccured unchanged. Every instance method is synchronized, so deliveries
 * and registration changes never interleave.
 */
package ru.evvalix.configurator.terminal.shared;

import java.util.ArrayList;
import java.util.List;

public class FirmwareEventsBroadcaster {

	private final List<IFirmwareListener> listeners;
	private static FirmwareEventsBroadcaster instance;
	
	private FirmwareEventsBroadcaster() {
		listeners = new ArrayList<>();
	}
	
	public synchronized void fireOccured(IFirmwareEvent event) {
		for (IFirmwareListener listener : listeners) {
			listener.eventOccured(event);
		}
	}
	
	public synchronized void fireInitialize(FirmwareEvent event) {
		// This mutates the caller's event, so an event that is reused keeps the type it was last
		// given.
		event.setType(FirmwareEventType.INITIALIZE);
		for (IFirmwareListener listener : listeners) {
			listener.initialize(event);
		}
	}
	
	public synchronized void fireTerminate(FirmwareEvent event) {
		event.setType(FirmwareEventType.TERMINATE);
		for (IFirmwareListener listener : listeners) {
			listener.terminate(event);
		}		
	}
	
	public synchronized void addListener(IFirmwareListener listener) {
		// A duplicate by equals is ignored, so a listener is called once per delivery.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public synchronized void removeListener(IFirmwareListener listener) {
		listeners.remove(listener);
	}	
	
	/**
	 * The instance is created on first call, with a second check made under the class lock.
	 */
	public static FirmwareEventsBroadcaster getInstance() {
		if (instance == null) {
			synchronized (FirmwareEventsBroadcaster.class) {
				if (instance == null) {					
					instance = new FirmwareEventsBroadcaster();
				}
			}
		}
		return instance;
	}
	
}
