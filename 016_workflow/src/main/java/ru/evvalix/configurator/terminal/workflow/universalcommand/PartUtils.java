package ru.evvalix.configurator.terminal.workflow.universalcommand;

import java.io.UnsupportedEncodingException;

/**
 * Полезные утилитки. Удобно было кидать в static.
 */
public class PartUtils {
	public static final String DEFAULT_ENCODING = "UTF-8";
	
	/**
	 * Обрезает строку, если она длинне.
	 * 
	 */
	public static String trimField(String str, int maxLen) {
		// Cuts by chars, not encoded bytes; a null str throws.
		return str.length() > maxLen ? str.substring(0, maxLen) : str;
	}
	
	/**
	 * Расчитывает Length part'ы в нашем специфичном случае.
	 * В зависимости от того, есть ли нулл-байт.
	 * 
	 */
	public static byte calcLength(String unEncodedString, int nullByteAndMoreFields) throws UnsupportedEncodingException {
		// Length is extra bytes plus UTF-8 bytes plus one; e.g. "abc" with 1 gives 5. The cast
		// wraps above 127.
		return (byte) (nullByteAndMoreFields + unEncodedString.getBytes(DEFAULT_ENCODING).length + 1);
	}
}
