/*
 * Frames outgoing serial messages and checks and decodes incoming ones. Each outgoing frame starts
 * with SYN (0xC0), then the header bytes, the data and a one-byte CRC. The frame is then
 * byte-stuffed, so 0xC0 appears only as the leading SYN. Incoming buffers are split at each SYN
 * and unstuffed. The high "address present" bit on the second byte is cleared, then the CRC is
 * verified before a DataPacket is built. isComplete applies the same checks to every packet in a
 * buffer to decide whether parsing can start.
 */
package ru.evvalix.configurator.terminal.core;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

public class TransportSerial implements Transport {

	public static final byte SYN = (byte) 0xC0;
	public static final byte ESC = (byte) 0xDB;
	public static final byte ESC_SYN = (byte) 0xDC;
	public static final byte ESC_ESC = (byte) 0xDD;
	private static final int CRC_LEN = 1;
	private static final int MIN_PACKET_SIZE = 4;

	/**
	 * Builds SYN, address, sign, command, data and CRC. The CRC covers the leading SYN and the
	 * address with its high bit still clear.
	 */
	public byte[] formMessage(byte terminalAddress, byte sign, byte commandOrAnswer,
			List<Byte> commandBytes) {
		List<Byte> result = new ArrayList<Byte>();
		result.add(SYN);
		result.add(terminalAddress);
		result.add(sign);
		result.add(commandOrAnswer);
		result.addAll(commandBytes);
		result.add(getMessageCrc(result));
		// The address flag is set only after the CRC is computed. This matches the receive side,
		// where decode485Address clears the bit before the CRC is checked.
		result.set(1, (byte) (terminalAddress | 0x80));
		List<Byte> res = addStuffing(result);
		return listToArray(res);
	}

	private byte[] listToArray(List<Byte> list) {
		byte[] res = new byte[list.size()];
		int i = 0;
		for (byte b : list) {
			res[i] = b;
			i++;
		}
		return res;
	}

	@Override
	public byte[] formMessage(byte command, byte[] commandData) {
		List<Byte> result = new ArrayList<Byte>();
		result.add(SYN);
		result.add(command);
		if (commandData != null) {
			// The length takes one byte, so it wraps above 255; a 300-byte payload is sent with
			// length 44.
			result.add((byte) commandData.length);
			for (int i = 0; i < commandData.length; i++) {
				result.add(commandData[i]);
			}
		} else {
			result.add(new Byte((byte) 0x00));
		}
		result.add(getMessageCrc(result));
		// Stuffing runs on a view that starts after the leading SYN, and addStuffing skips the
		// view's first element, the command byte. add(0, SYN) then puts SYN at the front of the
		// view, so the array is SYN followed by the stuffed view.
		List<Byte> res = addStuffing(result.subList(1, result.size()));
		res.add(0, SYN);
		return listToArray(res);
	}

	/**
	 * Starts from 0xFF and folds in each byte through getCrc; only the low 8 bits of the result
	 * are returned.
	 */
	private byte getMessageCrc(List<Byte> message) {
		int crc = 0xFF;
		for (Byte ch : message) {
			int x = ch.byteValue() & 0xFF;
			crc = getCrc(crc, x);
		}
		return (byte) crc;
	}

	/**
	 * XORs the byte into the running value, then shifts right eight times, XORing in 0x84 whenever
	 * the bit shifted out was 1.
	 */
	private int getCrc(int crc, int x) {
		int tmp = x ^ crc;
		for (int j = 0; j < 8; j++) {
			if ((tmp & 0x01) > 0) {
				tmp = tmp >>> 1;
				tmp ^= 0x84;
			} else {
				tmp = tmp >>> 1;
			}
		}
		return tmp;
	}

	byte calcCrc(ByteList message) {
		int crc = 0xFF;
		for (Byte ch : message) {
			int x = ch.byteValue() & 0xFF;
			crc = getCrc(crc, x);
		}
		return (byte) crc;
	}

	/**
	 * Changes the list passed in. The ESC pass must come first: if SYN were replaced first, the
	 * ESC it inserts would then get an extra ESC_ESC. Index 0 is skipped so the leading SYN
	 * survives. For example, C0 01 C0 DB becomes C0 01 DB DC DB DD.
	 */
	public List<Byte> addStuffing(List<Byte> message) {
		for (int i = 1; i < message.size(); i++) {
			byte ch = message.get(i);
			if (ch == ESC) {
				message.add(i + 1, ESC_ESC);
			}
		}
		for (int i = 1; i < message.size(); i++) {
			byte ch = message.get(i);
			if (ch == SYN) {
				message.set(i, ESC);
				message.add(i + 1, ESC_SYN);
			}
		}
		return message;
	}

	/**
	 * Returns true for an empty buffer or one with no SYN-led packet. It returns false as soon as
	 * any packet is too short or fails the length or CRC check.
	 */
	public boolean isComplete(ByteList data) {
		List<ByteList> packets = splitPackets(data);
		cleanPackets(packets);
		for (ByteList packet : packets) {
			if (isPacketTooShort(packet)) {
				return false;
			}
			ByteList p = preparseReceivedData(packet);

			if (!isPacketLengthCorrect(p)) {
				return false;
			}

			if (!isReceivedCrcOk(p)) {
				return false;
			}

		}
		return true;
	}

