/*
 * Contract for a command queued on the USB handler: getBytes gives the frame to send, parse turns
 * a reply buffer into ICommandData, and compareTo sets the serving order.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import it.unimi.dsi.fastutil.bytes.ByteList;

import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandPriority;

public interface ICommand extends Comparable<ICommand>{
	public byte getCode();
	public long getWaitTimeout();
	public byte[] getBytes();
	public ICommandData parse(ByteList buffer);
	public CommandPriority getPriority();
}
