package ru.evvalix.configurator.sensor.workflow.common.transport.usb;

import it.unimi.dsi.fastutil.bytes.ByteArrayList;
import it.unimi.dsi.fastutil.bytes.ByteList;

import java.util.ArrayList;
import java.util.List;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

public final class UsbDataPacketUtils
{
	/**
	 * Framing bytes. SYN starts a packet, and ESC_SYN and ESC_ESC follow ESC inside the escaped
	 * body.
	 */
	public static final byte SYN = (byte) 0xC0;
	public static final byte ESC = (byte) 0xDB;
	public static final byte ESC_SYN = (byte) 0xDC;
	public static final byte ESC_ESC = (byte) 0xDD;

	private UsbDataPacketUtils()
	{
	}

	/**
	 * Формирует UsbDataPacket.
	 * <p>
	 * Выглядит пакет так:
	 * 
	 * <pre>
	 * <code>
	 *  <b>	Имя поля 			Значение			Размер 	</b>
	 *  Синхробайт 			(SYN) 0xC0 			1b
	 *  Код пакета 			command				1b
	 *  Размер данных 		packetSize 			2b
	 *  Битовое поле данных	data 				(значение поля packetSize)b
	 *  Контрольная сумма	crc16 				2b
	 * </code>
	 * </pre>
	 * 
	 * @param command
	 *            - Код пакета.
	 * @param data
	 *            - Данные, передаваемые.
	 * @return массив байтов, пригодный для отправки на USB устройство.
	 */
	public static byte[] formMessage(byte command, byte[] data)
	{
		List<Byte> packet = new ArrayList<Byte>();

		// Добавим синхробайт
		packet.add(SYN);
		// добавим код команды
		packet.add(command);

		if (data != null)
		{
			// добавим размер данных
			packet.add((byte) (data.length & 0xFF));
			// Size is little-endian and only 16 bits are kept. For example, 300 is sent as 0x2C
			// 0x01.
			packet.add((byte) ((data.length >>> 8) & 0xFF));
			// и сами данные
			for (int i = 0; i < data.length; i++)
			{
				packet.add(data[i]);
			}
		}
		else
		{
			// With no data, the size field is zero and no payload bytes follow.
			packet.add(new Byte((byte) 0));
			packet.add(new Byte((byte) 0));
		}

		// получаем crc16 для пакета
		short crc16 = getMessageCrc(packet);
		// добавляем его в пакет
		packet.add((byte) (crc16 & 0XFF));
		packet.add((byte) ((crc16 >>> 8) & 0XFF));

		// Stuffing starts after the leading SYN, so the first byte stays the only raw SYN. The CRC
		// was computed before stuffing.
		List<Byte> reserved = packet.subList(1, packet.size());

		reserved = addStuffing(reserved);

		reserved.add(0, SYN);

		return listToArray(reserved);
	}
	       
	public static DataPacket parsePacket(ByteList message)
	{
		ByteList reserved = removeStaffing(message); // remove aditional byte Esc_Esc | Esc_Syn

		if (isReceivedCrcOk(reserved)) // check CRC of packet
		{
			DataPacket dataPacket = new DataPacket();
			dataPacket.setSign(reserved.getByte(0));
			dataPacket.setCommand(reserved.getByte(1));

			// Little-endian size. Bytes 2 and 3 hold 0x2C 0x01 for a size of 300.
			int size = ((reserved.getByte(3) & 0xFF) << 8) ^ (reserved.getByte(2) & 0xFF);
			if (size == 0)
			{
				dataPacket.setData(new byte[0]);
				return dataPacket;
			}
			else if (size + 4 >= reserved.size())
				return null;

			dataPacket.setData(reserved.subList(4, size + 4).toByteArray());
			
			// Установим код CRC, который посчитал уC (берем его из его ответа)
			dataPacket.setCrc((short) (((message.getByte(message.size() - 1) & 0xFF) << 8) ^ (message.getByte(message.size() - 2) & 0xFF)));
			
			return dataPacket;
		}

		return null; // packet incorrect. Wrong crc
	}

