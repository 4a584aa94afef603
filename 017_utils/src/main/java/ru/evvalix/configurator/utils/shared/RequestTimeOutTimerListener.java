/*
 * Callback receiving the elapsed timeout in milliseconds and its event.
 */
package ru.evvalix.configurator.utils.shared;

import java.util.EventObject;

public interface RequestTimeOutTimerListener {
	public void onTimer(int msec, EventObject event) throws TimeoutException;
}
