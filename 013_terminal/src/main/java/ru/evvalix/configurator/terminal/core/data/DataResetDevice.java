/*
 * Implements the reset command 0x23, whose reply is one status byte: zero gives ERROR_SUCCESS and
 * any other value ERROR_DEVICE_FAILURE. It is the only class here whose payload is its own command
 * code.
 */
package ru.evvalix.configurator.terminal.core.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;

public class DataResetDevice extends AbstractCommandData implements
		IStandartCommandData {

	private final static byte CODE = 0x23;
	private final static int TIMEOUT = 1000;

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		if (in.readByte() != 0x00) {
			this.setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
		} else {
			this.setError(CommandErrorCode.ERROR_SUCCESS);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// write(int) sends only the low 8 bits, so exactly one byte, 0x23, goes out.
		out.write(CODE);
	}

	@Override
	public byte getCommandCode() {
		return CODE;
	}

	@Override
	public long getMaxTimeout() {
		return TIMEOUT;
	}
}
