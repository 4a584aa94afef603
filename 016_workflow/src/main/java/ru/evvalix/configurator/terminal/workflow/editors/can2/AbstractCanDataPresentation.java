package ru.evvalix.configurator.terminal.workflow.editors.can2;

import ru.evvalix.configurator.terminal.workflow.monitoringdata.CanMonitorData;
import ru.evvalix.configurator.terminal.workflow.monitors.CANMonitor2;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.utils.shared.Binder;

/**
 * The text of one SPN's value label. The value follows the monitoring data's "SPN<number>"
 * property through the binder; whether the SPN is switched on comes from the CAN preferences.
 */
public abstract class AbstractCanDataPresentation {

	protected final int spn;

	private final CANPreference2 preference;

	/**
	 * Subclasses keep the value in a field without initializer: the binding below sets it before
	 * their own initializers would run.
	 */
	protected AbstractCanDataPresentation(CanMonitorData data, CANPreference2 preference, Binder binder, int spn) {
		this.spn = spn;
		this.preference = preference;
		// The property name is "SPN" plus the number, so SPN 190 reads "SPN190". Every subclass
		// needs a getter and setter for "value".
		binder.bindWithoutCommit(this, "value", data, "SPN" + spn);
	}

	/**
	 * The "off" text while the SPN is switched off in the terminal, else the value's text.
	 */
	public String updatePresentation() {
		// The enabled check runs on every call, so a change of preference shows at the next
		// update.
		return preference.isSPNEnabled(spn) ? present() : CANMonitor2.OFF_IN_TERMINAL;
	}

	protected abstract String present();
}
