/*
 * Sends a protobuf CalibrationData to the sensor at sensorAddress and reads the error code from
 * the reply. writeExternal frames the serialized message with four zero bytes, a two-byte
 * little-endian length and the address. readExternal takes the error byte at offset 7, the same
 * position ReadCalibrationData reads it from.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.sensor.workflow.common.enums.TerminalCalibrationResponseCode;
import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.IStandartCommandData;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.protobuf.Calibration;
import ru.evvalix.configurator.utils.Funcs;

public class SaveCalibrationData
	extends AbstractCommandData
	implements IStandartCommandData {

	private static final byte CODE = (byte) 0x2E;
	private static final long TIMEOUT = 1000;

	/**
	 * Starts as an empty message, so writeExternal has a lock object and something to serialize.
	 */
	private Calibration.CalibrationData calibrationData = Calibration.CalibrationData.newBuilder().build();

	private int sensorAddress;

	@Override
	public byte getCommandCode() {
		return CODE;
	}

	@Override
	public long getMaxTimeout() {
		return TIMEOUT;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Replies of two bytes or fewer leave the error code unchanged.
		if( in.available() > 2 ) {
			byte[] array = new byte[in.available()];
			in.read( array );
			// Offset 7 follows the five echo bytes and the two length bytes.
			setError( TerminalCalibrationResponseCode.checkResponse( CODE, array[7], array ) );
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		try {
			byte[] calData = new byte[0];
			synchronized( calibrationData ) {
				// A null message sends a frame with no payload and length 1.
				if( getCalibrationData() != null ) {
					calData = getCalibrationData().toByteArray();
				}
			}
			// The extra 1 counts the sensor address byte: a 10-byte message gives length 11 and a
			// 17-byte frame with cmd[4] = 0x0B and cmd[5] = 0.
			int length = calData.length + 1;
			Funcs.SystemOut( this,  "#### Protobuf length = " + calData.length );
			byte cmd[] = new byte[length + 6];
			cmd[0] = 0;
			cmd[1] = 0;
			cmd[2] = 0;
			cmd[3] = 0;
			cmd[4] = (byte) ( length & 0xFF );
			cmd[5] = (byte) ( ( length >>> 8 ) & 0xFF );
			cmd[6] = (byte) getSensorAddress();
			// The payload starts at index 7, right after the address.
			for( int i = 0; i < calData.length; i++ ) {
				cmd[i + 7] = calData[i];
			}
			out.write( cmd );
		} catch( Exception e ) {
			// On failure the exception is printed and nothing is written.
			e.printStackTrace();
		}
	}


	@Override
	public DeviceReply getReply() {
		return null;
	}

	public Calibration.CalibrationData getCalibrationData() {
		return calibrationData;
	}

	public void setCalibrationData( Calibration.CalibrationData calibrationData ) {
		synchronized( this.calibrationData ) {
			this.calibrationData = calibrationData;
		}
	}

	public int getSensorAddress() {
		return sensorAddress;
	}

	public void setSensorAddress( int sensorAddress ) {
		this.sensorAddress = sensorAddress;
	}
}
