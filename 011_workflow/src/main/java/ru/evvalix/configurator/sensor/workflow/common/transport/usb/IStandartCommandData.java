package ru.evvalix.configurator.sensor.workflow.common.transport.usb;

import java.io.Externalizable;

import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.ICommandData;

public interface IStandartCommandData extends ICommandData, Externalizable
{
	/**
	 * Return HID packet command code
	 * 
	 * @return code
	 */
	public byte getCommandCode();

	/**
	 * 
	 * @return reply from USB device
	 */
	public DeviceReply getReply();
	
	/**
	 * StandartCommandImpl returns this as the command's wait timeout.
	 */
	public long getMaxTimeout();
}
