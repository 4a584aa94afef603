/*
 * Enumerates the supported device models, each with a numeric code, one or more display names and
 * a sensor category, and converts between these forms and a four-byte encoding of the code with
 * the lowest byte first.
 */
package ru.evvalix.configurator.utils.shared;

import java.util.EnumSet;

public enum DeviceType {
	/**
	 * LLS20160 answers to two display names, so lookupByName maps either "LLS 20160" or "LLS
	 * 20230" to it.
	 */
	LLS20160 (0x00, new String[] { "LLS 20160", "LLS 20230" }, SensorType.DIGITAL),
	LLS30160 (0x01, new String[] { "LLS 30160" }, SensorType.DIGITAL),
	LLSAF    (0x02, new String[] { "LLS-AF 20310" }, SensorType.ANALOG),
	LLD      (0x03, new String[] { "LLD" }, SensorType.INDICATOR),
	LLS30160R(0x04, new String[] { "LLS 30160 R" }, SensorType.DIGITAL);

	private int code;
	private String[] sign;
	private SensorType stype;
	
	private DeviceType (int code, String[] sign, SensorType stype) {
		this.code = code;
		this.stype = stype;
		this.setSign(sign);
		}

	public int getCode() {
		return code;
		}

	public String[] getSign() {
		return sign;
	}

	public void setSign(String[] sign) {
		this.sign = sign;
	}

	public SensorType getStype() {
		return stype;
	}

	public void setStype(SensorType stype) {
		this.stype = stype;
	}

	public static DeviceType lookupByCode(int code) {
		for (DeviceType t : EnumSet.allOf(DeviceType.class))
			if (t.getCode() == code) return t;
		
		return null;
		}
	
	/**
	 * Matches case-insensitively against every display name and returns the first constant in
	 * declaration order, or null when none matches; a null name throws NullPointerException.
	 */
	public static DeviceType lookupByName(String name) {
		for (DeviceType t : EnumSet.allOf(DeviceType.class))
			for (String s : t.getSign())
				if (s.toUpperCase().equals(name.toUpperCase())) return t;
		
		return null;
		}
	
	/**
	 * Returns the code of value, or -1 when value is null.
	 */
	public static int lookup(DeviceType value) {
		for (DeviceType t : EnumSet.allOf(DeviceType.class))
			if (t == value) return t.getCode();
		
		return -1;
		}
	
	/**
	 * Lowest byte first: code 0x04 gives {4, 0, 0, 0}.
	 */
	public static byte[] toByteString(DeviceType type) {
		byte[] tmp = new byte[4];
		tmp[0] = (byte) ((type.getCode() & 0x000000FF)); 
		tmp[1] = (byte) ((type.getCode() & 0x0000FF00) >> 8); 
		tmp[2] = (byte) ((type.getCode() & 0x00FF0000) >> 16);
		tmp[3] = (byte) ((type.getCode() & 0xFF000000) >> 24);
		return tmp;
		}

	/**
	 * Reassembles the code from four bytes, lowest first, so {4, 0, 0, 0} gives 4; the array needs
	 * at least four elements.
	 */
	public static int fromByteString(byte[] b) {
		return (b[0] | b[1] << 8 | b[2] << 16 | b[3] << 24);
		}

	/**
	 * True only for codes 0x00, 0x01 and 0x04.
	 */
	public static boolean isTypeX160(int d_type) {
		if (d_type == DeviceType.LLS20160.getCode() 
				|| d_type == DeviceType.LLS30160.getCode()
				|| d_type == DeviceType.LLS30160R.getCode()) {
			return true;
			}
		
		return false;
		}
}
