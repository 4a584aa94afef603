/*
 * Implements command 0xA, which sends the firmware size and then its CRC32. Both are written by
 * DataUtils.writeU32. Their setters fire no events, unlike the other setters in these classes.
 * Both values should be set before writeExternal, otherwise their default 0 is sent. The reply is
 * one status byte: 0 gives ERROR_SUCCESS, and any other value, including -1 at the end of the
 * stream, gives ERROR_DEVICE_FAILURE.
 */
package ru.evvalix.configurator.terminal.core.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.shared.DataUtils;

public class DataUpdateFirmware extends AbstractCommandData implements
		IStandartCommandData {

	/** Код комманды */
	private final static byte CODE = 0xA;
	/** Таймаут обновления прошивки */
	private final static long TIMEOUT = 20000;

	private int firmwareCRC32;
	private int firmwareSize;

	public int getFirmwareCRC32() {
		return this.firmwareCRC32;
	}

	public void setFirmwareCRC32(int firmwareCRC32) {
		this.firmwareCRC32 = firmwareCRC32;
	}

	public int getFirmwareSize() {
		return this.firmwareSize;
	}

	public void setFirmwareSize(int firmwareSize) {
		this.firmwareSize = firmwareSize;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		int b = in.read();
		this.setError((b == 0) ? CommandErrorCode.ERROR_SUCCESS
				: CommandErrorCode.ERROR_DEVICE_FAILURE);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Size is written before CRC32; swapping the two lines would change the payload layout the
		// receiver parses.
		DataUtils.writeU32(out, this.firmwareSize);
		DataUtils.writeU32(out, this.firmwareCRC32);
	}

	@Override
	public byte getCommandCode() {
		return DataUpdateFirmware.CODE;
	}

	@Override
	public long getMaxTimeout() {
		return DataUpdateFirmware.TIMEOUT;
	}
}
