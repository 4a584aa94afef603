/*
 * Describes one numbered sensor and its list of entries, each an int code and an int value.
 */
package ru.evvalix.configurator.terminal.shared;

import java.util.List;

public interface IImportExportSensor {
	
	public abstract int getNumber();
	public abstract void setNumber(int number);
	
	public abstract List<IImportExportSensorEntry> getEntryes();
	public abstract void setEntryes(List<IImportExportSensorEntry> entryes);
}
