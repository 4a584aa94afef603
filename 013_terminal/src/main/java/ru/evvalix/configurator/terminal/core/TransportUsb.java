/*
 * Frames USB messages with the same SYN/ESC stuffing as the serial transport, but with 16-bit
 * fields. Outgoing frames hold SYN, a sign or command byte, a two-byte little-endian word (command
 * code or data length), the data and a 16-bit CRC sent low byte first. parsePacket reverses this:
 * it unstuffs the bytes, checks the CRC and fills a DataPacket. TransportJobUsb uses one instance
 * both to build requests and to parse replies.
 */
package ru.evvalix.configurator.terminal.core;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.util.ArrayList;
import java.util.List;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

public class TransportUsb implements Transport {
	public static final byte SYN = (byte) 0xC0;
	public static final byte ESC = (byte) 0xDB;
	public static final byte ESC_SYN = (byte) 0xDC;
	public static final byte ESC_ESC = (byte) 0xDD;

	/**
	 * The command word is split little-endian; 0x1234 is sent as 34 12.
	 */
	public byte[] formMessage(byte sign, int commandOrAnswer, List<Byte> commandBytes) {
		List<Byte> result = new ArrayList<Byte>();
		result.add(SYN);
		result.add(sign);
		result.add((byte) (commandOrAnswer & 0xFF));
		result.add((byte) ((commandOrAnswer >>> 8) & 0xFF));
		result.addAll(commandBytes);
		short crc = getMessageCrc(result);
		result.add((byte) (crc & 0xFF));
		result.add((byte) ((crc >>> 8) & 0xFF));
		// As in the serial transport, stuffing skips the view's first element, here the sign byte.
		// SYN is then put at the front of the view that is returned.
		List<Byte> res = addStuffing(result.subList(1, result.size()));
		res.add(0, SYN);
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
			// Length is little-endian; 300 bytes is sent as 2C 01.
			result.add((byte) (commandData.length & 0xFF));
			result.add((byte) ((commandData.length >>> 8) & 0xFF));
			for (int i = 0; i < commandData.length; i++) {
				result.add(commandData[i]);
			}
		} else {
			result.add(new Byte((byte) 0x00));
			result.add(new Byte((byte) 0x00));
		}
		short crc = getMessageCrc(result);
		result.add((byte) (crc & 0xFF));
		result.add((byte) ((crc >>> 8) & 0xFF));
		List<Byte> res = addStuffing(result.subList(1, result.size()));
		res.add(0, SYN);
		return listToArray(res);
	}

	/**
	 * A shift-left CRC-16 with polynomial 0x1021, starting at 0xFFFF, computed over every byte
	 * including the leading SYN. The compound operators narrow each step back to short, so only 16
	 * bits are kept.
	 */
	private short getMessageCrc(List<Byte> message) {
		short crc = (short) 0xFFFF;
		for (Byte ch : message) {
			crc ^= (ch << 8);
			for (byte i = 0; i < 8; i++) {
				crc = ((crc & 0x8000) > 0) ? (short) ((crc << 1) ^ 0x1021) : (crc <<= 1);
			}
		}
		return crc;
	}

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

	@Override
	public DataPacket parsePacket(final ByteList packet) {
		ByteList p = removeStaffing(packet);
		if (!isReceivedCrcOk(p)) {
			return null;
		}
		DataPacket result = new DataPacket();
		result.setSign(p.getByte(0));
		result.setCommand(p.getByte(1));
		// The CRC is taken from the last two bytes of the raw, still-stuffed packet, low byte
		// first.
		result.setCrc((short) ((packet.getByte(packet.size() - 1) & 0xFF) << 8 ^ (packet.getByte(packet.size() - 2) & 0xFF)));
		int dataLen = (p.getByte(3) & 0xFF) << 8 ^ (p.getByte(2) & 0xFF);
		if (dataLen == 0) {
			result.setData(new byte[0]);
		} else {
			// A valid frame is SYN, command, two length bytes, the data and two CRC bytes, so 6 +
			// length bytes. Length 3 with 9 bytes passes, since 7 < 9.
			if (dataLen + 4 >= p.size()) {
				return null;
			}
			result.setData(p.subList(4, 4 + dataLen).toByteArray());
		}
		return result;
	}

	private boolean isReceivedCrcOk(final ByteList packet) {
		// The CRC covers everything except the final two bytes, which are read little-endian.
		short calculatedCRC = getMessageCrc(packet.subList(0, packet.size() - 2));
		short fromPacket = (short) ((packet.getByte(packet.size() - 1) & 0xFF) << 8 ^ (packet.getByte(packet.size() - 2) & 0xFF));
		boolean res = calculatedCRC == fromPacket;
		if (!res) {
			Funcs.SystemOut(
					this,
					LogLevel.WARNING,
					"Received crc: "
							+ packet.getByte(packet.size() - 2)
							+ ", but got " + calculatedCRC);
		}
		return res;
	}

	/**
	 * Uses the same unstuffing as the serial transport: frames under 5 bytes are copied unchanged,
	 * and the first byte is never decoded.
	 */
	private ByteList removeStaffing(ByteList message) {
		ByteList res = new ByteArrayList();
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

	private byte nextByte(ByteList message, Index idx) {
		byte b = message.getByte(idx.getValue());
		idx.inc();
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

	private class Index {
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
