/*
 * Supplies one fixed 65-byte command block: a leading 255 byte followed by the same eight-byte
 * group repeated eight times, the same length as the stream FlowArray builds for the other pages.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

/**
 * Дополнительный класс для команд нулевой обработки
 */
public class Indicator255Page {
	// 0xFF, затем 8 раз по (0x1D,0x1F,0xC0,0x90,0xE3,0x31,0x87,0x47)
	private static final byte[]	bytes	= { (byte)255, (byte)29, (byte)31, (byte)192, (byte)144, (byte)227, (byte)49, (byte)135, (byte)71,
											(byte)29, (byte)31, (byte)192, (byte)144, (byte)227, (byte)49, (byte)135, (byte)71,
											(byte)29, (byte)31, (byte)192, (byte)144, (byte)227, (byte)49, (byte)135, (byte)71,
											(byte)29, (byte)31, (byte)192, (byte)144, (byte)227, (byte)49, (byte)135, (byte)71,
											(byte)29, (byte)31, (byte)192, (byte)144, (byte)227, (byte)49, (byte)135, (byte)71,
											(byte)29, (byte)31, (byte)192, (byte)144, (byte)227, (byte)49, (byte)135, (byte)71,
											(byte)29, (byte)31, (byte)192, (byte)144, (byte)227, (byte)49, (byte)135, (byte)71,
											(byte)29, (byte)31, (byte)192, (byte)144, (byte)227, (byte)49, (byte)135, (byte)71 };

	/**
	 * Returns the shared static array itself, so a caller that writes into the result changes what
	 * every later call returns.
	 */
	public static byte[] getBytes() {
		return bytes;
	}

}
