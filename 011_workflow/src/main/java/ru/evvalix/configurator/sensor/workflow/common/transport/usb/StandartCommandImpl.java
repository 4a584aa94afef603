/*
 * Wraps an IStandartCommandData payload as a prioritised USB command. getBytes serialises the
 * payload through writeExternal and frames it with UsbDataPacketUtils.formMessage. parse unstuffs
 * and CRC-checks the reply, then either records a CommandErrorCode on the payload or lets it read
 * its fields back through readExternal. The payload instance is both request and result, so parse
 * returns the same object passed to the constructor.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb;

import it.unimi.dsi.fastutil.bytes.ByteList;
import it.unimi.dsi.fastutil.io.FastByteArrayInputStream;
import it.unimi.dsi.fastutil.io.FastByteArrayOutputStream;

import java.io.IOException;

import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.ICommand;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

public class StandartCommandImpl<T extends IStandartCommandData> implements ICommand
{
	private final T data;
	private final CommandPriority priority;

	public StandartCommandImpl(T data)
	{
		this(data, CommandPriority.DEFAULT);
	}

	public StandartCommandImpl(T data, CommandPriority priority)
	{
		this.data = data;
		this.priority = priority;
	}

	/**
	 * Orders by the position of the priority in its enum only, and the command code plays no part:
	 * HIGH against DEFAULT gives a negative value, so HIGH sorts first.
	 */
	@Override
	public int compareTo(ICommand o)
	{
		return priority.compareTo(o.getPriority());
	}

	@Override
	public byte[] getBytes()
	{
		FastByteArrayOutputStream baos = new FastByteArrayOutputStream();

		CustomObjectOutputStream oos = new CustomObjectOutputStream(baos);
		try
		{
			data.writeExternal(oos);

			// trim shrinks the backing array to the written length, so baos.array holds exactly
			// the serialised bytes.
			baos.trim();

			return UsbDataPacketUtils.formMessage(data.getCommandCode(), baos.array);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Reached only after an IOException, and then the frame carries a zero length field and no
		// data.
		return UsbDataPacketUtils.formMessage(data.getCommandCode(), null);
	}

	@Override
	public byte getCode()
	{
		return data.getCommandCode();
	}

	@Override
	public CommandPriority getPriority()
	{
		return priority;
	}

	@Override
	public long getWaitTimeout()
	{
		return data.getMaxTimeout();
	}

	@Override
	public T parse(ByteList message)
	{
		try
		{
		    // An empty reply counts as no answer and is marked ERROR_TIMEOUT before any framing
		    // checks.
		    if (message.size() == 0)
		    {
		        data.setError(CommandErrorCode.ERROR_TIMEOUT);
		        String inc = Funcs.bytesToHexString(message.toByteArray());
		        if (!inc.isEmpty())
		        {
		            Funcs.SystemOut(this, LogLevel.WARNING, "ERROR_TIMEOUT: "+inc);
		        }
		        return data;		        
		    }
		    
			// parsePacket returns null on a CRC mismatch and also when the declared size does not
			// fit the received bytes; both cases are recorded as ERROR_CRC.
			DataPacket dataPacket = UsbDataPacketUtils.parsePacket(message);

			if (dataPacket == null)
			{
		        Funcs.SystemOut(this, LogLevel.WARNING, "CRC Error: "+Funcs.bytesToHexString(message.toByteArray()));
				data.setError(CommandErrorCode.ERROR_CRC);
			}
			else if (dataPacket.getCommand() != data.getCommandCode())
			{
                Funcs.SystemOut(this, LogLevel.WARNING, "Invalid Command Error: "+Funcs.bytesToHexString(message.toByteArray()));
                Funcs.SystemOut(this, LogLevel.WARNING, "where sent: "+Funcs.byteToHexValue(data.getCommandCode()));
				data.setError(CommandErrorCode.ERROR_INVALID_COMMAND);
			}
			else if (dataPacket.getData().length == 0 || dataPacket.getData()[0] != 0)
			{
				if (data.getCommandCode() == 41)
					data.setError(CommandErrorCode.ERROR_SUCCESS); 
				else
					data.setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
			}			
			else
			{			    
				// The stream starts at the status byte, so readExternal sees the zero status as
				// its first byte.
				CustomObjectInputStream ois = new CustomObjectInputStream(new FastByteArrayInputStream(dataPacket.getData()));

				data.readExternal(ois);
			}
		}
		catch (Exception e)
		{
            Funcs.SystemOut(this, LogLevel.WARNING, "Can't parse data: "+Funcs.bytesToHexString(message.toByteArray()));			
			e.printStackTrace();
			data.setError(CommandErrorCode.ERROR_PARSING);
		}

		return data;
	}
}
