/*
 * Serial-channel operations whose numeric code becomes the first byte of a SerialWrappedCmd frame.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

public enum SerialWrappedCmdList
{
	NULL(0),
	OPEN(1),
	CLOSE(2),
	DATA(3)
	;

	private int cmd;

	private SerialWrappedCmdList(int cmd)
	{
		setCmd(cmd);
	}

	public int getCmd()
	{
		return cmd;
	}

	public void setCmd(int cmd)
	{
		this.cmd = cmd;
	}
}
