/*
 * Turns one integer SPN value into label text. The constructor used decides which of valuesMap,
 * dMultiply, dAdd and iAdd are set, and present tries them in a fixed order. The value arrives
 * through setValue from the binding made in the base constructor.
 */
package ru.evvalix.configurator.terminal.workflow.editors.can2;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import ru.evvalix.configurator.terminal.workflow.monitoringdata.CanMonitorData;
import ru.evvalix.configurator.terminal.workflow.monitors.CANMonitor2;
import ru.evvalix.configurator.terminal.workflow.preferences.CANPreference2;
import ru.evvalix.configurator.utils.shared.Binder;

/**
 * One integer SPN shown through a code map, or as raw * multiply + add with one decimal, or raw +
 * integer offset, or raw.
 */
public class CanDataPresentation extends AbstractCanDataPresentation {

	private int value;

	private Long2ObjectMap<String> valuesMap;

	private Double dMultiply;

	private Double dAdd;

	private Integer iAdd;

	public CanDataPresentation(CanMonitorData data, CANPreference2 preference, Binder binder, int spn,
			Long2ObjectMap<String> valuesMap) {
		super(data, preference, binder, spn);
		this.valuesMap = valuesMap;
	}

	public CanDataPresentation(CanMonitorData data, CANPreference2 preference, Binder binder, int spn,
			Double dMultiply) {
		super(data, preference, binder, spn);
		this.dMultiply = dMultiply;
	}

	public CanDataPresentation(CanMonitorData data, CANPreference2 preference, Binder binder, int spn,
			Double dMultiply, Double dAdd, Integer iAdd) {
		super(data, preference, binder, spn);
		this.dMultiply = dMultiply;
		this.dAdd = dAdd;
		this.iAdd = iAdd;
	}

	/**
	 * A code missing from the map shows as the unknown text followed by the raw number.
	 */
	@Override
	protected String present() {
		// A map from the first constructor takes precedence over any factor; the int value widens
		// to a long key for the lookup.
		if (valuesMap != null)
			return valuesMap.containsKey(value) ? valuesMap.get(value) : CANMonitor2.UNKNOWN + value;
		// The third constructor can set dMultiply, dAdd and iAdd together; then this
		// integer-offset branch wins and dAdd is ignored. For example, raw 100 with factor 0.1 and
		// iAdd -40 gives 10.0 - 40, shown as "-30.0". The "%.1f" output uses the default locale's
		// decimal separator.
		if (dMultiply != null && iAdd != null)
			return String.format("%.1f", dMultiply * value + iAdd);
		if (dMultiply != null && dAdd != null)
			return String.format("%.1f", dMultiply * value + dAdd);
		if (dMultiply != null)
			return String.format("%.1f", dMultiply * value);
		if (dAdd != null)
			return String.format("%.1f", dAdd + value);
		// Whole-number result without decimals, e.g. raw 5 with iAdd 10 gives "15".
		if (iAdd != null)
			return String.format("%d", iAdd + value);
		return value + "";
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