	private static byte[] listToArray(List<Byte> reserved)
	{
		byte[] b = new byte[reserved.size()];

		int i = 0;
		for (Byte e : reserved)
			b[i++] = e;

		return b;
	}

	/**
	 * CRC-16 with polynomial 0x1021 and start value 0xFFFF, over every byte in the list including
	 * SYN.
	 */
	private static short getMessageCrc(List<Byte> packet)
	{
		short crc16 = (short) 0xFFFF;

		for (byte b : packet)
		{
			crc16 = (short) (crc16 ^ (short) (b << 8));

			for (byte i = 0; i < 8; i++)
			{
				crc16 = (short) ((crc16 & 0x8000) > 0 ? (crc16 << 1) ^ 0x1021 : crc16 << 1);
			}
		}

		return crc16;
	}

	/**
	 * Search ESC byte in Message Incrise it and add ESC_ESC after
	 * 
	 * @param message
	 *            for modify
	 * @return modified message
	 */
	private static List<Byte> addStuffing(List<Byte> message)
	{
		// find ESC(0xDB) and append ESC_ESC(0xDD)
		for (int i = 1; i < message.size(); i++)
		{
			if (message.get(i) == ESC)
			{
				message.add(i + 1, ESC_ESC);
			}
		}

		// find SYN(0xC0) replace ;
		for (int i = 1; i < message.size(); i++)
		{
			if (message.get(i) == SYN)
			{
				message.set(i, ESC);
				// because this byte 0xDC
				message.add(i + 1, ESC_SYN);
			}
		}

		return message;
	}

	private static boolean isReceivedCrcOk(ByteList message)
	{
		List<Byte> packet = message.subList(0, message.size() - 2);
		short crc16 = getMessageCrc(packet);

		short getCrc16 = (short) (((message.getByte(message.size() - 1) & 0xFF) << 8) ^ (message.getByte(message.size() - 2) & 0xFF));
       
		final boolean crcOk = (crc16 == getCrc16);
		
		if (!crcOk)
		    Funcs.SystemOut(UsbDataPacketUtils.class, LogLevel.WARNING, "Received crc: "+message.getByte(message.size() - 2)+", but got "+crc16);
		
		return crcOk;
	}

	/**
	 * delete aditional byte Esc_Esc | Esc_Syn
	 * 
	 * @param message
	 *            message with aditional byte
	 * @return original message
	 */
	private static ByteList removeStaffing(ByteList message)
	{
		ByteList reserved = new ByteArrayList();

		// Messages shorter than 5 bytes are copied unchanged without unescaping.
		if (message.size() < 5)
			return new ByteArrayList(message);

		Index index = new Index(0);

		// add first symbol SYN(0xC0)
		reserved.add(message.getByte(index.getValue()));
		index.inc();

		while (index.getValue() < message.size())
		{
			reserved.add(nextByte(message, index));
		}

		return reserved;
	}

	/**
	 * 
	 * @param message
	 * @param index
	 * @return Byte in message from index, if find DB and DC or DD return C0 or
	 *         DB
	 */
	private static byte nextByte(ByteList message, Index index)
	{
		byte get = message.getByte(index.getValue());
		index.inc();

		// A trailing ESC, or an ESC followed by any other byte, is returned as is, and the next
		// byte is read normally.
		if (get == ESC && index.getValue() != message.size())
		{
			byte next = message.getByte(index.getValue());
			if (next == ESC_ESC)
			{
				index.inc();
				return ESC;
			}
			else if (next == ESC_SYN)
			{
				index.inc();
				return SYN;
			}
		}

		return get;
	}

	/**
	 * Mutable cursor shared with nextByte, so a single call can consume one or two bytes.
	 */
	private static class Index
	{
		private int value;

		public Index(int start)
		{
			value = start;
		}

		public int getValue()
		{
			return value;
		}

		public void inc()
		{
			inc(1);
		}

		public void inc(int count)
		{
			value += count;
		}
	}
}
