/*
 * Reads the calibration table for one sensor and stores the parsed protobuf in the
 * CalibrationTables part shared through a PartsContainer. The constructor gets that part from the
 * container and cleans it. writeExternal sends a fixed seven-byte request that carries the sensor
 * number. readExternal skips a header, reads a little-endian size and a response code, maps the
 * code to an error, and parses the rest only when the code means no error.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.preferences.CalibrationTables;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class ReadCalibrationData extends AbstractCommandData implements IStandartCommandData {

	private static final byte CODE = 0x2d;
	private static final long TIMEOUT = 1000;
	
	private int sensorNumber;
	private CalibrationTables tables;
	
	/**
	 * The tables are fetched and cleaned at construction, before any response arrives, so this
	 * command object owns their content from then on.
	 */
	public ReadCalibrationData(PartsContainer container, int sensorNumber){
		this.sensorNumber = sensorNumber;
		tables = container.getPart(CalibrationTables.class);
		tables.clean();
	}
	
	/**
	 * Returns number of sensor
	 */
	public int getNumber(){
		return this.sensorNumber;
	}
	
	@Override
	public byte getCommandCode() {
		return CODE;
	}

	@Override
	public long getMaxTimeout() {
		return TIMEOUT;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		
		byte[] data;
		int code = -1;
		int size = 0;
		try{
			// 1 check length
			if(in.available() > 2){
				// 2 read and skip error data
				data = new byte[5];
				// The first five reply bytes are read and ignored.
				in.read(data);
				
				// 3 read packet size
				size = in.read() | (in.read() << 8);
				
				// 4 read response code
				code = in.read();
				
				// A size of zero means no sensor byte or payload follows, so only the code has
				// been read; bytes 0x10 0x00, for example, give size 16.
				if(size > 0){
					// The sensor number comes from the reply itself and is the one stored, not the
					// number that was requested.
					int number = in.read(); // number of sensor
					data = new byte[in.available()];
					in.read(data);
					// The error is always set from the code and payload before the decision to
					// parse is made.
					setError(TerminalCalibrationResponseCode.checkResponse(CODE, code, data));
					// if code is OK then parse calibration data
					if(size > 2 && (TerminalCalibrationResponseCode.lookupByCode(code) == TerminalCalibrationResponseCode.TARIR_ERR_NONE)){
						// Parsing needs a size above 2 and a code that maps to TARIR_ERR_NONE;
						// otherwise the tables stay as they were cleaned.
						setCalibrationData(number, Calibration.CalibrationData.parseFrom(data));
					}
				}
			}
		}catch (Exception e) {
			// Any exception, including a protobuf parse failure, becomes ERROR_PARSING.
			setError(CommandErrorCode.ERROR_PARSING);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Seven zero bytes, with index 4 set to 0x1 and index 6 holding the low byte of the sensor
		// number; 300, for example, is sent as 44.
		byte[] msg = new byte[7];
		
		msg[4] = 0x1;
		msg[6] = (byte)sensorNumber; 
		
		out.write(msg);
	}

	/**
	 * Adds the parsed table under the given number to the shared CalibrationTables.
	 */
	public void setCalibrationData(int number, Calibration.CalibrationData calibrationData) {
		tables.addCalibrationData(number, calibrationData);
	}

}
