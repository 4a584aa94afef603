/*
 * Holds a number, a state and a value for one entry, and every change made through a setter is
 * announced through the inherited property-change support. Neither readExternal overload takes
 * bytes from the stream or changes a field, so the values change only through the setters.
 * writeExternal always throws IOException.
 */
package ru.evvalix.configurator.terminal.workflow.universalmonitoring;

import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.workflow.universalcommand.AbstractUniversalPart;

public class LLSCanInfo extends AbstractUniversalPart{

	private int num;
	private int state;
	private int value;
	
	
	/**
	 * Only the number is set, and no event fires for it; state and value start at 0.
	 */
	public LLSCanInfo( int num){
		this.num = num;
	}
	
	@Override
	public byte getCode() {
		// Returns 0 instead of a section code of its own.
		return 0;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		throw new IOException("Not yet implemented!");		
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {		
	}

	/**
	 * Has the same signature shape as the LLSDigitalInfo overload that LLSDigitalContainer calls,
	 * but here the arguments and the stream are left untouched.
	 */
	public void readExternal( int num, int state, ObjectInput in) throws IOException, ClassNotFoundException{
	}
	
	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		PropertyChangeSupport pcs = propertyChangeSupport;
		int oldValue = this.num;
		this.num = num;
		// PropertyChangeSupport fires nothing when the old and new values are equal, so setting
		// the same number again sends no event.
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
		return new String( "LLSCanInfo: " + "number = " + num
			+ ", state = " + state+ ", value = " + value);
	}
}
