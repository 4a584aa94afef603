/*
 * Reboot command (code 0x23) that sends its code byte and maps a first reply byte of zero to
 * success, any other value to an invalid-command error.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

/**
 * Команда - Перезагрузка
 */
public class Reboot extends AbstractCommandData implements IStandartCommandData {
	private final static byte CODE = 0x23;

	private final static long TIMEOUT = 1000;

	public final static int MIN_VERSION = 130;

	public Reboot() {
	}

	public Reboot(PartsContainer preferences) {
	}

	@Override
	public void writeExternal(ObjectOutput outputStream) throws IOException {
		// The request body is this single byte, equal to CODE.
		outputStream.write(0x23);
	}

	@Override
	public void readExternal(ObjectInput inputStream) throws IOException, ClassNotFoundException {
		// Takes every byte available now; at least one must be present, as only the first is
		// checked.
		byte[] status = new byte[inputStream.available()];

		inputStream.read(status);

		if (status[0] == 0x00) {
			setError(CommandErrorCode.ERROR_SUCCESS);
		} else {
			setError(CommandErrorCode.ERROR_INVALID_COMMAND);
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

}
