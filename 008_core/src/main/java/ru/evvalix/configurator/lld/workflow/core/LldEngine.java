/*
 * Runs one LldCore at a time inside an Eclipse Job. activate reads the port from preferences,
 * using lls_comport and falling back to calibrationPort, sets the speed and schedules coreJob. The
 * job builds the core under lock and holds until the core stops being active or is cleared.
 * deactivate stops the core, cancels the job and waits a bounded time. An LLS_PREFERENCE_CHANGED
 * event restarts everything, and port or speed changes fire property events and are forwarded to
 * ControlBus.
 */
package ru.evvalix.configurator.lld.workflow.core;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class LldEngine extends AbstractPropertyChangeSupport implements RuntimeEventListener {
	/**
	 * Taken from the sensor package's BeanFactory, not the one in this package.
	 */
	private ControlBus control = (ControlBus) ru.evvalix.configurator.sensor.workflow.core.BeanFactory
			.getBean(ControlBus.class, "ControlBus");
	private static final String NOTCONNECTED = I18n.getMessageForKey("Engine.NotConnected");
	protected static final String COULDNT_CONNECT = I18n.getMessageForKey("Engine.Failure");
	private boolean active = false;
	private AbstractLldCore newCore;
	private int speed;
	private String port;
	protected boolean engineJobSuspended = false;
	private int resetCounter = 0;

	private Object lock = new Object();

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		try {
			// Exceptions from activate or deactivate are only logged, so callers cannot tell that
			// they failed.
			if (active) {
				activate();
			} else
				deactivate();
		} catch (Exception e) {
			Funcs.printFullStack(e);
		}
	}

	private Job coreJob = new Job("CoreJob") {
		@Override
		protected IStatus run(IProgressMonitor monitor) {
			// The lock is held for the whole life of the core.
			synchronized (lock) {
				execute();
				try {
					// cancel sets newCore to null, which makes this call throw
					// NullPointerException; catching it ends the wait.
					while (LldEngine.this.getNewCore().isActive()) {
						Funcs.sleep(500);
					}
				} catch (NullPointerException npe) {
				}
			}
			return Status.OK_STATUS;
		}
	};

	private void activate() throws InterruptedException {
		Funcs.SystemOut(this, "Sensor activated");
		PreferenceStore.savePropertyToStore("last.perspective", "ru.evvalix.monitor.perspectives.newlld");
		active = true;
		control.setLblConnectionInfo(NOTCONNECTED);
		PreferenceStore.getInstance().addRuntimeEventListener(this);
		String lls_comport = PreferenceStore.getPropertyFromStore("lls_comport");
		// If both keys are empty, the engine is marked active but no job is scheduled and no core
		// runs.
		if (lls_comport.equals(""))
			lls_comport = PreferenceStore.getPropertyFromStore("calibrationPort");
		if (!lls_comport.equals("")) {
			setPort(lls_comport);
			setSpeed(PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed"));
			coreJob.schedule();
		}
	}

	private void deactivate() {
		active = false;
		cancel();
		int waitCount = 0;
		// Job.NONE is 0. A null result breaks at once; otherwise the loop waits in 500 ms steps
		// for at most seven sleeps (waitCount 0 through 6), about 3.5 seconds.
		while ((coreJob.getResult() == null) || (coreJob.getState() != 0)) {
			if (coreJob.getResult() == null)
				break;
			Funcs.sleep(500);
			if (waitCount++ > 5)
				break;
		}
		active = false;
		PreferenceStore.getInstance().removeRuntimeEventListener(this);
	}

	private void restart() {
		Funcs.SystemOut(this, "Restart!");
		// activate reads the port and speed again from the preference store, so the settings in
		// use are the stored ones.
		setActive(false);
		setActive(true);
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		Integer oldValue = this.speed;
		this.speed = speed;
		firePropertyChange("speed", oldValue, speed);
		control.setBaudrate(speed);
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		// An empty port falls back to COM1.
		if (port.equals(""))
			port = "COM1";

		String oldValue = this.port;
		this.port = port;
		firePropertyChange("port", oldValue, port);
		control.setPort(port);
	}

	public int getResetCounter() {
		return resetCounter;
	}

	public void setResetCounter(int resetCounter) {
		this.resetCounter = resetCounter;
	}

	private void execute() {
		// A speed of 0 (nothing stored yet) becomes 19200.
		int curSpeed = getSpeed() == 0 ? 19200 : getSpeed();
		setNewCore(new LldCore(getPort(), curSpeed));
		Funcs.SystemOut(this, LogLevel.INFO,
				"Start LLD core " + getPort() + "/" + curSpeed + " execute exited");
	}

	private void cancel() {
		// The core is stopped before the job is cancelled, so the job's wait loop can exit;
		// clearing newCore makes any later wait end at once.
		if (getNewCore() != null)
			getNewCore().stop();
		coreJob.cancel();
		setNewCore(null);
	}

	public AbstractLldCore getNewCore() {
		return newCore;
	}

	public void setNewCore(AbstractLldCore newCore) {
		this.newCore = newCore;
	}

	@Override
	public void onRuntimeEventOccured(RuntimeEvent re) {
		switch (re) {
		// Only this event is handled; all others are ignored.
		case LLS_PREFERENCE_CHANGED:
			setPort(PreferenceStore.getPropertyFromStore("lls_comport"));
			setSpeed(PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed"));
			restart();
			break;
		default:
			break;
		}
	}
}
