/*
 * Describes a command with code 0x03 that sends no payload and turns the single status byte of the
 * reply into either a success or a device-failure error code.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

public class DataClearMemory extends AbstractCommandData implements IStandartCommandData 
{
	private static final byte	CODE			= 0x03;
	private static final long	TIMEOUT			= 3000L;
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 
	{
		// Only the first byte is read. Unlike DataCanInfo, a nonzero status does not throw, and -1
		// at end of stream also maps to ERROR_DEVICE_FAILURE.
		int code = in.read();
		
		setError(code == 0 ? CommandErrorCode.ERROR_SUCCESS : CommandErrorCode.ERROR_DEVICE_FAILURE);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException 
	{
		//nothing to do
	}

	@Override
	public byte getCommandCode() 
	{
		return CODE;
	}

	@Override
	public long getMaxTimeout() 
	{
		return TIMEOUT;
	}

}
