/*
 * A mutable code-value pair for one calibration point, with value equality so that lists of
 * entries compare by content.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import ru.evvalix.configurator.terminal.shared.IImportExportSensorEntry;

/**
 * One calibration point: the sensor code and the value it stands for.
 */
public class SensorEntry implements IImportExportSensorEntry {

	private int code;
	private int value;

	public SensorEntry() {
	}

	public SensorEntry(int code, int value) {
		this.code = code;
		this.value = value;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public void setCode(int code) {
		this.code = code;
	}

	@Override
	public int getValue() {
		return value;
	}

	@Override
	public void setValue(int value) {
		this.value = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SensorEntry)) {
			return false;
		}
		SensorEntry other = (SensorEntry) obj;
		return code == other.code && value == other.value;
	}

	@Override
	public int hashCode() {
		// Combines both fields, e.g. code 2 and value 5 give 31 * 2 + 5 = 67; overflow simply
		// wraps, which a hash allows.
		return 31 * code + value;
	}
}
