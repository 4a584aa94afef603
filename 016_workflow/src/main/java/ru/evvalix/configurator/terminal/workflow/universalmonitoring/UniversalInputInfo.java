/*
 * Holds the decoded value and raw reading of one numbered universal input, and announces changes
 * to listeners. The one-argument readExternal reads a code byte and a length byte and then calls
 * the three-argument form. That form reads a signed int value followed by the raw reading from
 * readU32, and it does not use code or len. writeExternal always throws IOException.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class UniversalInputInfo extends AbstractUniversalPart {

	private int number;
	/**
	 * Kept in a long so that an unsigned 32-bit raw reading fits.
	 */
	private long raw;
	private int value;

	public UniversalInputInfo(int number) {
		this.number = number;
	}

	@Override
	public byte getCode() {
		// Returns 0; the section code 0x04 belongs to UniversalInputsContainer.
		return 0;
	}

	public int getNumber() {
		return number;
	}

	public long getRaw() {
		return raw;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The value is read before the raw reading, so the value event fires first.
	 */
	public void readExternal(int code, int len, ObjectInput in)
			throws IOException, ClassNotFoundException {
		setValue(readInt(in));
		setRaw(readU32(in));
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		int code = readUByte(in);
		int len = readUByte(in);
		readExternal(code, len, in);
	}

	public void setNumber(int number) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.number;
		this.number = number;
		pcs.firePropertyChange("number", oldValue, number);
	}

	public void setRaw(long raw) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		// Boxed explicitly; equal old and new values fire no event.
		Long oldValue = this.raw;
		this.raw = raw;
		pcs.firePropertyChange("raw", oldValue, raw);
	}

	public void setValue(int value) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.value;
		this.value = value;
		pcs.firePropertyChange("value", oldValue, value);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		throw new IOException("Not implemented yet!");
	}
}
