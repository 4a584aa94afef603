/*
 * Wraps a serial-channel operation in a USB command. The frame starts with the operation code from
 * SerialWrappedCmdList and two zero bytes, optionally followed by a body. The reply is stripped of
 * its first 13 bytes, and the rest is stored in the DeviceReply returned by getReply.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.IStandartCommandData;

public class SerialWrappedCmd
	extends AbstractCommandData
	implements IStandartCommandData
{
	private static final long TIMEOUT = 5000;
	private static final byte CODE = 0x28;

	private ByteList buffer;
	private DeviceReply reply = new DeviceReply();

	public SerialWrappedCmd(SerialWrappedCmdList name)
	{
		buffer = new ByteArrayList();
		buffer.add((byte)name.getCmd());
		buffer.add((byte)0);
		buffer.add((byte)0);

		switch (name)
		{
		case OPEN:
			// OPEN appends two 0xFF bytes; other operations add nothing here.
			buffer.add((byte)-1);
			buffer.add((byte)-1);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Appends 01 00, the body length little-endian, then the body, so a DATA command with a 3-byte
	 * body becomes 03 00 00 01 00 03 00 followed by those bytes. Each call appends again.
	 */
	public void setCmdBody(byte[] data){
		buffer.add((byte)1);
		buffer.add((byte)0);
		
		buffer.add((byte)(data.length&0xff));
		buffer.add((byte)((data.length>>8)&0xff));
		
		for(byte b:data)buffer.add(b);
	}

	@Override
    public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		// The 13 header bytes are skipped before the payload.
		passBytes(in, 13);
		ByteList lbb = new ByteArrayList();
		// Reads until available reports 0, so the payload is whatever the stream still holds.
		while (in.available()!=0) 
			lbb.add((byte)(in.read() & 0xff));
		reply.setReplyBuffer(lbb.toByteArray());
	}
	
	@Override
	public DeviceReply getReply() {
		return reply;
	}

	@Override
    public void writeExternal(ObjectOutput out) throws IOException
	{
		out.write(buffer.toByteArray()); 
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
