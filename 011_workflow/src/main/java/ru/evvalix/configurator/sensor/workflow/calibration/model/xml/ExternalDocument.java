/*
 * Moves calibration tables between the attached-device model and files picked in an SWT dialog:
 * writeDocument and readDocument use XML through XmlProvider, and save and load use a
 * semicolon-separated .ctb text format. Each public method first fetches AttachedDevicesBean into
 * the shared bean field, which getSensorInfo and the tank loops then read. getSensorInfo may also
 * add a tank 1 that holds the current sensor. Every method returns null when the dialog is
 * cancelled.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.stream.XMLStreamException;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.xml.sax.SAXException;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationBean;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationDataWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;
import ru.evvalix.configurator.sensor.workflow.calibration.model.SensorCalibrationTable;
import ru.evvalix.configurator.sensor.workflow.calibration.model.SensorCalibrationTableRow;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.CalibrationFileData;
import ru.evvalix.configurator.sensor.workflow.calibration.model.impex.ImportResultsAggregator;
import ru.evvalix.configurator.sensor.workflow.common.AttachedDevicesBean;
import ru.evvalix.configurator.sensor.workflow.common.Sensor;
import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.SensorUtils;
import ru.evvalix.configurator.sensor.workflow.common.Tank;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;
import ru.evvalix.configurator.utils.shared.MathUtils;
import ru.evvalix.configurator.utils.shared.SensorType;
import ru.evvalix.configurator.utils.shared.SwtUtils;

public class ExternalDocument {

	/**
	 * Dialog titles and log text come from I18n; the two extensions are appended to a chosen path
	 * when its filter was picked but the path lacks them.
	 */
	private final static String FILE_DIDNT_SELECT = I18n
			.getMessageForKey("ExternalDocument.FileNotSelected"), EXPORT = I18n
			.getMessageForKey("ExternalDocument.ExportHdr"), IMPORT = I18n
			.getMessageForKey("ExternalDocument.ImportHdr"), SAVE = I18n
			.getMessageForKey("ExternalDocument.SaveHdr"), LOAD = I18n
			.getMessageForKey("ExternalDocument.LoadHdr"), XML_EXTENSION = ".xml", CTB_EXTENSION = ".ctb";

	/**
	 * Filled with volume, voltage and frequency, in that order.
	 */
	private final static String ANALOGUE_COMMENT_FORMAT = I18n
			.getMessageForKey("ExternalDocument.AnalogComment");

	/**
	 * Set at the start of each public method; getSensorInfo reads it, so it must be set before
	 * that call.
	 */
	private AttachedDevicesBean bean;

	/**
	 * Queried for the flash-save volume multiplier and for multi-sensor mode.
	 */
	private final ControlBus control = BeanFactory.getBean(ControlBus.class,
			"ControlBus");

	/**
	 * For each tank, writes analogue comments and then one block of integer calibration points per
	 * sensor, scaled by the reference sensor's type. If close reports failure, the file is
	 * deleted; the path is returned in both cases.
	 */
	public String writeDocument(HashMap<Integer, CalibrationDataWrapper> data,
			Map<Integer, Integer> addrMapping) throws XMLStreamException,
			IOException, SAXException {
		bean = BeanFactory.getBean(AttachedDevicesBean.class,
				"AttachedDevicesBean");
		String path = null, ext = null;

		final String[] params = SwtUtils.openFileDialog(EXPORT, SWT.SAVE,
				new String[] { "*.xml", "*.*" });

		if (params == null) {
			Funcs.SystemOut(this, FILE_DIDNT_SELECT);
			return null;
		}

		// params[0] is compared with ".xml" below, and params[1] is the file path.
		ext = params[0];
		path = params[1];
		
		// "calib" becomes "calib.xml", while "a.xml.bak" is left as it is because it already
		// contains ".xml".
		if (ext.equals(XML_EXTENSION) && path.indexOf(XML_EXTENSION) < 0)
			path += XML_EXTENSION;

		// One reference sensor's type and parameters drive the scaling for every tank and sensor
		// written.
		SensorInfo info = getSensorInfo();
		SensorType type = info.type;
		final Sensor detector = info.parameters;
		final InputType iType = InputType.lookup(detector.getInputType());
		final XmlProvider writer = new XmlProvider(path);
		Map<Integer, SensorCalibrationTable> sensors;

		writer.open();

		for (Entry<Integer, Tank> t : bean.getTanks().entrySet()) {
			// Tables are looked up by the tank's own number, not by its key in the tanks map.
			sensors = data.get(t.getValue().getNumber())
					.getCalibrationTablesBySensors();
			// Acts only for analogue sensors and reads sensor 1's table.
			addAnalogueComment(sensors, writer, detector, iType);
			for (Entry<Integer, SensorOnlineParameters> s : t.getValue()
					.getSensors().entrySet()) {
				// The written address is zero-based (see getWritableAddress).
				writer.openSensor(getWritableAddress(s.getValue()
						.getParameters().getAddress(), addrMapping));
				// Declared outside the row loop. When the analogue conversion throws, a row keeps
				// the previous row's indication, or 0 for the first row.
				double indvalue = 0;
				for (SensorCalibrationTableRow r : sensors.get(
						s.getKey()).getRows()) {
					Funcs.SystemOut(this, r.toString());
					int volValueInt = 0;
					// Analogue volume is scaled by 10 and rounded; for example 12.34 becomes 123.
					if (type == SensorType.ANALOG) {
						// fuel gauge uses indication, calculated from
						// analog
						volValueInt = MathUtils.round(r.getVolume() * 10);

						try {
							indvalue = SensorUtils
									.calculateNormalizeIndicationByAnalogueValue(
											detector, r.getIndication());
						} catch (RuntimeException skipped) {
						}
					}
					else if (type == SensorType.DIGITAL || type == SensorType.INDICATOR) {
					 // A volume of 12.3 is written as 12 in flash-save mode and as 123 otherwise.
					 int multiplier = control.isWalkToSaveFlash() ? 1 : 10;
						volValueInt = MathUtils.round(r.getVolume()
								* multiplier);
						indvalue = r.getIndication();
					} else if (type == SensorType.UNDEFINED) {
						// do nothing
					}
					// Negative values are clamped to 0 before writing.
					if (indvalue < 0)
						indvalue = 0;
					if (volValueInt < 0)
						volValueInt = 0;
					Funcs.SystemOut(this,
							"writeCalibrationPoint(v=" + volValueInt
									+ ", i=" + indvalue + ")");
					writer.writeCalibrationPoint(volValueInt,
							MathUtils.round(indvalue));
				}
				writer.closeSensor();
			}
		}
		// On failure the file is made writable and then deleted.
		if (!writer.close()) {
			File file = new File(path);
			file.setWritable(true);
			boolean rem = file.delete();
			Funcs.SystemOut(this, path + " removed " + rem);
		}
		return path;
	}

	/**
	 * For example, address 5 mapped to 3 yields 2, and an unmapped 5 yields 4. A null or empty
	 * mapping also falls through to address - 1.
	 */
	private static int getWritableAddress(int address,
			Map<Integer, Integer> addrMapping) {
		if (addrMapping != null && !addrMapping.isEmpty()
				&& addrMapping.containsKey(address))
			return addrMapping.get(address) - 1;
		return address - 1;
	}

	/**
	 * Returns the reader's tables when the file opens. Any exception is logged and yields null, as
	 * do a cancelled dialog and a failed open.
	 */
	public ImportResultsAggregator readDocument() {
		bean = BeanFactory.getBean(AttachedDevicesBean.class,
				"AttachedDevicesBean");
		String path = null;
		try {
			final String[] params = SwtUtils.openFileDialog(IMPORT, SWT.OPEN,
					new String[] { "*.xml", "*.*" });

			if (params != null) {
				path = params[1];
				final XmlProvider reader = new XmlProvider(path, "r");
				if (reader.open()) {
					return reader.getDirtyTables();
				} else
					Funcs.SystemOut(this,
							"XML document doesn't open for read");
			} else
				Funcs.SystemOut(this, FILE_DIDNT_SELECT);

		} catch (Exception e) {
			Funcs.trashConsoleOut(this,
					"Read xml file: " + path + " caught " + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Saves the calibration data of all tanks to a .ctb file.
	 * 
	 * @return Path to saved file.
	 * @throws IOException
	 */
	public String save() throws IOException {
		// Each tank writes a "reverse;step;" line, then its sensors' old addresses, then one line
		// per record: the volume followed by one indication per sensor. Every line ends in ';'.
		bean = (AttachedDevicesBean) BeanFactory.getBean(
				AttachedDevicesBean.class, "AttachedDevicesBean");
		CalibrationBean data = BeanFactory.getBean(CalibrationBean.class,
				"DataBean");

		String path = null, ext = null;
		final String[] params = SwtUtils.openFileDialog(SAVE, SWT.SAVE,
				new String[] { "*.ctb", "*.*" });

		if (params == null) {
			Funcs.SystemOut(this, FILE_DIDNT_SELECT);
			return null;
		}

		ext = params[0];
		path = params[1];

		// Uses the same extension rule as writeDocument.
		if (ext.equals(CTB_EXTENSION) && path.indexOf(CTB_EXTENSION) < 0)
			path += CTB_EXTENSION;

		CalibrationVolumeRecord[] records;
		OutputStreamWriter writer = null;

		try {
			// The finally block closes the writer even when a write throws; the IOException still
			// propagates.
			writer = new OutputStreamWriter(new FileOutputStream(path),
					Charset.forName("UTF-8"));

			int tank;
			for (Entry<Integer, Tank> t : bean.getTanks().entrySet()) {
				tank = t.getValue().getNumber();

				// Tank params
				Tank configuredTank = t.getValue();
				// A reversed tank with step 10 gives "1;10;".
				writer.write(String.format("%d;%d;\n", (configuredTank
						.isReverse() ? 1 : 0), configuredTank
						.getCalibrationStep()));

				// Sensor params
				StringBuilder buffer = new StringBuilder();
				for (SensorOnlineParameters s : configuredTank.getSensors()
						.values())
					buffer.append(s.getOldAddress()).append(';');
				// The trailing ';' adds no field on reading, because split drops empty tokens.
				writer.write(buffer.toString() + "\n");

				// Calibration data
				// put all together: rows one-by-one
				Set<Integer> sensors = configuredTank.getSensors().keySet();

				records = data.getViewerTableForTank(tank);
				for (CalibrationVolumeRecord rec : records) {
					buffer = new StringBuilder();
					buffer.append(rec.getVolume()).append(';');
					// Columns follow the key order of the same sensor map whose values gave the
					// address line. Each indication is looked up by key - 1.
					for (Integer addr : sensors)
						buffer.append(rec.getIndicationByNumber(addr - 1))
								.append(';');
					writer.write(buffer.toString() + "\n");
				}
			}
		} finally {
			if (writer != null)
				writer.close();
		}
		return path;
	}

	/**
	 * Loads calibration data from a .ctb file.
	 * 
	 * @throws IOException
	 */
	public CalibrationFileData load() throws IOException {
		// Parse failure becomes a RuntimeException naming the path. The reader is closed before
		// parsed is checked.
		bean = BeanFactory.getBean(AttachedDevicesBean.class,
				"AttachedDevicesBean");
		String path = null;
		final String[] params = SwtUtils.openFileDialog(LOAD, SWT.OPEN,
				new String[] { "*.ctb", "*.*" });

		if (params != null) {
			path = params[1];

			BufferedReader reader = null;
			CalibrationFileData parsed = null;

			try {
				reader = new BufferedReader(new FileReader(path));
				parsed = parse(reader);
			} finally {
				if (reader != null)
					reader.close();
			}

			if (parsed != null) {
				return parsed;
			}
			else
				throw new RuntimeException("Error while parsing " + path);
		} else
			Funcs.SystemOut(this, FILE_DIDNT_SELECT);

		return null;
	}

	/**
	 * Reads only the first tank block, up to the next tank's header: any other line with a different
	 * field count makes the whole parse return null, as does any number format error.
	 */
	private CalibrationFileData parse(BufferedReader reader) {
		try {
			String line;
			String[] fields;
			int numberOfSensors;
			CalibrationFileData data = new CalibrationFileData();

			// Parse tank params
			fields = split(reader.readLine());
			if (fields.length != 2) {
				return null;
			}
			data.setReverse(Integer.parseInt(fields[0]));
			data.setStep(Integer.parseInt(fields[1]));

			// Parse sensor addresses
			fields = split(reader.readLine());
			// A blank address line splits to an empty array.
			if (fields.length < 1) {
				return null;
			}
			for (int i = 0; i < fields.length; i++)
				data.addSensorAddress(i, Integer.parseInt(fields[i]));
			// Fixes the width of every data row at numberOfSensors + 1.
			numberOfSensors = fields.length;

			while ((line = reader.readLine()) != null) {
				fields = split(line);
				// The next tank's header "reverse;step;" (two whole numbers, where a data row's
				// values are written with a point) ends the first tank's block, the one loaded.
				if (fields.length == 2 && fields[1].indexOf('.') < 0) {
					break;
				}
				// For example, 3 sensors require 4 fields per row.
				if (fields.length != numberOfSensors + 1) {
					return null;
				}
				// The volume column must be an integer and becomes the level key for that row's
				// values.
				int level = Integer.parseInt(fields[0]);
				for (int i = 0; i < numberOfSensors; i++)
					data.addSensorValue(level, i,
							Double.parseDouble(fields[i + 1]));
			}
			return data;
		} catch (Exception e) {
			Funcs.SystemOut(this, "Error while parsing file");
			return null;
		}
	}

	/**
	 * Adjacent semicolons collapse, empty tokens are dropped, and null input returns null.
	 */
	private static String[] split(String line) {
		return StringUtils.split(line, ';');
	}

	/**
	 * Takes the reference sensor from tank 0 sensor 0, else tank 1 sensor 1, else the current
	 * sensor when not in multi-sensor mode. In multi-sensor mode with nothing attached it returns
	 * null. The inner catch handles only NullPointerException.
	 */
	private SensorInfo getSensorInfo() {
		SensorType type = null;
		Sensor parameters = null;
		try {
			type = bean.getTanks().get(0).getSensors().get(0).getParameters()
					.getType();
			parameters = bean.getTanks().get(0).getSensors().get(0)
					.getParameters();

		} catch (Exception e) {
			// then take the sensor type from sensor 1 of tank 1
			try {
				type = bean.getTanks().get(1).getSensors().get(1)
						.getParameters().getType();
				parameters = bean.getTanks().get(1).getSensors().get(1)
						.getParameters();
				bean.getTanks().get(1).getSensors().get(1).getMonitor();
			} catch (NullPointerException e1) {
				// then get sensor type from the current sensor
				if (control.isMultiSensor()) {
					// nothing is attached
					return null;
				} else {
					type = bean.currentSensor.getParameters().getType();
					parameters = bean.currentSensor.getParameters();
					// fill tank 1 with current sensor
					bean.getTanks().put(1, new Tank(1, "ExternalDocument"));
					bean.getTanks().get(1).addSensor(bean.currentSensor);
				}
			}
		}
		Funcs.SystemOut(this, "type=" + type);

		// UNDEFINED is treated as DIGITAL for the export scaling.
		if (type == SensorType.UNDEFINED) {
			type = SensorType.DIGITAL;
		}

		return new SensorInfo(type, parameters);
	}

	/**
	 * For FREQUENCY inputs the raw indication is the frequency and the voltage is derived; for
	 * ANALOGUE inputs it is the reverse. Other input types write 0 for both. Rows whose conversion
	 * throws get no comment, and counter advances only on success, so keys stay consecutive from
	 * 0.
	 */
	private void addAnalogueComment(Map<Integer, SensorCalibrationTable> data,
			XmlProvider provider, Sensor detectorParams, InputType inputType)
			throws XMLStreamException {
		if (detectorParams.getType() != SensorType.ANALOG)
			return;

		SensorCalibrationTable table = data.get(1);
		// The TreeMap keeps the comments in row order by counter.
		Map<Integer, String> comments = new TreeMap<Integer, String>();
		int counter = 0;
		double volume;

		for (SensorCalibrationTableRow row : table.getRows()) {
			volume = row.getVolume();
			try {
				double ind = SensorUtils.calculateIndicationByAnalogueValue(
						detectorParams, row.getIndication()), freq = 0, volt = 0;
				if (inputType == InputType.FREQUENCY
						|| inputType == InputType.FREQUENCYp) {
					freq = row.getIndication();
					volt = SensorUtils.calculateAnalogueVoltage(
							SensorUtils.getMinVoltage(detectorParams),
							SensorUtils.getMaxVoltage(detectorParams), ind);
				} else if (inputType == InputType.ANALOGUE) {
					volt = row.getIndication();
					freq = SensorUtils.calculateAnalogueFrq(
							SensorUtils.getMinFreq(detectorParams),
							SensorUtils.getMaxFreq(detectorParams), ind);
				}
				comments.put(counter++,
						String.format(ANALOGUE_COMMENT_FORMAT, volume, volt,
								freq));
			} catch (RuntimeException out_of_bounds) {
			}
		}

		// All of the tank's comments are written together, before its sensor blocks.
		provider.addComment(comments.entrySet());
	}

	/**
	 * Pairs the possibly adjusted type with the reference sensor's parameters.
	 */
	private static class SensorInfo {

		private final SensorType type;
		private final Sensor parameters;

		private SensorInfo(SensorType type, Sensor parameters) {
			this.type = type;
			this.parameters = parameters;
		}
	}
}
