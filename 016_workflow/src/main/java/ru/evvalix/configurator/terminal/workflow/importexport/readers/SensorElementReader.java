/*
 * Adds one sensor read from an XML node to the sensor list of the target document. read() makes
 * sure the document has a list, builds the sensor from the node's number attribute and child
 * entries, removes any sensor with the same number, appends the new one and updates the document's
 * sensor count. The subject must be an IImportExportDocument, because every step casts to it.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.shared.IImportExportSensor;
import ru.evvalix.configurator.terminal.workflow.importexport.Sensor;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementSensor;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class SensorElementReader implements XsdElementReader {
	/**
	 * Cast to IImportExportDocument wherever it is used, so any other type fails with
	 * ClassCastException inside read().
	 */
	private Object subject;
	private Node node;
	private PartsContainer preferences;
	
	public SensorElementReader(PartsContainer preferences, XsdElementSensor sensor, Method method,
			Object subject, Node node) {
		this.subject = subject;
		this.node = node;
		this.preferences =preferences;
	}

	@Override
	public void read() throws IllegalArgumentException {
		try {
			// The list is fetched and stored first, so the document holds a non-null list even
			// when parsing the sensor fails afterwards.
			List<IImportExportSensor> sensors = getDocumentSensorsCreateIfNull();
			IImportExportSensor sensor = parseSensor();
			// Removing before adding makes a repeated number replace the earlier sensor. With
			// sensors 1 and 2 in the list, reading sensor 2 again leaves 1 and the new 2, and the
			// count stays 2.
			removeSameSensor(sensors, sensor);
			sensors.add(sensor);
			((IImportExportDocument)subject).setSensorsCount(sensors.size());			
		} catch (Exception e) {
			// Covers a missing number attribute, a non-numeric number or entry, and a subject of
			// the wrong type. The message names no sensor.
			throw new IllegalArgumentException(
					"Error when read calibration tables!");
		}
	}

	/**
	 * Возвращает список датчиков из документа. Возможно создание списка в 
	 * случае, если в файле отсутствуют датчики. 
	 * 
	 * @return список датчиков
	 */
	private List<IImportExportSensor> getDocumentSensorsCreateIfNull() {
		IImportExportDocument document = (IImportExportDocument) subject;
		List<IImportExportSensor> result = document.getSensors();
		if (result == null) {
			result = new ArrayList<IImportExportSensor>();
		}
		// The list is set back even when it was already present, so after this call
		// document.getSensors() returns this same list.
		document.setSensors(result);
		return result;
	}

	/**
	 * Формирует датчик из считанных данных.
	 * 
	 * @return датчик
	 */
	private IImportExportSensor parseSensor() {
		IImportExportSensor sensor = new Sensor();
		// A missing "number" attribute makes getNamedItem return null, and the
		// NullPointerException that follows is handled by read().
		sensor.setNumber(Integer
				.parseInt(node.getAttributes().getNamedItem("number")
						.getTextContent()));
		// Entries come from the children of the same node. A failure there is rethrown by
		// SensorEntryElementReader and caught again in read().
		new SensorEntryElementReader(sensor, node).read();
		return sensor;
	}

	/**
	 * Удаляет из списка датчики с номером, соответствующим номеру 
	 * считанного датчика, если такие имеются.
	 * 
	 * @param sensors
	 * @param sensor
	 */
	private void removeSameSensor(List<IImportExportSensor> sensors,
			IImportExportSensor sensor) {
		Iterator<IImportExportSensor> iterator = sensors.iterator();
		// The iterator's own remove() lets the list shrink during traversal without a
		// ConcurrentModificationException, and it drops every match, not just the first.
		while (iterator.hasNext()) {
			if (iterator.next().getNumber() == sensor.getNumber()) {
				iterator.remove();
			}
		}
	}

}
