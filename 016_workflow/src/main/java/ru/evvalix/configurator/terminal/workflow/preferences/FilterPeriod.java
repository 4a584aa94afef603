/*
 * Binds the value handling inherited from U16Part to the fixed part code 0x85, which the cast
 * stores as the signed byte -123.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U16Part;

/**
 * Класс, инкапсулирующий значение периода фильтра
 */
public class FilterPeriod extends U16Part {

	private static final byte CODE = (byte) 0x85;

	@Override
	public byte getCode() {
		return CODE;
	}

}
