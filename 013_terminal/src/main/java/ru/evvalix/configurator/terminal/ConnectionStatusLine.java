/*
 * Keeps the workbench status line in step with the connection. It shows the serial port and speed,
 * or USB transport details, and the registrator name, or a searching message when none is found.
 * Firmware initialize and terminate events queue ACTIVATE or DEACTIVATE commands on a UI job,
 * which later fetches or disposes the firmware's status-line adapter on the UI thread. Name
 * changes from that adapter come back through propertyChange, and port and speed are bound to the
 * core config. A termination flag stops label updates while the firmware shuts down.
 */
package ru.evvalix.configurator.terminal;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.statusline.StatusLineBean;
import ru.evvalix.configurator.statusline.StatusProperties;
import ru.evvalix.configurator.terminal.core.ICoreConfig;
import ru.evvalix.configurator.terminal.core.TransportJobSerial;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.DataBinder;
import ru.evvalix.configurator.terminal.shared.FirmwareEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IFirmwareEvent;
import ru.evvalix.configurator.terminal.shared.IFirmwareListener;
import ru.evvalix.configurator.terminal.shared.IStatusLineAdapter;
import ru.evvalix.configurator.terminal.shared.TransportEvent;
import ru.evvalix.configurator.utils.shared.I18n;

public class ConnectionStatusLine implements IFirmwareListener,
		PropertyChangeListener {

	private enum CommandType {
		ACTIVATE, DEACTIVATE
	}

	/**
	 * A queued adapter request stamped with its creation time; compareTo orders commands by that
	 * time, earlier first.
	 */
	private class Command implements Comparable<Command> {

		private final Date creationDate = new Date();
		private final CommandType commandType;

		public Command(CommandType commandType) {
			this.commandType = commandType;
		}

		public CommandType getCommandType() {
			return commandType;
		}

		@Override
		public int compareTo(Command command) {
			return this.creationDate.compareTo(command.creationDate);
		}

	}

	private final static String CONN_STATUS = I18n
			.getMessageForKey("ConnectionStatusLine.StatusLine");

	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(
			this);

	/**
	 * Shared status-line bean; every label and progress change in this class goes through it.
	 */
	private StatusProperties slProps = (StatusProperties) StatusLineBean
			.getBean(StatusProperties.class, "StatusProperties");

	private String formattedInfo = "";

	private String portName = "";
	private int portSpeed = 0;

	private IStatusLineAdapter statuslineAdapter;
	private IFirmware firmware;
	private final AdapterJob commandJob;

	private String registratorInfo = null;
	private ICoreConfig config;
	private boolean termination;

	/**
	 * Needs a running workbench, because the UI job is built on the workbench display; the
	 * instance also registers itself as a firmware event listener.
	 */
	public ConnectionStatusLine() {
		this.commandJob = new AdapterJob(PlatformUI.getWorkbench()
				.getDisplay(), "ConnectionStatusLine Job");
		bindToCoreConfig();

		FirmwareEventsBroadcaster.getInstance().addListener(this);
	}

	private void bindToCoreConfig() {
		this.config = BeanFactory.getBean(ICoreConfig.class, "CoreConfig");
		DataBinder dataBinder = BeanFactory.getBean(DataBinder.class, "DataBinder");
		// Binds this object's portName and portSpeed bean properties to the config's port and
		// speed properties.
		dataBinder.bind(this, this, "portName", config, "port");
		dataBinder.bind(this, this, "portSpeed", config, "speed");
	}

	public String getFormattedInfo() {
		return formattedInfo;
	}

	/**
	 * Pushes the text straight to the status-line label instead of storing it, and drops it while
	 * termination is set.
	 */
	public void setFormattedInfo(String formattedInfo) {
		if (!termination) {
			slProps.setLblConnectionInfo(formattedInfo);
		}
	}

	/**
	 * The localized no-equipment text, also passed by deactivateAdapters and propertyChange,
	 * switches the process label to the search message with an indeterminate progress bar; any
	 * other value clears both. The argument must not be null, since equals is called on it.
	 */
	public void setRegistratorInfo(String licoSn) {
		if (licoSn.equals(I18n
				.getMessageForKey("ConnectionStatusLine.Noequipment"))) {
			slProps.setLblProcessInfo(I18n
					.getMessageForKey("ControlBus.Search"));
			slProps.setProgressIndeterminate(true);

		} else {
			slProps.setLblProcessInfo(null);
			slProps.setProgressIndeterminate(false);
		}
		slProps.setLblUnitInfo(licoSn);
	}

	public String getRegistratorInfo() {
		return registratorInfo;
	}

	public String getPortName() {
		return portName;
	}

	public void setPortName(String portName) {
		this.portName = portName;
		updateFormattedInfo("");
	}

	public int getPortSpeed() {
		return portSpeed;
	}

	/**
	 * A speed of 0 is taken as 115200, so setPortSpeed(0) stores 115200 and the text shows that
	 * speed.
	 */
	public void setPortSpeed(int portSpeed) {
		if (portSpeed == 0) {
			portSpeed = 115200;
		}

		this.portSpeed = portSpeed;
		updateFormattedInfo("");
	}

	/**
	 * For a serial transport the port and speed fill the CONN_STATUS pattern with the first "COM"
	 * removed, so "COM3" at 9600 passes "3" and 9600. Any other transport shows "USB: " followed
	 * by info, which the port setters pass as an empty string.
	 */
	private void updateFormattedInfo(String info) {
		if (config.getTransport() instanceof TransportJobSerial) {
			setFormattedInfo(String.format(CONN_STATUS,
					portName.replaceFirst("COM", ""), portSpeed));
		} else {
			setFormattedInfo(String.format("USB: %s", info));
		}
	}

	@Override
	public void initialize(IFirmwareEvent event) {
		// Cleared before ACTIVATE is queued, so labels update again for the new firmware.
		termination = false;
		synchronized (this) {
			this.firmware = event.getSource();
			// Queued and scheduled under the same monitor as terminate, so commands enter the
			// queue in event order.
			this.commandJob.addJob(new Command(CommandType.ACTIVATE));
			this.commandJob.schedule();
		}
	}

	@Override
	public void eventOccured(IFirmwareEvent event) {
		// Only transport events change the text, and their info is what the USB form shows.
		if (event instanceof TransportEvent && !termination) {
			updateFormattedInfo(((TransportEvent) event).getInfo());
		}
	}

	@Override
	public void terminate(IFirmwareEvent event) {
		// Set first so no label is written while the adapter is torn down.
		termination = true;
		synchronized (this) {
			this.commandJob.addJob(new Command(CommandType.DEACTIVATE));
			this.commandJob.schedule();
			// Cleared after queueing, so an ACTIVATE that has not yet run finds no firmware and
			// fetches no adapter.
			this.firmware = null;
		}
	}

	/**
	 * Runs on the UI thread from AdapterJob and subscribes only to the adapter's registratorName
	 * changes.
	 */
	private void activateAdapters() {
		if (this.firmware != null) {
			this.statuslineAdapter = (IStatusLineAdapter) this.firmware
					.getAdapter(IStatusLineAdapter.class);
			this.statuslineAdapter.addPropertyChangeListener("registratorName",
					this);
		}
		// Activation is posted again to the display queue. The runnable reads the field when it
		// runs, so a DEACTIVATE handled in between leaves it null and activation is skipped.
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
			@Override
			public void run() {
				if (statuslineAdapter != null) {
					statuslineAdapter.activate();
				}
			}
		});
	}

	/**
	 * Unsubscribes before disposing, so no name change arrives from a disposed adapter; with no
	 * adapter held it does nothing.
	 */
	private void deactivateAdapters() {
		if (this.statuslineAdapter != null) {
			this.statuslineAdapter.removePropertyChangeListener(
					"registratorName", this);
			this.statuslineAdapter.dispose();
			this.statuslineAdapter = null;
			// While termination is set, the unit label keeps its last value.
			if (!termination) {
				this.setRegistratorInfo(I18n
						.getMessageForKey("ConnectionStatusLine.Noequipment"));
			}
		}
	}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		this.propertyChangeSupport.addPropertyChangeListener(propertyName,
				listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.propertyChangeSupport.removePropertyChangeListener(listener);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (!termination) {
			if (statuslineAdapter != null) {
				setRegistratorInfo(statuslineAdapter.getRegistratorName());
			} else {
				setRegistratorInfo(I18n
						.getMessageForKey("ConnectionStatusLine.Noequipment"));
			}
		}
	}

	/**
	 * Runs all queued ACTIVATE and DEACTIVATE commands on the UI thread in each run, in the order they
	 * were added.
	 */
	private class AdapterJob extends UIJob {

		/**
		 * Filled from firmware event threads and drained on the UI thread, so a concurrent queue
		 * is used.
		 */
		private final ConcurrentLinkedQueue<Command> commands = new ConcurrentLinkedQueue<ConnectionStatusLine.Command>();
		private final Object lock = new Object();

		public void addJob(Command command) {
			this.commands.add(command);
		}

		public AdapterJob(Display display, String name) {
			super(display, name);
		}

		@Override
		public IStatus runInUIThread(IProgressMonitor monitor) {
			synchronized (this.lock) {
				// Drains the queue, since several schedules may coalesce into one run.
				Command command;
				while ((command = this.commands.poll()) != null) {
					if (command.getCommandType() == CommandType.ACTIVATE) {
						activateAdapters();
					}
					if (command.getCommandType() == CommandType.DEACTIVATE) {
						deactivateAdapters();
					}
				}
			}
			return Status.OK_STATUS;
		}
	}
}
