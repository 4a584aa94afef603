/*
 * Reads the reply to command 7: a status byte, followed by a value read through DataUtils.readU32
 * only when the status is zero. The value is kept in a long that starts at 0. A nonzero status
 * sets ERROR_DEVICE_FAILURE without reading further. writeExternal sends no parameters.
 */
package ru.evvalix.configurator.terminal.core.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.shared.DataUtils;

public class DataReadVehicleId extends AbstractCommandData implements
		IStandartCommandData {

	private final static int TIMEOUT = 1000;
	private final static byte CODE = 7;
	/**
	 * Stays 0 until a reply with a zero status has been read.
	 */
	private long data = 0;

	public DataReadVehicleId() {
		super();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// No params
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		if (in.readByte() != 0) {
			this.setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
		} else {
			// The value is set before the success code, so listeners on "data" see it before the
			// "error" event.
			this.setData(DataUtils.readU32(in));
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
		// equal value fires no event.
		Long oldValue = this.data;
		this.data = data;
		this.propertyChangeSupport.firePropertyChange("data", oldValue, data);
	}
}
