/*
 * Holds one value read by DataUtils.readU16 into an int and fires "data" events when it changes.
 * readExternal never sets an error code, so it stays null and isOk stays false unless a caller
 * sets one. The command code and the timeout are both 0, and writeExternal always throws
 * IOException.
 */
package ru.evvalix.configurator.terminal.core.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.shared.DataUtils;

public class DataU16 extends AbstractCommandData implements
		IStandartCommandData {
	/**
	 * Being protected, subclasses can assign it directly, which fires no property change event.
	 */
	protected int data;

	public DataU16() {
		super();
	}

	public int getData() {
		return this.data;
	}

	public void setData(int data) {
		int oldValue = this.data;
		this.data = data;
		this.propertyChangeSupport.firePropertyChange("data", oldValue,
				this.data);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.setData(DataUtils.readU16(in));
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		throw new IOException("Not yet implemented!");
	}

	@Override
	public byte getCommandCode() {
		return 0;
	}

	@Override
	public long getMaxTimeout() {
		return 0;
	}
}
