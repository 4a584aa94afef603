/*
 * Part carrying an unsigned byte. It is written as a header with length 1 plus one value byte, and
 * it is read back as 0..255 after the length byte is skipped.
 */
package ru.evvalix.configurator.terminal.workflow.universalcommand;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.preferences.IIntegerPreference;

/**
 * 8-битное беззнаковое целое.
 * 
 */
public abstract class U8Part  extends AbstractUniversalPart implements IIntegerPreference {
	/**
	 * @value Значение.
	 */
	protected int value = 0;
	/**
	 * @LENGTH Длина.
	 */
	protected static final byte LENGTH = 1;

	/**
	 * @return получить значение.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value установить значение.
	 */
	public void setValue(int value) {
		int oldValue = this.value;
		this.value = value;
		propertyChangeSupport.firePropertyChange("value", oldValue, value);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		writeHeader(out, getCode(), LENGTH);
		// Only the low 8 bits are sent, so 300 goes out as 44 and reads back as 44.
		writeUByte(out, value);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Discards the length byte; the code byte has already been consumed.
		in.read();
		setValue(readUByte(in));
	}
}
