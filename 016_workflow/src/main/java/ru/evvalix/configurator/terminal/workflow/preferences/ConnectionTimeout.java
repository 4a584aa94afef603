/*
 * Binds the value handling inherited from U16Part to the fixed part code 0x83, which the cast
 * stores as the signed byte -125.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U16Part;

/**
 * Класс, инкапсулирующий время таймаута соединения
 */
public class ConnectionTimeout extends U16Part {

	private static final byte CODE = (byte) 0x83;

	@Override
	public byte getCode() {
		return CODE;
	}

}
