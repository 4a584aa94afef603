/*
 * Part carrying an unsigned 32-bit integer held in a long. It is written as a header with length 4
 * followed by DataUtils' U32 encoding, and it is read back after the length byte is skipped.
 */
package ru.evvalix.configurator.terminal.workflow.universalcommand;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.shared.DataUtils;
import ru.evvalix.configurator.terminal.workflow.preferences.ILongPreference;

/**
 * 32-битное беззнаковое целое.
 *
 */
public abstract class U32Part extends AbstractUniversalPart implements ILongPreference{
	/**
	 * @LENGTH Длина.
	 */
	private final static byte LENGTH = 4;
	private long value;
	
	public void setValue(long value) {
		long oldValue = this.value;
		this.value = value;
		propertyChangeSupport.firePropertyChange("value", oldValue, value);
	}

	public long getValue() {
		return value;
	}

	@Override
	public abstract byte getCode();
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException{
		writeHeader(out, getCode(), LENGTH);
		DataUtils.writeU32(out, value);
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
		// Skips the length byte, since the caller has already consumed the code byte.
		in.read();
		setValue(DataUtils.readU32(in));
	}

}
