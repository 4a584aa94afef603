/*
 * Static helpers that read and write unsigned integers in little-endian order, low byte first, on
 * object streams.
 */
package ru.evvalix.configurator.terminal.shared;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DataUtils {

	public static int readU16(ObjectInput input) throws IOException {
		int result = 0;
		
		// little-endian: младший байт первым
		result ^= input.read();
		// For example, the bytes 0x34 then 0x12 give 0x1234.
		result ^= input.read() << 8;
		
		return result;
	}

	public static void writeU16(ObjectOutput output, int v) throws IOException {
		output.write((byte) (v & 0xff));
		output.write((byte) ((v >> 8) & 0xff));
	}
	
	public static long readU32(ObjectInput input) throws IOException {
		long result = 0;
		
		// little-endian: младший байт первым
		result ^= input.read();
		result ^= input.read() << 8;
		result ^= input.read() << 16;
		result ^= input.read() << 24;
		
		// When the top byte is 0x80 or more, the int shift by 24 turns negative and sign-extends
		// into the long. The mask restores the range 0..0xFFFFFFFF.
		return result & 0xffffffffL;
	}
	
	public static long readLittleEndianNumber(ObjectInput in,
			int bytes) throws IOException {
		
		long result = 0;
		
		for (int i = 0; i < bytes; ++i) {
			// The cast to long comes before the shift, so bytes past the fourth land at their true
			// position.
			result ^= ((long) in.read() << 8 * i);
		}
		
		return result;
	}
	
	public static void writeU32(ObjectOutput out, long v) throws IOException {
		out.writeByte((byte) (v & 0xff));
		out.write((byte) ((v >>> 8) & 0xff));
		out.write((byte) ((v >>> 16) & 0xff));
		out.write((byte) ((v >>> 24) & 0xff));		
	}

}
