/*
 * Holds the two thermal profile tables as lists of row entries. Both tables start as empty lists,
 * and each setter replaces its list.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import java.util.ArrayList;
import java.util.List;

import ru.evvalix.configurator.terminal.shared.IImportExportThermalProfile;
import ru.evvalix.configurator.terminal.shared.IImportExportThermalProfileEntry;

/**
 * The two tables of a thermal profile; a table missing from the file stays empty.
 */
public class ThermalProfile implements IImportExportThermalProfile {

	private List<IImportExportThermalProfileEntry> table1 = new ArrayList<IImportExportThermalProfileEntry>();
	private List<IImportExportThermalProfileEntry> table2 = new ArrayList<IImportExportThermalProfileEntry>();

	@Override
	public List<IImportExportThermalProfileEntry> getTable1() {
		return table1;
	}

	@Override
	public void setTable1(List<IImportExportThermalProfileEntry> table1) {
		// Stores the caller's list itself rather than a copy, so later changes the caller makes
		// show in this profile.
		this.table1 = table1;
	}

	@Override
	public List<IImportExportThermalProfileEntry> getTable2() {
		return table2;
	}

	@Override
	public void setTable2(List<IImportExportThermalProfileEntry> table2) {
		this.table2 = table2;
	}
}
