/*
 * A two-byte U16Part sent under code 0x9C; all value handling comes from the parent.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U16Part;

public class RoamingConnectionPeriod extends U16Part {

	private static final byte CODE = (byte) 0x9C;

	public RoamingConnectionPeriod() {
		super();
	}

	@Override
	public byte getCode() {
		return CODE;
	}

}
