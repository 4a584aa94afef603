package ru.evvalix.configurator.terminal.workflow.editors.can2;

import ru.evvalix.configurator.terminal.workflow.monitoringdata.CanMonitorData;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.utils.shared.Binder;

/**
 * An SPN whose value is an int array: each element, times the factor if one is given, with one
 * decimal and a leading space, for example [10, 20] with 0.5 gives " 5.0 10.0".
 */
public class CanArrayDataPresentation extends AbstractCanDataPresentation {

	private int[] value;

	private Double dMultiply;

	public CanArrayDataPresentation(CanMonitorData data, CANPreference2 preference, Binder binder, int spn) {
		super(data, preference, binder, spn);
	}

	public CanArrayDataPresentation(CanMonitorData data, CANPreference2 preference, Binder binder, int spn,
			Double dMultiply) {
		super(data, preference, binder, spn);
		this.dMultiply = dMultiply;
	}

	@Override
	protected String present() {
		String buf = "";
		// Each element adds a space in front of it, so a non-empty result starts with a space. An
		// empty array gives "".
		for (int element : value)
			buf = buf + " " + String.format("%.1f", dMultiply != null ? dMultiply * element : (double) element);
		return buf;
	}

	public int[] getValue() {
		return value;
	}

	public void setValue(int[] value) {
		this.value = value;
	}
}
