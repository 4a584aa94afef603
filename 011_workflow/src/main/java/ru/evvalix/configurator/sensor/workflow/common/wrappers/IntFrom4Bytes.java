/*
 * Converts between an int and four little-endian bytes, with an int constructor for encoding and
 * an array constructor that decodes unsigned by default.
 */
package ru.evvalix.configurator.sensor.workflow.common.wrappers;

public class IntFrom4Bytes implements IIntegerConverter {
	
	private boolean unsigned = true;
	
	byte[] ret = new byte[4];
	int value = 0;
	
	public IntFrom4Bytes() {
	}
	
	public IntFrom4Bytes(boolean unsigned) {
		this.setUnsigned(unsigned);
	}
	
	public IntFrom4Bytes(byte[] arr, int pos) {
		this.setValue(arr, pos);
	}
	
	public IntFrom4Bytes(int value) {
		this.setValue(value);
	}

	@Override
	public void setUnsigned(boolean isUnsigned) {
		this.unsigned = isUnsigned;
	}
	
	public byte[] flow() {
		ret[0] = (byte)(value & 0xFF);
		ret[1] = (byte)((value & 0xFF00) >> 8);
		ret[2] = (byte)((value & 0xFF0000) >> 16);
		// The byte cast keeps bits 24-31 despite the negative mask and the sign-extending shift.
		ret[3] = (byte)((value & 0xFF000000) >> 24);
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
			// Both branches yield an int, so a top byte of 0x80 or more gives a negative value
			// that getLongValue widens with its sign.
			value = (  (arr[from]   & 0xFF) 
					|((arr[from+1] & 0xFF) << 8) 
					|((arr[from+2] & 0xFF) << 16)
					|((arr[from+3] & 0xFF) << 24));
		} else {
			value = (  (arr[from]   & 0xFF) 
					|((arr[from+1] & 0xFF) << 8) 
					|((arr[from+2] & 0xFF) << 16)
					|(arr[from+3] << 24));
		}
	}

	public int getValue() {
		return value;
	}
	
	public long getLongValue() {
		return value;
	}

	
}
