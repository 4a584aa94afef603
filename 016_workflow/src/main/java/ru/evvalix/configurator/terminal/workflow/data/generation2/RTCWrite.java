/*
 * Sets the terminal clock to the host's current time read in GMT. writeExternal sends six bytes in
 * the same order that RTCRead parses, and readExternal takes the first reply byte as a status.
 */
package ru.evvalix.configurator.terminal.workflow.data.generation2;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.TimeZone;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.utils.Funcs;

public class RTCWrite extends AbstractCommandData implements IStandartCommandData {
	private static final byte CODE = 0x6;
	private static final long TIMEOUT = 1000;

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reads every byte available at once, then logs the whole reply as hex next to the status.
		byte[] array = new byte[in.available()];
		in.read(array);
		
		byte status = array[0];
				
		Funcs.SystemOut(this, "06 response:"+Funcs.getHexDump(array)+" code="+status);
		// Only a positive status is a device failure; a zero status counts as success.
		if(status > 0){
			setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
		}else{
			setError(CommandErrorCode.ERROR_SUCCESS);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The GMT zone is set before the fields are read, so the bytes describe GMT time whatever
		// the host zone is.
		Calendar cl = Calendar.getInstance();
		cl.setTimeZone(TimeZone.getTimeZone("GMT"));
		cl.setTimeInMillis(System.currentTimeMillis());

		byte[] msg = new byte[6];
		
		// For example 14:05:09 on day 3 of Calendar month 6 gives bytes 9, 5, 14, 3, then 7 for
		// the month.
		msg[0] = (byte)cl.get(Calendar.SECOND);
		msg[1] = (byte)cl.get(Calendar.MINUTE);
		msg[2] = (byte)cl.get(Calendar.HOUR_OF_DAY);
		msg[3] = (byte)cl.get(Calendar.DATE);
		// Calendar months start at 0, and the device expects a month from 1 to 12.
		msg[4] = (byte)(cl.get(Calendar.MONTH) + 1);
		// The year is sent as an offset from 2000 so that it fits in one byte.
		msg[5] = (byte)(cl.get(Calendar.YEAR) - 2000);
		
		out.write(msg);
	}

	@Override
	public byte getCommandCode() {
		return CODE;
	}

	@Override
	public long getMaxTimeout() {
		return TIMEOUT;
	}
}
