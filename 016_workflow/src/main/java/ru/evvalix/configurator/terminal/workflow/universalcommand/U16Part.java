/*
 * Part carrying an unsigned 16-bit integer. It is written as a header with length 2 followed by
 * DataUtils' U16 encoding, and it is read back by skipping the length byte.
 */
package ru.evvalix.configurator.terminal.workflow.universalcommand;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.preferences.IIntegerPreference;

/**
 * 16-битное беззнаковое целое.
 * 
 */
public abstract class U16Part extends AbstractUniversalPart implements IIntegerPreference {
	/**
	 * @value Значение.
	 */
	protected int value = 0;
	/**
	 * @LENGTH Длина.
	 */
	protected static final byte LENGTH = 2;
	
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
	public void writeExternal(ObjectOutput out) throws IOException{
		writeHeader(out, getCode(),  LENGTH);
		// Encoding of the value, including any range limits, is left to DataUtils.writeU16.
		writeShort(out, value);
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
		// Discards the length byte without comparing it to LENGTH; the code byte has already been
		// consumed.
		in.read();
		setValue(readShort(in));
	}
}
