/*
 * Decodes one digital sensor record from the stream and passes it to one of a fixed set of
 * LLSDigitalInfo objects, which are created up front with keys 0 to max minus 1. readExternal
 * skips the length byte and takes the sensor number from the low three bits of the next byte. That
 * sensor then reads the rest of the record, and a record for an unknown number is skipped by
 * count. writeExternal always throws IOException.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class LLSDigitalContainer extends AbstractUniversalPart{

	private static final byte CODE		= 0x05;
	/**
	 * Fixed at construction, and the map never gains keys outside 0 to this value minus 1.
	 */
	private final int maxNumOfDigitalLls;
	private final Map<Integer, LLSDigitalInfo> sensors = new HashMap<Integer, LLSDigitalInfo>();
	
	public LLSDigitalContainer(int maxNumOfDigitalLls){
		this.maxNumOfDigitalLls = maxNumOfDigitalLls;
		for (int i = 0; i < maxNumOfDigitalLls; i++) {
			sensors.put(i, new LLSDigitalInfo(i));
		}
	}

	public int getMaxNumOfDigitalLls() {
		return maxNumOfDigitalLls;
	}

	@Override
	public byte getCode() {
		return CODE;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		throw new IOException("Not yet implemented!");		
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// length byte, not used
		readUByte(in);
		final int numAndState = readUByte(in);
		// The mask yields only 0 to 7, so 0x1A gives sensor 2; if max is below 8, some numbers
		// match no sensor.
		final int number = numAndState & 0x07;
		
		LLSDigitalInfo lLSDigitalInfo = sensors.get(new Integer(number));
		if ( lLSDigitalInfo != null) {
			// The whole byte is passed on, so the sensor can decode its state from bits 3 to 5.
			lLSDigitalInfo.readExternal(number, numAndState, in);			
		} else {
			// Consumes 3 bytes, because the helper reads size - 1 bytes.
			readBytesAndIgnoreThem(4, in);			
		}
	}

	/**
	 * Discards size - 1 unsigned bytes, so a size of 1 or less reads nothing.
	 */
	public void readBytesAndIgnoreThem(int size, ObjectInput in) throws IOException, ClassNotFoundException {		
		for(int i = 0; i < (size-1); i++ ){
			readUByte(in);
		}
	}

	
	public LLSDigitalInfo getSensor( int num) {
		return sensors.get( num);
	}
	
	/**
	 * Only replaces keys that already exist, so the sensor set keeps its initial size. If null is
	 * stored, later records for that number take the skip branch in readExternal.
	 */
	public void setSensor( int num, LLSDigitalInfo lLSDigitalInfo) {
		if( sensors.containsKey( num)){
			sensors.put( num, lLSDigitalInfo);	
		}				
	}
	
}
