/*
 * Reads the reply to command 0x13: a status byte, followed by a 64-bit id sent little-endian only
 * when the status is zero. A nonzero status sets ERROR_DEVICE_FAILURE and leaves the stored id
 * unchanged. The request has no payload.
 */
package ru.evvalix.configurator.terminal.core.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;

public class DataReadManufacturerId extends AbstractCommandData implements IStandartCommandData {
	private final static int TIMEOUT = 1000;
	private final static byte CODE = 0x13;
	private long data;

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// No params
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		if (in.readByte() != 0) {
			this.setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
		} else {
			// readLong is big-endian, so reverseBytes restores the device order: bytes 01 00 00 00
			// 00 00 00 00 give 1.
			this.setData(Long.reverseBytes(in.readLong()));
			this.setError(CommandErrorCode.ERROR_SUCCESS);
		}
	}

	@Override
	public byte getCommandCode() {
		return CODE;
	}

	@Override
	public long getMaxTimeout() {
		return TIMEOUT;
	}

	public long getData() {
		return data;
	}

	public void setData(long data) {
		// The old value is boxed so that the Object overload of firePropertyChange is used; an
		// equal new value fires no event.
		Long oldValue = this.data;
		this.data = data;
		this.propertyChangeSupport.firePropertyChange("data", oldValue, data);
	}
}
