/*
 * Defines a single access-point name part with code 0x95 and a limit of 31 reported through
 * getMaxLengthWithoutZero; reading and writing come from StringPart.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.StringPart;

public class WiFiAccessPoint extends StringPart {
	
	private static final byte CODE = (byte) 0x95;

	public static final int MAX_LENGTH = 31;

	@Override
	public byte getCode() {
		return CODE;
	}

	@Override
	protected int getMaxLengthWithoutZero() {
		return MAX_LENGTH;
	}

}
