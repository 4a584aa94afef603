/*
 * A four-byte U32Part sent under code 0x9D; all value handling comes from the parent.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U32Part;

public class RoamingDataSizeToConnect extends U32Part {

	private static final byte CODE = (byte) 0x9D;

	public RoamingDataSizeToConnect() {
		super();
	}

	@Override
	public byte getCode() {
		return CODE;
	}

}
