/*
 * Binds the value handling inherited from U8Part to the fixed part code 0x90, which the cast
 * stores as the signed byte -112.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

/**
 * Класс, инкапсулирующий признак блокировки регистрации
 */
public class DataGatheringBlocking extends U8Part {

	private static final byte CODE = (byte) 0x90;

	@Override
	public byte getCode() {
		return CODE;
	}

}
