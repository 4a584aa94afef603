/*
 * Converts between an int and three little-endian bytes, unsigned by default; flow reuses one
 * array, so each call overwrites the last result.
 */
package ru.evvalix.configurator.sensor.workflow.common.wrappers;

public class IntFrom3Bytes implements IIntegerConverter {
	
	private boolean unsigned = true;
	
	byte[] ret = new byte[3];
	int value = 0;
	
	public IntFrom3Bytes() {
	}
	
	public IntFrom3Bytes(boolean unsigned) {
		this.setUnsigned(unsigned);
	}
	
	public IntFrom3Bytes(byte[] arr, int pos) {
		this.setValue(arr, pos);
	}

	@Override
	public void setUnsigned(boolean isUnsigned) {
		this.unsigned = isUnsigned;
	}
	
	public byte[] flow() {
		ret[0] = (byte)(value & 0xFF);
		ret[1] = (byte)((value & 0xFF00) >> 8);
		// Bits above 24 are not written, e.g. 0x01ABCDEF comes out as {0xEF, 0xCD, 0xAB}.
		ret[2] = (byte)((value & 0xFF0000) >> 16);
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
				| ((arr[from+1] & 0xFF) << 8) 
				| ((arr[from+2] & 0xFF) << 16));
		} else {
			// The third byte's sign extends upward: {0x01, 0x00, 0x80} gives -8388607 here and
			// 8388609 unsigned.
			value = ( (arr[from] & 0xFF) 
				| ((arr[from+1] & 0xFF) << 8) 
				| (arr[from+2] << 16));
		}
	}

	public int getValue() {
		return value;
	}
	
	public long getLongValue() {
		return value;
	}

	
}
