/*
 * Checks an XML file against the vehicle.xsd schema shipped in the ru.evvalix.configurator.utils
 * plugin, then parses it into a DOM and gives each element child of the root to an
 * AnnotatedObjectReader bound to the target document. read() is the only public entry point, and
 * it runs the steps in order: readability check, schema validation, parsing. Parsing happens only
 * after validation succeeds. An unreadable file or a schema that cannot be located ends in
 * IOException, and a validation or parse failure ends in IllegalArgumentException.
 */
package ru.evvalix.configurator.terminal.workflow.importexport;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import ru.evvalix.configurator.terminal.shared.IImportExportDocument;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

/**
 * Read XML file
 */
public class DocumentReader {
	
	private final IImportExportDocument document;	// документ-родитель, в который будет производиться запись данных чтения из файла
	private final String filename;					// имя файла, из которого будет произведено чтение

	private PartsContainer preferences;			// экземпляр контейнера предпочтений
	
	/**
	 * Create Reader instance
	 */
	public DocumentReader(IImportExportDocument document, String filename, PartsContainer preferences) {
		this.document = document;
		this.filename = filename;
		this.preferences = preferences;
	}
	
	/**
	 * Read document content
	 */
	public void read() throws IOException, IllegalArgumentException {
		File file = new File(filename);
		// Validation must come before readDocument, because getNodes parses with DTD validation
		// turned off, so schema conformance is checked only here.
		validateXmlFile(new File(filename));
		readDocument(file);
	}

	/**
	 * Check, is valid document. Throw exception, if not
	 */
	private void validateXmlFile(File xmlFile) throws IOException, IllegalArgumentException {
		// canRead is false both for a missing file and for one without read permission, so a
		// single message covers both cases.
		if (!xmlFile.canRead()) {
			throw new IOException("File not found or access denied!");
		}
		Validator validator = createValidator();
		StreamSource streamSource = new StreamSource(xmlFile);
		try {
			// do not resolve external DTDs and entities of the validated file
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			// Any exception thrown by setProperty or validate is logged and turned into
			// IllegalArgumentException carrying only its localized message.
			validator.validate(streamSource);
		} catch (Exception e) {
			Funcs.SystemOut(this, LogLevel.ERROR, "Can't validate file: " + e);
			throw new IllegalArgumentException("File has got invalid data: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Create xsd-validator
	 */
	private Validator createValidator() throws IOException {
		Schema schema = null;
		
		SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		try {
			// The schema is looked up inside the plugin bundle and converted to a local file URL,
			// because newSchema is given a File. Any exception along this lookup is printed and
			// rethrown as IOException.
			Bundle bundle = Platform.getBundle("ru.evvalix.configurator.utils");
			Path path = new Path("/schema/vehicle.xsd");
			URL schLocation = FileLocator.find(bundle, path, null);
			URL fileURL = FileLocator.toFileURL(schLocation);
			String s = fileURL.getPath();
			schema = factory.newSchema(new File(s));
		} catch (Exception e) {
			e.printStackTrace();
			throw new IOException("Schema file not found!");
		}
		// schema cannot be null here, because every failure above throws before this line.
		return schema.newValidator();
	}
	
	/**
	 * True read document
	 * @param file - file to read
	 */
	private void readDocument(File file) throws IllegalArgumentException {
		// One reader serves all nodes, so the target's annotated setters are scanned once per
		// document.
		NodeList nodes = getNodes(file);
		AnnotatedObjectReader reader = new AnnotatedObjectReader(preferences, document);
		for (int i=0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			// Text, whitespace and comment nodes between elements are skipped, so only elements
			// reach the annotation lookup.
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				reader.read(node);
			}
		}
	}
	
	/**
	 * Parse file and return child nodes of its root element
	 */
	private NodeList getNodes(File file) throws IllegalArgumentException {
		DocumentBuilder builder = null;
		try {
			DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			// This turns off DTD validation only, since schema checking was already done in
			// validateXmlFile.
			domFactory.setValidating(false);
			domFactory.setNamespaceAware(true);
			// reject DOCTYPE declarations to prevent external entity resolution
			domFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = domFactory.newDocumentBuilder();
			org.w3c.dom.Document doc = builder.parse(file);
			Node root = doc.getDocumentElement();
			return root.getChildNodes();
		} catch (Exception e) {
			// Every parse failure ends here, including a file that contains a DOCTYPE. The
			// original cause is dropped.
			throw new IllegalArgumentException("Can't compile file!");
		} 
	}
}
