/*
 * Reads and writes vehicle calibration files as XML through StAX. In write mode ("w") the
 * constructor opens the output file and seeds default header values. open() then emits the XML
 * declaration, a signature comment, the tns:vehicle root and the header elements. After that,
 * callers add each sensor with openSensor, an optional addSensorAddress, one writeCalibrationPoint
 * per point and closeSensor, and close() ends the document and the file. In any other mode the
 * constructor opens two readers on the same file; open() validates with one, parses sensor tables
 * into fullTable with the other, and getDirtyTables hands them out.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.xml.XMLConstants;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.stax.StAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;
import org.xml.sax.SAXException;

import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImpExSensorParameters;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImportResultsAggregator;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class XmlProvider extends AbstractDocument {

	private static final String TNS_NAMESPACE = "http://schemes.evvalix.ru/vehicle";
	private static final String XSI_NAMESPACE = "http://www.w3.org/2001/XMLSchema-instance";
	private static final String _XSD = ".xsd";

	/**
	 * The writer and its file stream are created only in write mode, and the two readers only in
	 * read mode.
	 */
	private XMLStreamWriter xtw;
	private OutputStreamWriter fw;
	private Calendar c;
	private String mode = "w";
	private String file;
	/**
	 * Two readers are needed because validation consumes one stream to its end, which leaves the
	 * second one for parsing.
	 */
	private  XMLStreamReader xtr;
    private XMLStreamReader xtr1;
    /**
     * Maps each sensor number to its parsed calibration table; every read-mode open() replaces it
     * with a new aggregator.
     */
    private ImportResultsAggregator fullTable = new ImportResultsAggregator();
    /**
     * Largest number of points found in any single sensor table; it starts at 1 and only grows.
     */
    private int calibrationMaxPoints = 1;

	/**
	 * Initializes provider for write
	 * 
	 * @param filePath
	 */
	public XmlProvider(String filePath) throws IOException, XMLStreamException, FactoryConfigurationError {
		super();
		init(filePath, "w");
	}

	/**
	 * Initializes provider for write (mode = "w") or read mode (any other mode)
	 * 
	 * @param filePath
	 * @param mode
	 */
	public XmlProvider(String filePath, String mode) throws IOException, XMLStreamException,
			FactoryConfigurationError {
		super();
		init(filePath, mode);
	}

	/**
	 * Initializes provider with the given document attributes for write (mode = "w") or read mode
	 * 
	 * @param filePath
	 * @param id
	 * @param regNumber
	 * @param mode
	 */
	public XmlProvider(String filePath, String id, String regNumber, String mode) throws XMLStreamException,
			FactoryConfigurationError, IOException {
		super(id, regNumber);
		init(filePath, mode);
	}

	/**
	 * Stores the path and mode and takes the current local date; any exception is printed and then
	 * rethrown to the caller.
	 */
	private void init(String filePath, String mode) throws IOException, XMLStreamException {
		try {
			file = filePath;
			this.mode = mode;
			c = Calendar.getInstance();
			if (mode.equals("w")) {
				fw = new OutputStreamWriter(new FileOutputStream(filePath), Charset.forName("UTF-8").newEncoder());
				xtw = XMLOutputFactory.newInstance().createXMLStreamWriter(fw);
				setTagValue("id", "1");
				// Calendar.MONTH is zero-based, hence the +1: a month index of 2 with day 7 ends
				// the text in "-03-07".
				setTagValue("calibrationDate", String.format("%04d-%02d-%02d", c.get(Calendar.YEAR),
						c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
				// These defaults are kept through setTagValue, and open() reads them back with
				// getTagValue, so values a caller sets between construction and open() reach the
				// file.
				setTagValue("approximationBufferLength", "70");
				setTagValue("fillThreshold", "190");
				setTagValue("drainThreshold", "190");
				setTagValue("dutyConsumption", "0");
				setTagValue("roughFilterLength", "15");
				setTagValue("fineFilterLength", "10");
				setTagValue("registrationNumber", "New vehicle");
			} else {
				// DTDs and external entities are not needed for calibration files
				XMLInputFactory inputFactory = XMLInputFactory.newInstance();
				inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
				inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
				xtr = inputFactory.createXMLStreamReader(new FileReader (filePath));
				xtr1 = inputFactory.createXMLStreamReader(new FileReader (filePath));
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Returns false only when validation fails and the user does not confirm continuing; in every
	 * other case it returns true.
	 */
	public boolean open() throws XMLStreamException, IOException, SAXException {
	    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy zzz");
	    // The timestamp in the header comment is rendered in UTC whatever the local zone is.
	    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	    if (!mode.equals("w")) {
	        this.fullTable = new ImportResultsAggregator();
	    	if (isValid(xtr)) {
	    		Funcs.SystemOut(this, "File " + this.file + " validated successfully.");
	    	} else {
	    		// The confirmation dialog is offered only when
	    		// Funcs.isWOvalidatorsCalibrationMode() is true; otherwise an invalid file is
	    		// rejected at once.
	    		boolean confirm = false;
	    		if (Funcs.isWOvalidatorsCalibrationMode()) 
	    			confirm = Funcs.dialogMsg(I18n.getMessageForKey("ImportWrapper.ValidationError.Hdr"), I18n.getMessageForKey("ImportWrapper.ValidationError.Msg"));
	    		if (!confirm) {
	    			return false;
	    		}
	    	}
	    	// level tracks nesting from sensor downward, 1 inside sensor and 2 inside value; this
	    	// assumes a sensor holds only value children, since any end tag lowers level while it
	    	// is above 0.
	    	int sensorN = -1;
	    	double L = 0, I = 0;
	    	int level = 0;
	    	HashMap<Double, Double> xy = null;
	        while (xtr1.hasNext()) {
	            xtr1.next();
	            if (xtr1.getEventType() == XMLStreamConstants.START_ELEMENT) {
	                if (xtr1.getLocalName().equals("sensor")) {
	                    level++;
	                    // Each sensor starts a fresh table, and its number attribute must parse as
	                    // an integer or a NumberFormatException escapes.
	                    sensorN = Integer.parseInt(xtr1.getAttributeValue(null, "number"));
	                    xy = new HashMap<Double, Double>();
	                    Funcs.SystemOut(this, "sensor number " + sensorN);
	                }
	                if (xtr1.getLocalName().equals("value")) {
	                    level++;  
	                    // The code attribute is held here until the value's text arrives.
	                    I = Double.parseDouble(xtr1.getAttributeValue(null, "code"));
	                    
	                }
	            }
	            // Text at level 2 is the value element's body, the level, and it maps to the code:
	            // <value code="512">40</value> stores 40.0 -> 512.0, and a repeated level
	            // overwrites the code stored for it earlier.
	            if (xtr1.getEventType() == XMLStreamConstants.CHARACTERS && level == 2) {
	                String L_text = new String(xtr1.getText());
	                Funcs.SystemOut(this, "\tL = " + L_text + " I = " + I);
	                L = Double.parseDouble(L_text);
	                xy.put(L, I);
	                
	            }
	            if (xtr1.getEventType() == XMLStreamConstants.END_ELEMENT && level > 0) {
	                level--;
	                // Returning to level 0 means the sensor element has closed, so its table is
	                // stored under the sensor number and its point count may raise
	                // calibrationMaxPoints.
	                if (level == 0) {
	                	if (xy.entrySet().size() > calibrationMaxPoints)
	                		calibrationMaxPoints = xy.entrySet().size();
	                	this.fullTable.put(Integer.valueOf(sensorN), new ImpExSensorParameters(sensorN, xy));
	                }
	            }
	        }
	        return true;
	    } else {
	    	encoding = "UTF8";
	    	// If the writer rejects "UTF8" it falls back to "UTF-8"; encoding and version are
	    	// fields inherited from AbstractDocument.
	    	try {xtw.writeStartDocument(encoding, version);} catch (XMLStreamException notSupported) {
	    		encoding = "UTF-8"; xtw.writeStartDocument(encoding, version);};
			Funcs.debugInfo(this, "Output encoded "+encoding);
			// Newlines go straight to the underlying writer to place each element on its own line;
			// the comment holds the signature, the program version from the preference store and
			// the UTC time.
			fw.append("\n");xtw.writeComment("\n\t"+
					I18n.getMessageForKey("DocumentWriter.Sign")+
					PreferenceStore.getPropertyFromStore("programm.version") + "\n\t\t" + 
					sdf.format(new Date(System.currentTimeMillis())));
			fw.append("\n");xtw.writeStartElement("tns:vehicle");
			xtw.writeNamespace("tns", TNS_NAMESPACE);
			xtw.writeNamespace("xsi", XSI_NAMESPACE);
			// schemaLocation pairs the namespace with its .xsd address, separated by a space.
			xtw.writeAttribute("xsi:schemaLocation", TNS_NAMESPACE + " " + TNS_NAMESPACE + _XSD);
			// The root element is left open for the sensors and is closed by close().
			fw.append("\n");xtw.writeStartElement("id");
			xtw.writeCharacters(getTagValue("id"));xtw.writeEndElement();
			fw.append("\n");xtw.writeStartElement("calibrationDate");
			xtw.writeCharacters(getTagValue("calibrationDate"));xtw.writeEndElement();
			fw.append("\n");xtw.writeStartElement("approximationBufferLength");
			xtw.writeCharacters(getTagValue("approximationBufferLength"));xtw.writeEndElement();
			fw.append("\n");xtw.writeStartElement("fillThreshold");
			xtw.writeCharacters(getTagValue("fillThreshold"));xtw.writeEndElement();
			fw.append("\n");xtw.writeStartElement("drainThreshold");
			xtw.writeCharacters(getTagValue("drainThreshold"));xtw.writeEndElement();
			fw.append("\n");xtw.writeStartElement("dutyConsumption");
			xtw.writeCharacters(getTagValue("dutyConsumption"));xtw.writeEndElement();
			fw.append("\n");xtw.writeStartElement("roughFilterLength");
			xtw.writeCharacters(getTagValue("roughFilterLength"));xtw.writeEndElement();
			fw.append("\n");xtw.writeStartElement("fineFilterLength");
			xtw.writeCharacters(getTagValue("fineFilterLength"));xtw.writeEndElement();
			fw.append("\n");
	        return true;
	    }	
	}

	/**
	 * Loads vehicle.xsd from the ru.evvalix.configurator.utils bundle, resolves it to a local file
	 * and validates the whole stream against it. Any failure, including a missing schema, prints
	 * the stack trace and yields false; the error dialog appears only in debug mode.
	 */
	private boolean isValid(XMLStreamReader stream) {
		try {
			Bundle bundle = Platform.getBundle("ru.evvalix.configurator.utils");
			Path path = new Path("/schema/vehicle.xsd");
			URL fileURL = FileLocator.find( bundle, path, null );
			URL resolvedFileURL = FileLocator.toFileURL(fileURL);
			SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = sf.newSchema(new File(resolvedFileURL.getPath()));
			Validator validator = schema.newValidator();
			validator.validate(new StAXSource(stream));
			return true;
		} catch (Exception exc) {
			exc.printStackTrace();
			if (Funcs.isDebugMode())
				Funcs.errorMsg(I18n.getMessageForKey("XmlProvider.FileParserError")+"\n" + exc.getMessage());
			return false;
		}
	}

	/**
	 * Writes a fixed localized comment, then starts a sensor element that stays open for
	 * addSensorAddress and the points until closeSensor.
	 */
	public void openSensor(int sensorN) throws XMLStreamException, IOException {
		fw.append("\n");xtw.writeComment(I18n.getMessageForKey("XmlProvider.AnalogComment.CL"));
		fw.append("\n");xtw.writeStartElement("sensor");
		xtw.writeAttribute("number", Integer.toString(sensorN));
	}

	/**
	 * Must follow openSensor directly, before any point, because StAX can add attributes only to a
	 * start tag that is still open.
	 */
	public void addSensorAddress(int address) throws XMLStreamException {
		xtw.writeAttribute("address", Integer.toString(address));
	}

	/**
	 * Writes one point as <value code="stumps">level</value>, the layout open() reads back as a
	 * level -> code entry.
	 */
	public void writeCalibrationPoint(int pointLevel, int pointStumps) throws XMLStreamException, IOException {
		fw.append("\n");xtw.writeStartElement("value");
		xtw.writeAttribute("code", Integer.toString(pointStumps));
		xtw.writeCharacters(Integer.toString(pointLevel));
		xtw.writeEndElement();
	}

	/**
	 * Closes the innermost open element, which is the sensor as long as every point was closed by
	 * writeCalibrationPoint.
	 */
	public void closeSensor() throws XMLStreamException, IOException {
		xtw.writeEndElement();
		fw.append("\n");
	}

	/**
	 * writeEndDocument closes every element still open, including the root, before the stream
	 * writer and then the file are flushed and closed.
	 */
	public boolean close() throws XMLStreamException, IOException {
		xtw.writeEndDocument();
		xtw.flush();
		xtw.close();
		fw.close();
		return true;
	}

	/**
	 * Builds one comment from a localized heading followed by each entry's value on its own line;
	 * the keys are not used.
	 */
	public void addComment(Set<Map.Entry<Integer, String>> some) throws XMLStreamException {
		String s = "\n\t" + I18n.getMessageForKey("XmlProvider.AnalogComment.Detail") + "\n";
		for (Map.Entry<Integer, String> param : some)
			s += param.getValue() + "\n";
		xtw.writeComment(s+"\n");
	}

	/**
	 * Holds the tables from the last read-mode open(), and stays empty until one runs.
	 */
	public ImportResultsAggregator getDirtyTables() {
		return fullTable;
	}
}
