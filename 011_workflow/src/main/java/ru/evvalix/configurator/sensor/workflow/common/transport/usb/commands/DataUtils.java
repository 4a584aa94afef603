/*
 * Reads and writes little-endian unsigned integers on object streams, lowest byte first, for
 * command frames.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DataUtils {
public static int readU16(ObjectInput in) throws IOException{
		
		// little-endian: low byte first
		int res = 0;
		// Each byte lands in its own bit range, so XOR acts as OR; bytes 34 12 give 0x1234.
		res ^= in.read();
		res ^= in.read()<<8;
		return res;
	}

	public static void writeU16(ObjectOutput out,int value) throws IOException{
		out.write((byte)(value&0xff));
		out.write((byte)((value>>8)&0xff));
	}

	public static long readU32(ObjectInput in) throws IOException{
		
		// little-endian: low byte first
		long res = 0;
		res ^= in.read();
		res ^= in.read()<<8;
		res ^= in.read()<<16;
		// The top byte is widened to long before shifting, so its bit 7 does not become the int
		// sign bit.
		res ^= (long)in.read()<<24;
		return res;
	}
	
	public static long readLittleEndianNumber( ObjectInput in, int numberBytes ) throws IOException {
		long result = 0;
		for( int b = 0; b < numberBytes; ++b ) {
			// Byte b fills bits 8*b upward, so up to 8 bytes fit in the long.
			result ^= ( (long) in.read() << ( 8 * b ) );
		}
		return result;
	}

	public static void writeU32(ObjectOutput out,long value) throws IOException{
		// Lowest byte first: 0x01020304 goes out as 04 03 02 01.
		out.writeByte((byte)(value&0xffL));
		out.write((byte)(((value>>>8)&0xffL)&0xff));
		out.write((byte)(((value>>>16)&0xffL)&0xff));
		out.write((byte)(((value>>>24)&0xffL)&0xff));
	}
}
