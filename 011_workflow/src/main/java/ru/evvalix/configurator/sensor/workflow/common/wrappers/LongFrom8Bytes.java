/*
 * Converts between a long and eight little-endian bytes, unsigned by default; getValue returns
 * just the low 32 bits, and flow reuses one array across calls.
 */
package ru.evvalix.configurator.sensor.workflow.common.wrappers;

public class LongFrom8Bytes implements IIntegerConverter {
	
	private boolean unsigned = true;
	
	byte[] ret = new byte[8];
	long value = 0;

	public LongFrom8Bytes() {
	}
	
	public LongFrom8Bytes(boolean unsigned) {
		this.setUnsigned(unsigned);
	}
	
	public LongFrom8Bytes(byte[] arr, int pos) {
		this.setValue(arr, pos);
	}
	
	@Override
	public void setUnsigned(boolean isUnsigned) {
		this.unsigned = isUnsigned;
	}
	
	public byte[] flow() {
		ret[0] = (byte)(value & 0xFF);
		ret[1] = (byte)((value & 0xFF00) >> 8);
		ret[2] = (byte)((value & 0xFF0000) >> 16);
		// The int mask 0xFF000000 widens to a long with all upper bits set, but the byte cast
		// keeps only bits 24-31.
		ret[3] = (byte)((value & 0xFF000000) >> 24);
		// Same widened mask; after the shift by 32 the byte cast keeps bits 32-39.
		ret[4] = (byte)((value & 0xFF000000) >> 32);
		ret[5] = (byte)((value & 0xFF0000000000L) >> 40);
		ret[6] = (byte)((value & 0xFF000000000000L) >> 48);
		ret[7] = (byte)((value & 0xFF00000000000000L) >> 56);
		return ret;
	}

	@Override
	public void setValue(int incoming) {
		// An int argument is sign-extended, so -1 becomes 0xFFFFFFFFFFFFFFFF.
		this.value = incoming;
	}

	public void setValue(long incoming) {
		this.value = (long)incoming;
	}
	
	@Override
	public void setValue(byte[] arr, int from) {
		if (unsigned) {
			// Each byte is widened to long before shifting, since an int shift by 32 or more would
			// wrap the shift distance.
			value =   (( (long) (arr[from]   & 0xFF))) 
					| (( (long) (arr[from+1] & 0xFF)) << 8) 
					| (( (long) (arr[from+2] & 0xFF)) << 16)
					| (( (long) (arr[from+3] & 0xFF)) << 24)
					| (( (long) (arr[from+4] & 0xFF)) << 32)
					| (( (long) (arr[from+5] & 0xFF)) << 40)
					| (( (long) (arr[from+6] & 0xFF)) << 48)
					| (( (long) (arr[from+7] & 0xFF)) << 56);
		} else {
			value =   (( (long) (arr[from]   & 0xFF)))
					| (( (long) (arr[from+1] & 0xFF)) << 8) 
					| (( (long) (arr[from+2] & 0xFF)) << 16)
					| (( (long) (arr[from+3] & 0xFF)) << 24)
					| (( (long) (arr[from+4] & 0xFF)) << 32)
					| (( (long) (arr[from+5] & 0xFF)) << 40)
					| (( (long) (arr[from+6] & 0xFF)) << 48)
					| (( (long) (arr[from+7])) << 56);
		}
	}

	public int getValue() {
		return (int)value;
	}
	
	public long getLongValue() {
		return value;
	}
}
