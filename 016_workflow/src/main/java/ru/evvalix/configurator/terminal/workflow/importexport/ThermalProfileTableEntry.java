package ru.evvalix.configurator.terminal.workflow.importexport;

import java.util.AbstractMap;

import ru.evvalix.configurator.terminal.shared.IImportExportThermalProfileEntry;

/**
 * One row of a thermal profile table: the row number "n" and its value.
 */
public class ThermalProfileTableEntry extends AbstractMap.SimpleEntry<Integer, Integer>
		implements IImportExportThermalProfileEntry {

	private static final long serialVersionUID = 1L;

	public ThermalProfileTableEntry(int key, int value) {
		// The key is the row number. equals and hashCode come from SimpleEntry and use both key
		// and value.
		super(key, value);
	}
}
