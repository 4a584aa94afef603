/*
 * Collects per-sensor calibration tables, each a list of level-code to value entries, as a
 * universal command part with code 0x2D. addCalibrationData turns one Calibration.CalibrationData
 * into a Sensor with a 0-based number and appends it, and the getters hand back all sensors, only
 * those numbered below a count, or just their numbers.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import ru.evvalix.configurator.terminal.shared.IImportExportSensorEntry;
import ru.evvalix.configurator.terminal.workflow.data.generation2.Calibration;
import ru.evvalix.configurator.terminal.workflow.importexport.Sensor;
import ru.evvalix.configurator.terminal.workflow.importexport.SensorEntry;
import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class CalibrationTables extends AbstractUniversalPart {
	private static final byte CODE = (byte) 0x2D;

	private List<Sensor> result = new ArrayList<Sensor>();

	public CalibrationTables() {
	}

	public List<Sensor> getResult() {
		return result;
	}
	
	/**
	 * Keeps, in stored order, each non-null sensor whose number is in 0 to sensorCount - 1; the
	 * inner loop matches at most one i per sensor. Example: stored numbers 0, 3, 1 with
	 * sensorCount 2 give the sensors numbered 0 and 1. A count of 0 or less returns an empty list.
	 */
	public List<Sensor> getResult(int sensorCount) {
		List<Sensor> result = new ArrayList<Sensor>();
		for(Sensor sensor : this.result) {
			for(int i = 0; i < sensorCount; i++ ) {
				if(sensor!=null && sensor.getNumber() == i) 
					result.add(sensor);
			}
		}
		return result;
	}
	
	public List<Integer> getListOfAddreses() {
		List<Integer> result = new ArrayList<Integer>();
		for(Sensor sensor : this.result) {
			result.add(sensor.getNumber());
		}
		return result;
	}

	public void setResult(List<Sensor> result) {
		// Keeps the given list itself, so later clean and addCalibrationData calls change the
		// caller's list too.
		this.result = result;
	}

	public void clean() {
		this.result.clear();
	}

	public void addCalibrationData(int number, Calibration.CalibrationData cData)
	{
		// An entry is created for each level. If getLevelCount is 0, no table is stored, and the
		// export writes its placeholder table for this sensor.
		List<IImportExportSensorEntry> sensors = new ArrayList<IImportExportSensorEntry>();
		for(int i =0;i<cData.getLevelCount();i++)
		{
			SensorEntry sensor = new SensorEntry();
			sensor.setValue(cData.getLiter(i));
			sensor.setCode(cData.getLevel(i));
			sensors.add(sensor);
		}
		if(sensors.isEmpty())
			return;
		// Close the table at the maximum code 4095 if it ends below it.
		IImportExportSensorEntry lastSensor = sensors.get(sensors.size() - 1);
		if(lastSensor.getCode() < 4095) {
			SensorEntry extra = new SensorEntry();
			// The closing entry's value is the last value plus 10; for example a last entry of
			// code 4000 and value 250 gets a closing entry of code 4095 and value 260. Nothing is
			// appended when the last code is already 4095 or more.
			extra.setValue(lastSensor.getValue() + 10);
			extra.setCode(4095);
			sensors.add(extra);
		}
		// The incoming number is 1-based and stored 0-based, so number 1 becomes sensor 0, the
		// first one getResult(int) accepts. A sensor equal, by Sensor.equals, to one already
		// stored is not added again.
		Sensor tSensor = new Sensor(number-1, sensors);
		if(!this.result.contains(tSensor))
			this.result.add(tSensor);		
	}

	@Override
	public byte getCode() {
		return CODE;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	}
}
