/*
 * Connects the rest of the application to a sensor core: activation reads the saved port and
 * speed, and a background job creates a SensorCore and holds the shared lock while that core stays
 * active. Deactivation saves the current sensor's settings, disconnects the core and waits briefly
 * for the job to end. Runtime events drive setup: a missing port opens a port-selection dialog,
 * and a changed preference reapplies port and speed and restarts the engine. Port and speed
 * changes are published both as property changes and to the control bus.
 */
package ru.evvalix.configurator.sensor.workflow.sensor;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.sensor.workflow.dialogs.NoComPortsWindow;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;
import ru.evvalix.configurator.utils.shared.RuntimeEventListener;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.store.Interconnect;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * Фасад между ядром работы датчиков и всем остальным окружением.
 */
public class SensorEngine extends AbstractPropertyChangeSupport implements RuntimeEventListener {
	protected static final String COULDNT_CONNECT = I18n.getMessageForKey("Engine.Failure");
	/**
	 * Шина управления пользовательскими действиями и состоянием.
	 */
	private ControlBus control = BeanFactory.getBean(ControlBus.class, "ControlBus");
	private static final String NOTCONNECTED = I18n.getMessageForKey("Engine.NotConnected");

	private boolean active = false;
	private AbstractSensorCore newCore;

	private int speed; //скорость
	private String port; //порт

	protected boolean engineJobSuspended = false;
	private int resetCounter = 0;
	private Object lock = new Object();