	private boolean isPacketTooShort(ByteList packet) {
		if (packet.size() < MIN_PACKET_SIZE) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isPacketLengthCorrect(ByteList packet) {
		// The length is read from index 3, and the packet must be exactly 5 + length bytes; a
		// length byte of 2 requires 7 bytes.
		int dataLenPos = 4 - CRC_LEN;
		int dataLen = packet.get(dataLenPos).byteValue() & 0xFF;

		return dataLenPos + 1 + CRC_LEN + dataLen == packet.size();
	}

	private static void cleanPackets(List<ByteList> packets) {
		Iterator<ByteList> iterator = packets.iterator();
		while (iterator.hasNext()) {
			ByteList packet = iterator.next();
			byte sign = packet.get(0);
			if (sign != (byte) 0xC0) {
				iterator.remove();
			}
		}
	}

	/**
	 * Unstuffs first, because the address flag and the CRC are only meaningful on unescaped bytes.
	 */
	private ByteList preparseReceivedData(final ByteList packet) {
		ByteList res = removeStaffing(packet);
		if (isAddressPresent(res)) {
			return decode485Address(res);
		} else {
			return res;
		}
	}

	@Override
	public DataPacket parsePacket(final ByteList packet) {
		ByteList p = preparseReceivedData(packet);
		if (!isReceivedCrcOk(p)) {
			return null;
		}
		DataPacket result = new DataPacket();
		result.setSign(p.getByte(0));
		// The address check reads the raw packet, since p already has the flag cleared. Removing
		// the address byte moves the command to index 1.
		if (isAddressPresent(packet)) {
			result.setAddress(p.getByte(1));
			p.removeByte(1);
		}
		result.setCommand(p.getByte(1));
		result.setCrc(p.getByte(p.size() - 1));
		int dataLen = p.getByte(2) & 0xFF;
		if (dataLen == 0) {
			result.setData(new byte[0]);
		} else {
			// With SYN, command, length, data and CRC, a valid frame is 4 + length bytes. It is
			// rejected when 3 + length reaches the size; length 2 needs 6 bytes, and 5 < 6 passes.
			if (dataLen + 3 >= p.size()) {
				return null;
			}
			result.setData(p.subList(3, 3 + dataLen).toByteArray());
		}
		return result;
	}

	boolean isAddressPresent(ByteList packet) {
		return (byte) (packet.get(1) & 0x80) == (byte) 0x80;
	}

	/**
	 * Works on a copy, so the caller's list keeps its flagged address byte.
	 */
	ByteList decode485Address(ByteList data) {
		ByteList res = new ByteArrayList(data);
		byte addr = data.get(1).byteValue();
		res.set(1, new Byte((byte) (addr & 0x7F)));
		return res;
	}

	boolean isReceivedCrcOk(final ByteList packet) {
		byte calculatedCrc = calcCrc(packet.subList(0, packet.size() - CRC_LEN));
		byte fromPacket = packet.getByte(packet.size() - 1);
		boolean res = calculatedCrc == fromPacket;
		if (!res) {
			Funcs.SystemOut(
					this,
					LogLevel.WARNING,
					"Received crc: "
							+ packet.getByte(packet.size() - 1)
							+ ", but got " + calculatedCrc);
		}
		return res;
	}

	/**
	 * Each packet starts with its 0xC0 byte, and bytes before the first 0xC0 are dropped. For
	 * example, 01 C0 05 C0 07 gives [C0 05] and [C0 07].
	 */
	static List<ByteList> splitPackets(ByteList all) {
		List<ByteList> res = new ArrayList<ByteList>();
		ByteList p = null;
		for (byte b : all) {
			if (b == (byte) 0xC0) {
				if (p != null && !p.isEmpty()) {
					res.add(p);
				}
				p = new ByteArrayList();
			}
			if (p != null) {
				p.add(b);
			}
		}
		if (p != null && !p.isEmpty()) {
			res.add(p);
		}

		return res;
	}

	static ByteList removeStaffing(ByteList message) {
		ByteList res = new ByteArrayList();
		// Packets under 5 bytes are returned as an unstuffed copy. Otherwise the first byte, the
		// SYN, is copied as-is and the rest is decoded pair by pair.
		if (message.size() < 5) {
			return new ByteArrayList(message);
		}
		Index idx = new Index(0);
		res.add(message.getByte(idx.getValue()));
		idx.inc();
		while (idx.getValue() < message.size()) {
			res.add(nextByte(message, idx));
		}
		return res;
	}

	private static byte nextByte(ByteList message, Index idx) {
		byte b = message.getByte(idx.getValue());
		idx.inc();
		// ESC DD gives DB, and ESC DC gives C0, each consuming two bytes. An ESC followed by any
		// other byte, or at the end, is kept, and the next byte is read normally.
		if (b == ESC && idx.getValue() != message.size()) {
			byte next = message.getByte(idx.getValue());
			if (next == (byte) 0xDD) {
				idx.inc();
				return b;
			} else if (next == (byte) 0xDC) {
				idx.inc();
				return (byte) 0xC0;
			} else {
				return b;
			}
		} else {
			return b;
		}
	}

	/**
	 * A mutable position shared with nextByte, so that nextByte can consume one or two input bytes
	 * for each output byte.
	 */
	private static class Index {
		private int value;

		public Index(int i) {
			this.value = i;
		}

		public int getValue() {
			return value;
		}

		public void inc() {
			inc(1);
		}

		public void inc(int value) {
			this.value += value;
		}

	}

}
