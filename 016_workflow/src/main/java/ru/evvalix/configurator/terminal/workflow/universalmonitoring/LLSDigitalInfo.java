/*
 * Keeps the decoded number, state, temperature and value of one digital sensor, and fires a
 * property change for each field that changes. The two-argument readExternal does the decoding.
 * The one-argument form first reads its own length byte and number-state byte, while
 * LLSDigitalContainer reads those bytes itself and then calls the two-argument form directly.
 * writeExternal always throws IOException.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class LLSDigitalInfo extends AbstractUniversalPart{

	/**
	 * Same section code as LLSDigitalContainer.
	 */
	private static final byte CODE								= 0x05;	
	/**
	 * Values that the three-bit state field decoded in readExternal is meant to take.
	 */
	public static final int STATE_NO							= 0;
	public static final int STATE_NOT_READY						= 1;
	public static final int STATE_OK							= 2;
	public static final int STATE_ERROR							= 3;
	
	
	private int num;
	private int state;
	private int temperature;
	/**
	 * Starts at 1, not 0, so a sensor that has never been read reports a value of 1.
	 */
	private int value = 1;
	
	
	public LLSDigitalInfo( int num){
		this.num = num;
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
		in.readByte();
		final int numAndState = readUByte(in);
		readExternal( numAndState & 0x07, numAndState, in);
	}

	/**
	 * Events fire in the order number, state, temperature, value. After the number-state byte,
	 * this reads one temperature byte and then the value through the inherited readShort.
	 */
	public void readExternal( int num, int numAndState, ObjectInput in) throws IOException, ClassNotFoundException{
		setNum( num);
		// Bits 3 to 5 hold the state. For 0x1A (binary 11010), the shift and mask give 3, which is
		// STATE_ERROR, and the low three bits give number 2.
		setState(( numAndState >>> 3)& 0x07);
		// readByte is signed, so temperatures are kept in the range -128 to 127.
		setTemperature( in.readByte());
		setValue( readShort(in));
	}
	
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.num;
		this.num = num;
		pcs.firePropertyChange("num", oldValue, num);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.state;
		this.state = state;
		pcs.firePropertyChange("state", oldValue, state);
	}

	public int getTemperature() {
		return temperature;
	}

	public void setTemperature(int temperature) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.temperature;
		this.temperature = temperature;
		pcs.firePropertyChange("temperature", oldValue, temperature);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.value;
		this.value = value;
		pcs.firePropertyChange("value", oldValue, value);
	}	
	
	@Override
	public String toString(){
		return new String( "LLSDigitalInfo: " + "number = " + num + ", state = " + state+ ", temperature = " + temperature +
				", value = " + value);
	}
}
