/*
 * Groups two lists of thermal profile entries, table1 and table2, each reached through whole-list
 * getters and setters.
 */
package ru.evvalix.configurator.terminal.shared;

import java.util.List;

public interface IImportExportThermalProfile {
	
	public abstract List<IImportExportThermalProfileEntry> getTable1();
	public abstract void setTable1(List<IImportExportThermalProfileEntry> table1);
	
	public abstract List<IImportExportThermalProfileEntry> getTable2();
	public abstract void setTable2(List<IImportExportThermalProfileEntry> table2);
}
