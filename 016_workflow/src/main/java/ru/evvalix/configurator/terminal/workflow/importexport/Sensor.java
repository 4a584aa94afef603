/*
 * Holds one sensor's number and its list of calibration entries for import and export. The
 * getter's annotations mark the list as required "value" elements at order 0, the first position
 * among the sensor's elements. Equality and hashing use both the number and the list.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.evvalix.configurator.terminal.shared.IImportExportSensor;
import ru.evvalix.configurator.terminal.shared.IImportExportSensorEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementOrder;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementSensorEntry;

/**
 * Calibration table of one sensor. The number is written as the attribute of the sensor element,
 * the entries as its "value" children.
 */
public class Sensor implements IImportExportSensor {

	private int number;
	/**
	 * Starts empty, so a sensor made with the no-argument constructor has a list to add to; the
	 * other constructor and setEntryes store the caller's list itself, so later changes to that
	 * list show here.
	 */
	private List<IImportExportSensorEntry> entryes = new ArrayList<IImportExportSensorEntry>();

	public Sensor() {
	}

	public Sensor(int number, List<IImportExportSensorEntry> entryes) {
		this.number = number;
		this.entryes = entryes;
	}

	@Override
	public int getNumber() {
		return number;
	}

	@Override
	public void setNumber(int number) {
		this.number = number;
	}

	@Override
	@XsdElementOrder(order = 0)
	@XsdElementSensorEntry(name = "value", required = true)
	public List<IImportExportSensorEntry> getEntryes() {
		return entryes;
	}

	@Override
	public void setEntryes(List<IImportExportSensorEntry> entryes) {
		this.entryes = entryes;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Sensor)) {
			return false;
		}
		Sensor other = (Sensor) obj;
		// Lists compare element by element in order, so two sensors with the same entries in a
		// different order are not equal.
		return number == other.number && Objects.equals(entryes, other.entryes);
	}

	@Override
	public int hashCode() {
		return Objects.hash(number, entryes);
	}

	@Override
	public String toString() {
		// Prints only the entry count, not the entries themselves.
		return "Sensor [number=" + number + ", entryes=" + entryes.size() + "]";
	}
}
