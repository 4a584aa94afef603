/*
 * Fans adapter events out for one firmware. fireEvent wraps the adapter and subject with the
 * owning firmware into a FirmwareAdapterEvent and calls each listener in registration order. A
 * listener already in the list, by equals, is not added twice.
 */
package ru.evvalix.configurator.terminal.shared;

import java.util.ArrayList;
import java.util.List;

public class FirmwareAdaptersEventsBroadcaster {

	private final List<IFirmwareAdapterEventsListener> listeners;
	private final IFirmware parent;
	
	public FirmwareAdaptersEventsBroadcaster(IFirmware firmware) {
		listeners = new ArrayList<>();
		this.parent = firmware;
	}

	public void addListener(IFirmwareAdapterEventsListener listener) {
		synchronized (this) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public void removeListener(IFirmwareAdapterEventsListener listener) {
		synchronized (this) {
			listeners.remove(listener);
		}
	}

	/**
	 * Рассылка события {@code subject} от адаптера {@code adapter} всем слушателям.
	 */
	public void fireEvent(Object adapter, Object subject) {
		// The event is built outside the lock, and this one instance is passed to every listener.
		IFirmwareAdapterEvent event = new FirmwareAdapterEvent(parent, adapter, subject);
		// Delivery runs while holding the lock, so add and remove calls from other threads wait
		// until every listener has returned.
		synchronized (this) {
			for (IFirmwareAdapterEventsListener listener : listeners) {
				listener.firmwareAdapterEventOccured(event);
			}
		}
	}

}
