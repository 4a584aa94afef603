/*
 * Parses a reply carrying a 64-bit id: a zero status byte followed by eight little-endian bytes.
 * Any other status becomes ERROR_DEVICE_FAILURE. The request body is empty and no DeviceReply is
 * produced.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandErrorCode;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.IStandartCommandData;

public class DataReadManufacturerId
	extends AbstractCommandData
	implements IStandartCommandData
{
	private static final int TIMEOUT = 1000;
	private static final byte CODE = 0x13;

	private long data;

	@Override
    public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		byte rcode = in.readByte();
		// On a non-zero status, data keeps its previous value.
		if (rcode != 0)
		{
			setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
			return;
		}
		// readLong is big-endian; reverseBytes turns bytes 01 00 00 00 00 00 00 00 into 1.
		setData(Long.reverseBytes(in.readLong()));
		setError(CommandErrorCode.ERROR_SUCCESS);
	}

	@Override
    public void writeExternal(ObjectOutput out) throws IOException
	{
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

	public long getData()
	{
		return data;
	}


	public void setData(long data)
	{
		// Passing the boxed old value lets firePropertyChange drop the event when the value is
		// unchanged.
		Long oldData = this.data;
		this.data = data;
		this.propertyChangeSupport.firePropertyChange("data", oldData, data);
	}

	@Override
	public DeviceReply getReply()
	{
		return null;
	}
}
