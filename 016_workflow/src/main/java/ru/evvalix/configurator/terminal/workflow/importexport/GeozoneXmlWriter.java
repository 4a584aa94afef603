/*
 * Saves one geozone as an indented XML file. write builds a DOM with a geozone root carrying the
 * name and speed-limit attributes, adds one vertex child per point in the order getVertices yields
 * them, and then serializes the DOM to fileName. Because it uses GeozoneXmlReader's tag and
 * attribute names, the file can be read back by that reader.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.evvalix.configurator.terminal.workflow.preferences.Geozone;
import ru.evvalix.configurator.terminal.workflow.preferences.Point;

/**
 * Writes one geozone to an XML file in the form GeozoneXmlReader reads.
 */
public class GeozoneXmlWriter {

	private final String fileName;

	public GeozoneXmlWriter(String fileName) {
		this.fileName = fileName;
	}

	public void write(Geozone geozone) throws ParserConfigurationException, TransformerException {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element zone = document.createElement(GeozoneXmlReader.GEOZONE);
		zone.setAttribute(GeozoneXmlReader.NAME, geozone.getName());
		// toPlainString writes the number without an exponent, e.g. a BigDecimal of 1E+2 becomes
		// "100"; the reader parses it back to a numerically equal value.
		zone.setAttribute(GeozoneXmlReader.MAX_SPEED, geozone.getMaxSpeedKmPerHour().toPlainString());
		for (Point point : geozone.getVertices()) {
			Element vertex = document.createElement(GeozoneXmlReader.VERTEX);
			vertex.setAttribute(GeozoneXmlReader.X, point.getX().toPlainString());
			vertex.setAttribute(GeozoneXmlReader.Y, point.getY().toPlainString());
			zone.appendChild(vertex);
		}
		document.appendChild(zone);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(new File(fileName)));
	}
}
