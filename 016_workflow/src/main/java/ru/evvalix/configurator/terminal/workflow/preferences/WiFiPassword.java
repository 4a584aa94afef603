/*
 * StringPart for the Wi-Fi password: its command code is the byte -106, and the length limit it
 * reports is 19.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.StringPart;

public class WiFiPassword extends StringPart
{
	public static final int MAX_LENGTH = 19;
	
	private static final byte CODE = -106;
	
	@Override
	public byte getCode()
	{
		return CODE;
	}

	@Override
	protected int getMaxLengthWithoutZero()
	{
		return MAX_LENGTH;
	}

}
