/*
 * Sends one numbered firmware block with command 0x9 and a timeout value of 500. setFirmwareBlock
 * has to be called before writeExternal, otherwise block is null and writing throws
 * NullPointerException. The payload is the block number written by DataUtils.writeU16, followed by
 * the raw block bytes. The reply is one status byte, and only 0 counts as success.
 */
package ru.evvalix.configurator.terminal.core.data;

import it.unimi.dsi.fastutil.bytes.ByteList;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.shared.DataUtils;

/**
 * Класс релизует пересылку блока прошивки.
 * 
 */
public class DataSendFirmwareBlock extends AbstractCommandData implements
		IStandartCommandData {
	/* Код комманды */
	private final static byte CODE = 0x9;
	/* Таймаут комманды */
	private final static long TIMEOUT = 500;

	/** Номер блока и сам блок прошивки */
	private int number;
	private ByteList block;

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// read() returns -1 at the end of the stream, which is nonzero and so is also reported as
		// a device failure.
		if (in.read() != 0) {
			this.setError(CommandErrorCode.ERROR_DEVICE_FAILURE);
		} else {
			this.setError(CommandErrorCode.ERROR_SUCCESS);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The number goes before the block bytes; that order is the payload layout.
		DataUtils.writeU16(out, this.number);
		out.write(this.block.toByteArray());
	}

	@Override
	public byte getCommandCode() {
		return DataSendFirmwareBlock.CODE;
	}

	@Override
	public long getMaxTimeout() {
		return DataSendFirmwareBlock.TIMEOUT;
	}

	/**
	 * Stores the list reference itself, so changes made to the list before writeExternal are what
	 * gets sent.
	 */
	public void setFirmwareBlock(int number, ByteList block) {
		this.number = number;
		this.block = block;
	}
}
