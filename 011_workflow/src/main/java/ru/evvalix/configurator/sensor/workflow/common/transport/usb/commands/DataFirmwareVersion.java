/*
 * Parses the firmware version reply: one leading byte is skipped and the next four bytes are read
 * as a little-endian int. No request body is written, and getReply has no DeviceReply to give.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandErrorCode;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.IStandartCommandData;

public class DataFirmwareVersion
	extends AbstractCommandData
	implements IStandartCommandData
{
	private static final byte COMMAND_CODE = 0x11;
	private static final long DEFAULT_TIMEOUT = 1000;
	
	/**
	 * -1 until a reply has been parsed.
	 */
	private int firmwareVersion = -1;

	public int getFirmwareVersion()
	{
		return firmwareVersion;
	}

	public void setFirmwareVersion(int fVersion)
	{
		int oldFirmwareVersion = firmwareVersion;
		this.firmwareVersion = fVersion;
		propertyChangeSupport.firePropertyChange("firmwareVersion",oldFirmwareVersion,fVersion);
	}

	@Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// The first reply byte is discarded without a check, and the error is set to success
		// afterwards in every case.
		in.readByte();
		int rint = in.readInt();
		// readInt is big-endian, so reversing gives the little-endian value: bytes 02 01 00 00
		// read as 0x02010000 and reverse to 0x00000102, which is 258.
		setFirmwareVersion(Integer.reverseBytes(rint));
		setError(CommandErrorCode.ERROR_SUCCESS);
	}

	@Override
    public void writeExternal(ObjectOutput out) throws IOException
	{
	}
	
	@Override
	public byte getCommandCode()
	{
		return COMMAND_CODE;
	}

	@Override
	public long getMaxTimeout()
	{
		return DEFAULT_TIMEOUT;
	}

	@Override
	public String toString()
	{
		return "DataFirmwareVersion: " + getFirmwareVersion();
	}

	@Override
	public DeviceReply getReply()
	{
		return null;
	}
}