	/**
	 * Holds the lock for the core's whole life, polling every 500 ms. When cancel() nulls the
	 * core, getNewCore() throws NullPointerException, which ends the job. A concurrent activate()
	 * therefore blocks until that happens.
	 */
	private Job coreJob = new Job("CoreJob") {

		@Override
		protected IStatus run(IProgressMonitor monitor) {
			synchronized (lock) {
				execute();
				try {
					while (getNewCore().isActive()) {
						Funcs.sleep(500);
					}
				} catch (NullPointerException e) {
				}
			}
			return Status.OK_STATUS;
		}
	};

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		if (!active)
			deactivate();
		else
			activate();
	}

	/**
	 * Registers for events from both the preference store and the control bus before anything can
	 * fire NO_COMPORTS_FOUND. That event reaches onRuntimeEventOccured and opens the port dialog.
	 */
	private void activate() {
		synchronized (lock) {

			PreferenceStore.getInstance().addRuntimeEventListener(this);
			control.addRuntimeEventListener(this);

			PreferenceStore.savePropertyToStore("last.perspective",
					"ru.evvalix.monitor.perspectives.sensor.newlls");

			// setting default state
			active = true;
			control.setLblConnectionInfo(NOTCONNECTED);

			// getting last COM-port
			String port = PreferenceStore.getPropertyFromStore("lls_comport");

			// Falls back to the calibration port and copies it into lls_comport, so later
			// activations find it directly. If both are empty, it returns early and skips the
			// change-log reset below.
			if (port.equals("")) {
				port = PreferenceStore.getPropertyFromStore("calibrationPort");
				if (port.equals("")) {
					control.fireRuntimeEvent("SensorEngine", RuntimeEvent.NO_COMPORTS_FOUND);
					return;
				}
				port = PreferenceStore.getPropertyFromStore("calibrationPort");
				PreferenceStore.savePropertyToStore("lls_comport", port);
			}

			if (!port.equals("")) {
				setPort(port);
				setSpeed(PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed"));
				coreJob.schedule();
			}

		}
		chgLog.resetChanges();
		Funcs.SystemOut(this, "Sensor activated");
	}

	/**
	 * Only a sensor whose type is neither UNDEFINED nor INDICATOR has its type, address, port and
	 * speed pushed onto the preference stack.
	 */
	private void deactivate() {
		AttachedDevicesBean bean = BeanFactory.getBean(AttachedDevicesBean.class, "AttachedDevicesBean");
		if (bean.currentSensor.getParameters().getType() != SensorType.UNDEFINED
				&& bean.currentSensor.getParameters().getType() != SensorType.INDICATOR) {
			Interconnect stack = new Interconnect("ru.evvalix.monitor.perspectives.sensor.newlls");
			stack.addParameter("sensor.type", bean.currentSensor.getParameters().getType());
			stack.addParameter("sensor.address", new Integer(bean.currentSensor.getParameters().getAddress()));
			stack.addParameter("lls_comport",
					new String(PreferenceStore.getPropertyFromStore("lls_comport")));
			stack.addParameter("lls_transmitSpeed",
					new Integer(PreferenceStore.getIntPropertyFromStore("lls_transmitSpeed")));
			PreferenceStore.stack.push(stack);
		}
		chgLog.clear();
		cancel();
		int loops = 0;
		// The loop runs only while the job has a result and its state is not NONE. loops++ > 5
		// first holds on the seventh pass, so the wait is capped at seven 500 ms sleeps, about 3.5
		// s.
		while ((coreJob.getResult() == null || coreJob.getState() != Job.NONE) && coreJob.getResult() != null) {
			Funcs.sleep(500);
			if (loops++ > 5)
				break;
		}
		active = false;
		PreferenceStore.getInstance().removeRuntimeEventListener(this);
	}

	/**
	 * Deactivating first makes cancel() free the lock held by coreJob, so the following activate()
	 * can take it and schedule a new core.
	 */
	private void restart() {
		Funcs.SystemOut(this, "restart!");
		setActive(false);
		setActive(true);
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int newSpeed) {
		Integer oldSpeed = new Integer(speed);
		speed = newSpeed;
		this.firePropertyChange("speed", oldSpeed, speed);
		control.setBaudrate(newSpeed);
	}

	public String getPort() {
		return port;
	}

	public void setPort(String newPort) {
		// An empty port becomes COM1, so the core never receives an empty port name from here.
		if (newPort.equals(""))
			newPort = "COM1";
		String oldPort = port;
		port = newPort;
		this.firePropertyChange("port", oldPort, port);
		control.setPort(port);
	}

	public int getResetCounter() {
		return resetCounter;
	}

	public void setResetCounter(int resetCounter) {
		this.resetCounter = resetCounter;
	}

	private void execute() {
		// A speed of 0, for example when no speed is stored, is replaced by 19200.
		setNewCore(new SensorCore(getPort(), (getSpeed() == 0) ? 19200 : getSpeed()));
	}

	/**
	 * Disconnecting the core before nulling it stops its loops and clears its active flag. This
	 * ends the wait loop in coreJob.
	 */
	private void cancel() {
		if (getNewCore() != null)
			getNewCore().disconnect();
		coreJob.cancel();
		setNewCore(null);
	}

	public AbstractSensorCore getNewCore() {
		return newCore;
	}

	public void setNewCore(AbstractSensorCore newCore) {
		this.newCore = newCore;
	}

	private void noComPorts() {
		// Runs in the UI thread because it opens a blocking dialog. Only OK (open() returning 0)
		// without cancellation saves the chosen port and speed. Any failure while saving is
		// swallowed.
		new UIJob("NoComPortsWindow") {
			@Override
			public IStatus runInUIThread(IProgressMonitor monitor) {
				IStatus stat = new Status(Status.OK, "ru.evvalix.configurator.utils", "OK");
				NoComPortsWindow comportsDialog = new NoComPortsWindow(Funcs.getShell());
				comportsDialog.setBlockOnOpen(true);
				if (comportsDialog.open() == 0) {
					if (!comportsDialog.isCancelled()) {
						try {
							PreferenceStore.savePropertyToStore("lls_comport",
									comportsDialog.getPorts()[comportsDialog.getComSelected()]);
							PreferenceStore.savePropertyToStore("lls_transmitSpeed", comportsDialog.getSpeedSelected());
							// This event returns to onRuntimeEventOccured through the preference
							// store listener, which reapplies port and speed and restarts the
							// engine.
							PreferenceStore.getInstance().fireRuntimeEvent(RuntimeEvent.LLS_PREFERENCE_CHANGED);

						} catch (Throwable e) {
						}
					}
				}
				return stat;
			}
		}.schedule();
	}

	@Override
	public void onRuntimeEventOccured(RuntimeEvent event) {
		switch (event) {
		case NO_COMPORTS_FOUND:
			noComPorts();
			break;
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
