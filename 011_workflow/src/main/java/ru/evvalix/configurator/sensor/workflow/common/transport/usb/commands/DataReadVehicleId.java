/*
 * Parses a reply carrying a 32-bit unsigned id: a zero status byte, then four little-endian bytes
 * read by DataUtils.readU32. Any other status gives ERROR_DEVICE_FAILURE. No request body is
 * written and no DeviceReply is produced.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandErrorCode;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.IStandartCommandData;

public class DataReadVehicleId
	extends AbstractCommandData
	implements IStandartCommandData
{
	private static final int TIMEOUT = 1000;
	private static final byte CODE = 7;

	/**
	 * Stays 0 until a successful reply; a failed status leaves it unchanged.
	 */
	private long data = 0;

	@Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		byte rcode = in.readByte();
		if (rcode != 0)
		{
			setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
			return;
		}
		// Kept in a long so values above 0x7FFFFFFF stay positive; FF FF FF FF gives 4294967295.
		setData(DataUtils.readU32(in));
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
		// The boxed old value lets PropertyChangeSupport drop the event when the id is unchanged.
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
