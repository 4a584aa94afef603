/*
 * Converts between an int and two little-endian bytes, reading unsigned by default; the array
 * constructor reads with that default because field initializers run before the constructor body.
 */
package ru.evvalix.configurator.sensor.workflow.common.wrappers;

public class IntFrom2Bytes implements IIntegerConverter {

	private boolean unsigned = true;
	
	byte[] ret = new byte[2];
	int value = 0;
	
	public IntFrom2Bytes() {
	}
	
	public IntFrom2Bytes(int value) {
		this.setValue(value);
	}
	
	public IntFrom2Bytes(boolean unsigned) {
		this.setUnsigned(unsigned);
	}
	
	public IntFrom2Bytes(byte[] arr, int pos) {
		this.setValue(arr, pos);
	}

	@Override
	public void setUnsigned(boolean isUnsigned) {
		this.unsigned = isUnsigned;
	}
	
	public byte[] flow() {
		ret[0] = (byte)(value & 0xFF);
		// Low byte first: 0x1234 gives {0x34, 0x12}, and bits above 16 are dropped.
		ret[1] = (byte)((value & 0xFF00) >> 8);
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
			value = ( (arr[from]   & 0xFF) 
				| ((arr[from+1] & 0xFF) << 8));
		} else {
			// Only the high byte keeps its sign: {0x34, 0xFF} gives -204 here and 65332 unsigned.
			value = ( (arr[from] & 0xFF) 
				| (arr[from+1] << 8));
		}
	}

	public int getValue() {
		return value;
	}
	
	public long getLongValue() {
		return value;
	}

}
