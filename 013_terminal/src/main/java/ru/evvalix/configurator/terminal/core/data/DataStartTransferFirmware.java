/*
 * Implements command 0x20, which writes no payload and uses a timeout value of 20000, the same as
 * DataUpdateFirmware and the largest here. The reply is a single status byte: 0 gives
 * ERROR_SUCCESS, and anything else, including -1 at the end of the stream, gives
 * ERROR_DEVICE_FAILURE.
 */
package ru.evvalix.configurator.terminal.core.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;

public class DataStartTransferFirmware extends AbstractCommandData implements
		IStandartCommandData {

	/** Код комманды */
	private final static byte CODE = 0x20;
	/** Таймаут комманды */
	private final static long TIMEOUT = 20000;

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		if (in.read() != 0) {
			this.setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
		} else {
			this.setError(CommandErrorCode.ERROR_SUCCESS);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Nothing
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
