/*
 * Builds the entry list of one sensor from the child elements of its XML node and replaces the
 * sensor's entries with it. Each child element supplies a code from its attribute and a value from
 * its text.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.evvalix.configurator.terminal.shared.IImportExportSensor;
import ru.evvalix.configurator.terminal.shared.IImportExportSensorEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.SensorEntry;

public class SensorEntryElementReader implements XsdElementReader {
	private IImportExportSensor sensor;
	private Node node;

	public SensorEntryElementReader(IImportExportSensor sensor, Node node) {
		this.node = node;
		this.sensor = sensor;
	}

	@Override
	public void read() throws IllegalArgumentException {
		try {
			NodeList nodes = node.getChildNodes();
			// The whole list is built before it is set, so a parse error part way through leaves
			// the sensor's existing entries unchanged.
			List<IImportExportSensorEntry> entries = parseEntryies(nodes);
			sensor.setEntryes(entries);
		} catch (Exception e) {
			// The sensor number must already be set, as SensorElementReader does before calling
			// read(), so that the message names the sensor.
			throw new IllegalArgumentException(
					"Error when read calibration tables  "
							+ sensor.getNumber());
		}
	}

	private List<IImportExportSensorEntry> parseEntryies(NodeList nodes) {
		List<IImportExportSensorEntry> result = new ArrayList<IImportExportSensorEntry>();

		for (int i = 0; i < nodes.getLength(); i++) {
			Node article = nodes.item(i);
			// Whitespace and comment nodes between the elements are skipped. Element names are not
			// checked, so any child element counts as an entry.
			if (article.getNodeType() == Node.ELEMENT_NODE) {
				int code = Integer.parseInt(article.getAttributes()
						.getNamedItem("code").getTextContent());
				// For example, a child with code="3" and text "15" yields SensorEntry(3, 15).
				// Surrounding whitespace in the text makes parseInt throw.
				int value = Integer.parseInt(article.getTextContent());
				result.add(new SensorEntry(code, value));
			}
		}

		// Returns an empty list when the node has no child elements.
		return result;
	}
}
