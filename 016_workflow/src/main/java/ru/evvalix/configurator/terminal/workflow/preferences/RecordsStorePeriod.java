/*
 * A one-byte U8Part sent under code 0x84 that holds the record collection period in seconds.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

/**
 * Период сбора записей (в секундах).
 */
public class RecordsStorePeriod extends U8Part {

	private static final byte CODE = (byte) 0x84;

	public RecordsStorePeriod() {
		super();
	}

	public byte getCode() {
		return CODE;
	}

}
