/*
 * Runs a one-shot timeout that passes its delay to the registered listeners when it elapses;
 * starting again first cancels the pending timeout.
 */
package ru.evvalix.configurator.utils.shared;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RequestTimeOutTimer {
	
	private final List<RequestTimeOutTimerListener> listeners = new ArrayList<RequestTimeOutTimerListener>();

	private final Timer timer = new Timer();
	private TimerTask task;

	/**
	 * Listeners are called on the Timer's own thread, not the caller's.
	 */
	public void startTimer(final int msec) {
		stopTimer();
		task = (new TimerTask() {
			public void run() {
				try {
					fireOnTimer(msec);
					} catch (TimeoutException e) {
						e.printStackTrace();
					}
				}
			});
		
		timer.schedule(task, msec);
	}

	public void stopTimer() {
		if (task != null) {
			task.cancel();
			task = null;
			}
		}
	
	public void addTimeOutTimerListener(RequestTimeOutTimerListener listener) {
		listeners.add(listener);
		}

	public void removeTimeOutTimerListener(RequestTimeOutTimerListener listener) {
		listeners.remove(listener);
		}

	/**
	 * Returns a new array, so changing it leaves the registered list alone.
	 */
	public RequestTimeOutTimerListener[] getTimeOutTimerListeners() {
		return listeners.toArray(new RequestTimeOutTimerListener[listeners.size()]);
		}

	/**
	 * A TimeoutException from one listener ends the loop, so later listeners are not called; the
	 * task prints it.
	 */
	protected void fireOnTimer(final int msec) throws TimeoutException {
		EventObject e = new EventObject(this);
		for (RequestTimeOutTimerListener l : listeners) {
			l.onTimer(msec, e);
			}
		}
}
