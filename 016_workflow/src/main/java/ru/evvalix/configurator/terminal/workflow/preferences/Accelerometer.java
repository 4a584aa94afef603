/*
 * A U8Part whose only own behaviour is reporting the part code -90 through getCode.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class Accelerometer extends U8Part {
	private static final byte CODE = -90;

	@Override
	public byte getCode() {
		return CODE;
	}
}
