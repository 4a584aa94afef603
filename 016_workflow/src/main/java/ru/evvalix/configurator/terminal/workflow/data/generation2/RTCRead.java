/*
 * Reads the terminal's real-time clock. The request writes no data of its own. The response is one
 * status byte and then six unsigned bytes (second, minute, hour, day, month, year offset from
 * 2000), which are turned into a UTC Date and a year.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

public class RTCRead extends AbstractCommandData implements IStandartCommandData {
	private static final byte CODE = 0x5;
	private static final long TIMEOUT = 1000;
	
	/**
	 * Filled only by a successful readExternal; it stays null until then.
	 */
	private Date currentRTC;
	private int year;

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// command returns status code and 6 bytes of data
		int status = in.read();
		try{
			// A positive status marks the command as invalid and the clock fields are left
			// unchanged.
			if(status > 0){
				setError(CommandErrorCode.ERROR_INVALID_COMMAND);
			}else{
				int sec = in.readUnsignedByte();
				int min = in.readUnsignedByte();
				int hours = in.readUnsignedByte();
				int day = in.readUnsignedByte();
				// The device month is 1-based; for example a byte of 1 becomes Calendar month 0.
				int month = in.readUnsignedByte() -1; // Calendar will handle month from 0
				// A byte value n gives year 2000 + n, so the range is 2000 to 2255.
				int year = 2000 + in.readUnsignedByte();
				
				// Interpreting the fields in UTC makes the resulting Date independent of the host
				// time zone.
				Calendar cl = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				cl.set(year, month, day, hours, min, sec);
		
				setYear(year);
				
				setCurrentRTC(new Date(cl.getTimeInMillis()));
				setError(CommandErrorCode.ERROR_SUCCESS);
			}
		}catch(Exception e){
			e.printStackTrace();
			// Any failure while reading or building the date, such as a short stream, is reported
			// as ERROR_IO.
			setError(CommandErrorCode.ERROR_IO);
		}
	}

	/**
	 * Writes nothing, so the request carries no data of its own.
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {}

	@Override
	public byte getCommandCode() {
		return CODE;
	}

	@Override
	public long getMaxTimeout() {
		return TIMEOUT;
	}

	public Date getCurrentRTC() {
		return currentRTC;
	}

	public void setCurrentRTC(Date currentRTC) {
		this.currentRTC = currentRTC;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}


}
