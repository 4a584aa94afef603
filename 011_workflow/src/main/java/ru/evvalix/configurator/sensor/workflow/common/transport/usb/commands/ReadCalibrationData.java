/*
 * Builds the request for a sensor's calibration data and parses the reply into a protobuf
 * CalibrationData. The request carries only the sensor address. The reply is read as five echo
 * bytes, a little-endian length, an error byte, the sensor address and the protobuf payload.
 * Stored data is cleared at the start of each parse, so it is non-null only after a reply whose
 * length exceeds 2 and whose error byte maps to no error.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.sensor.workflow.common.enums.TerminalCalibrationResponseCode;
import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandErrorCode;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.IStandartCommandData;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.protobuf.Calibration;

public class ReadCalibrationData
	extends AbstractCommandData
	implements IStandartCommandData {

	private static final byte CODE = (byte) 0x2D;
	private static final long TIMEOUT = 1000;

	private Calibration.CalibrationData calibrationData;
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
		try {
			setCalibrationData(null);
			// Replies of two bytes or fewer leave the error code unchanged and the data null.
			int recievedLength = in.available();
			if( recievedLength > 2 ) {
				byte[] dropEchoCode = new byte[5];
				in.read( dropEchoCode );
				int length = in.read();
				// Little-endian length: bytes 05 00 give 5.
				length |= ( in.read() << 8 );
				int errCode = (int) in.read();

				// A zero length skips the sensor address and payload.
				if( length > 0 ) {
					setSensorAddress( "readExternal", ( int ) in.read() );
					// Everything after the address byte is taken as the protobuf payload.
					byte[] array = new byte[in.available()];
					in.read( array );
					setError( TerminalCalibrationResponseCode.checkResponse( CODE, errCode, array ) );
					// Decoded only when length exceeds 2 and the error byte maps to
					// TARIR_ERR_NONE.
					if( length > 2 && TerminalCalibrationResponseCode.lookupByCode( errCode ) == TerminalCalibrationResponseCode.TARIR_ERR_NONE ) {
						setCalibrationData( Calibration.CalibrationData.parseFrom( array ) );
					}
				}
			}
		} catch (Exception e) {
			// Any failure, including a malformed protobuf, ends with ERROR_PARSING.
			e.printStackTrace();
			setError( CommandErrorCode.ERROR_PARSING );
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Seven bytes: four zeros, a little-endian length of 1 in bytes 4-5, and the sensor
		// address in byte 6, the same layout SaveCalibrationData uses with an empty payload.
		byte cmd[] = new byte[7];
		cmd[4] = 0x01;
		cmd[6] = (byte) getSensorAddress();
		out.write( cmd );
	}

	@Override
	public DeviceReply getReply() {
		return null;
	}

	public Calibration.CalibrationData getCalibrationData() {
		return calibrationData;
	}

	public void setCalibrationData( Calibration.CalibrationData calibrationData ) {
		this.calibrationData = calibrationData;
	}

	public int getSensorAddress() {
		return sensorAddress;
	}

	public void setSensorAddress( String s, int sensorAddress ) {
		this.sensorAddress = sensorAddress;
	}
}
