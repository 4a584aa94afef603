/*
 * Routes one input record from the stream to the matching UniversalInputInfo, drawn from a set
 * built at construction with keys 0 to max minus 1. A record starts with a length byte and an
 * input number. For a known number, that input reads the rest of the record; for an unknown
 * number, the remaining bytes are skipped by count. writeExternal writes nothing.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class UniversalInputsContainer extends AbstractUniversalPart {

	private static byte CODE = 0x04;
	private final Map<Integer, UniversalInputInfo> sensors = new HashMap<Integer, UniversalInputInfo>();

	/**
	 * A count of 0 or less creates no inputs, so every record goes to the skip branch.
	 */
	public UniversalInputsContainer(int maxNumOfUniInputNum) {
		for (int i = 0; i < maxNumOfUniInputNum; i++) {
			sensors.put(i, new UniversalInputInfo(i));
		}
	}

	@Override
	public byte getCode() {
		return CODE;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		int len = readUByte(in);
		final int number = readUByte(in);
		UniversalInputInfo uniInputInfo = sensors.get(new Integer(number));
		if (uniInputInfo != null) {
			uniInputInfo.readExternal(len, number, in);
		} else {
			// Skips len - 1 bytes: a len of 9 discards 8 bytes, and a len of 0 or 1 discards none.
			readBytesAndIgnoreThem(len, in);
		}
	}

	public void readBytesAndIgnoreThem(int size, ObjectInput in)
			throws IOException, ClassNotFoundException {
		for (int i = 0; i < (size - 1); i++) {
			readUByte(in);
		}
	}

	public UniversalInputInfo getUniInputInfo(int num) {
		return sensors.get(num);
	}

	/**
	 * Only replaces inputs that already exist; numbers outside the initial set are ignored.
	 */
	public void setUniversalInputInfo(int num,
			UniversalInputInfo uniInputInfo) {
		if (sensors.containsKey(num)) {
			sensors.put(num, uniInputInfo);
		}
	}
}
