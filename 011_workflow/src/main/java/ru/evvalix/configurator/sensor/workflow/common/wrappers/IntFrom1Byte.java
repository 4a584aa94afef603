/*
 * Converts between an int and a single byte, reading the byte as unsigned by default or as signed
 * after setUnsigned(false).
 */
package ru.evvalix.configurator.sensor.workflow.common.wrappers;

public class IntFrom1Byte implements IIntegerConverter {

	private boolean unsigned = true;
	
	/**
	 * flow fills and returns this one array, so each call overwrites the previous result.
	 */
	byte[] ret = new byte[1];
	int value = 0;
	
	public IntFrom1Byte() {
	}
	
	public IntFrom1Byte(boolean unsigned) {
		this.setUnsigned(unsigned);
	}
	
	public IntFrom1Byte(byte[] arr) {
		this.setValue(arr, 0);
	}
	
	public IntFrom1Byte(int value) {
		this.setValue(value);
	}

	@Override
	public void setUnsigned(boolean isUnsigned) {
		this.unsigned = isUnsigned;
	}
	
	public byte[] flow() {
		// Keeps only the low eight bits, e.g. 300 becomes 44.
		ret[0] = (byte)value;
		return ret;
	}

	public void setValue(int incoming) {
		this.value = incoming;
	}
	
	public void setValue(long incoming) {
		this.value = (int)incoming;
	}
	
	@Override
	public void setValue(byte[] arr, int from) {
		if (unsigned) {
			// Byte 0xF0 gives 240 here and -16 in the signed branch.
			value = (arr[from] & 0xff);
		} else {
			value = (arr[from]);
		}
	}
	
	public void setValue(byte ba) {
		if (unsigned) {
			value = (ba & 0xff);
		} else {
			value = ba;
		}
	}

	public int getValue() {
		return value;
	}
	
	public long getLongValue() {
		return value;
	}

}
