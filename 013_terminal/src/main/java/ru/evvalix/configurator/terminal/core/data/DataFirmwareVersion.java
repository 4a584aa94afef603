/*
 * Reads the reply to command 0x11: one leading byte that is skipped without being checked,
 * followed by a 32-bit firmware version sent little-endian. setFirmwareVersion fires
 * "firmwareVersion" events, and the request carries no payload.
 */
package ru.evvalix.configurator.terminal.core.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;

public class DataFirmwareVersion extends AbstractCommandData implements
		IStandartCommandData {

	/** Код команды */
	private final static byte COMMAND_CODE = 0x11;
	/** Таймаут */
	private final static long DEFAULT_TIMEOUT = 1000;
	/** Версия прошивки */
	private int firmwareVersion;

	public DataFirmwareVersion() {
		super();
		// -1 marks that no reply has been read yet.
		this.firmwareVersion = -1;
	}

	public int getFirmwareVersion() {
		return this.firmwareVersion;
	}

	public void setFirmwareVersion(int firmwareVersion) {
		int oldValue = this.firmwareVersion;
		this.firmwareVersion = firmwareVersion;
		this.propertyChangeSupport.firePropertyChange("firmwareVersion",
				oldValue, this.firmwareVersion);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		// Skip the first byte of the response
		in.readByte();

		// Read data (little-endian)
		int fwVer = in.readInt();
		// readInt assembles bytes big-endian, so the bytes have to be swapped: bytes 01 00 00 00
		// are read as 0x01000000 and become 1.
		fwVer = Integer.reverseBytes(fwVer);
		this.setFirmwareVersion(fwVer);

		// Set error code
		this.setError(CommandErrorCode.ERROR_SUCCESS);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Empty
	}

	@Override
	public byte getCommandCode() {
		return COMMAND_CODE;
	}

	@Override
	public long getMaxTimeout() {
		return DEFAULT_TIMEOUT;
	}

	@Override
	public String toString() {
		return "DataFirmwareVersion: " + this.firmwareVersion;
	}
}
