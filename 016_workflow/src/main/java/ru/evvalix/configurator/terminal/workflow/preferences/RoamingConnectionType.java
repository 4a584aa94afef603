package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

/**
 * Holds USE_PERIOD or USE_RECORDS_COUNT as an unsigned 8-bit value with code 0x9E.
 */
public class RoamingConnectionType extends U8Part {

	/**
	 * Connect to server by period.
	 */
	public static final int USE_PERIOD = 0;

	/**
	 * Connect to server if uncollected records count exceeds to threshold
	 * value.
	 */
	public static final int USE_RECORDS_COUNT = 1;

	private static final byte CODE = (byte) 0x9E;

	public RoamingConnectionType() {
		super();
	}

	@Override
	public byte getCode() {
		return CODE;
	}

}
