package ru.evvalix.configurator.sensor.workflow.common.transport.usb;

/**
 * One USB frame from the terminal, unstuffed: sync byte, command code, data (status byte first)
 * and the CRC16 the terminal sent.
 */
public class DataPacket
{
	private byte sign;
	private byte command;
	private byte[] data;
	private short crc;

	public void setSign(byte sign)
	{
		this.sign = sign;
	}

	public byte getCommand()
	{
		return command;
	}

	public void setCommand(byte command)
	{
		this.command = command;
	}

	public byte[] getData()
	{
		return data;
	}

	/**
	 * Stores the caller's array itself, with no copy. Later changes to that array show through
	 * getData.
	 */
	public void setData(byte[] data)
	{
		this.data = data;
	}

	public void setCrc(short crc)
	{
		this.crc = crc;
	}
}
