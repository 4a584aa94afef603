/*
 * Loads a single geozone from an XML file. parse builds a DOM and requires exactly one geozone
 * element anywhere in the document. It then copies that element's name and speed limit and adds
 * each vertex element below it, in document order, as an (x, y) pair. The tag and attribute
 * constants are package-visible so GeozoneXmlWriter writes the same names. A missing attribute or
 * a non-numeric value ends the read with a checked exception, so a partly filled Geozone is never
 * returned.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.evvalix.configurator.terminal.workflow.importexport.exceptions.AttributeAbsentException;
import ru.evvalix.configurator.terminal.workflow.importexport.exceptions.NotSingleNodeException;
import ru.evvalix.configurator.terminal.workflow.importexport.exceptions.NumberParseException;
import ru.evvalix.configurator.terminal.workflow.preferences.Geozone;

/**
 * Reads one geozone from an XML file written by GeozoneXmlWriter:
 * {@code <geozone name=".." maxSpeedKmPerHour=".."><vertex x="lon" y="lat"/>...</geozone>}.
 */
public class GeozoneXmlReader {

	static final String GEOZONE = "geozone";
	static final String NAME = "name";
	static final String MAX_SPEED = "maxSpeedKmPerHour";
	static final String VERTEX = "vertex";
	static final String X = "x";
	static final String Y = "y";

	private final String fileName;

	public GeozoneXmlReader(String fileName) {
		this.fileName = fileName;
	}

	public Geozone parse() throws IOException, SAXException, ParserConfigurationException,
			NotSingleNodeException, AttributeAbsentException, NumberParseException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With this feature set, a file containing any DOCTYPE declaration fails with a
		// SAXException instead of being parsed.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		NodeList zones = factory.newDocumentBuilder().parse(new File(fileName)).getElementsByTagName(GEOZONE);
		if (zones.getLength() != 1) {
			throw new NotSingleNodeException(GEOZONE);
		}
		Element zone = (Element) zones.item(0);
		Geozone geozone = new Geozone();
		geozone.setName(getAttribute(zone, NAME));
		geozone.setMaxSpeedKmPerHour(parseNumber(getAttribute(zone, MAX_SPEED)));
		// getElementsByTagName searches all descendants, so nested vertex elements are included
		// too; a zone without vertices is returned with none added.
		NodeList vertices = zone.getElementsByTagName(VERTEX);
		for (int i = 0; i < vertices.getLength(); i++) {
			Element vertex = (Element) vertices.item(i);
			geozone.addVertex(parseNumber(getAttribute(vertex, X)), parseNumber(getAttribute(vertex, Y)));
		}
		return geozone;
	}

	private static String getAttribute(Element element, String name) throws AttributeAbsentException {
		// getAttribute alone cannot tell an absent attribute from an empty one, hence this check;
		// a present but empty name is kept as it is.
		if (!element.hasAttribute(name)) {
			throw new AttributeAbsentException(element.getTagName(), name);
		}
		return element.getAttribute(name);
	}

	private static BigDecimal parseNumber(String text) throws NumberParseException {
		try {
			// Trimming allows spaces around the number, e.g. " 37.5 " reads as 37.5; BigDecimal
			// also accepts exponent forms such as 1E2.
			return new BigDecimal(text.trim());
		} catch (NumberFormatException e) {
			throw new NumberParseException(text);
		}
	}
}
