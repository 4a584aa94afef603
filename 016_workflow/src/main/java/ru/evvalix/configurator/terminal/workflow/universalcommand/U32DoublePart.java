/*
 * Part carrying a non-negative decimal value, sent as an unsigned 32-bit integer multiplied by a
 * subclass scale factor.
 */
package ru.evvalix.configurator.terminal.workflow.universalcommand;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * 32-битное беззнаковое целое, представленное как double с масштабным множителем.
 * 
 */
public abstract class U32DoublePart extends AbstractUniversalPart {
	/**
	 * @LENGTH Длина.
	 */
	private static final byte LENGTH = 4;
	
	/**
	 * @value Значение.
	 */
	protected double value = 0;

	/**
	 * @return получить значение.
	 */
	public double getValue() {
		return value;
	}

	protected abstract int getScaleFactor();
	
	/**
	 * @param value установить значение.
	 */
	public void setValue(double value) {
		double oldValue = this.value;
		this.value = value;
		propertyChangeSupport.firePropertyChange("value", oldValue, value);
	}
	
	@Override
	public void writeExternal(ObjectOutput out) throws IOException{
		writeHeader(out, getCode(),  LENGTH);
		// Scales, then truncates toward zero, e.g. with factor 100 the value 12.345 becomes 1234
		// on the wire.
		writeU32(out, (long) (value * getScaleFactor()));
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
		in.read();
		// Masks to the unsigned range before dividing, e.g. 1234 with factor 100 reads back as
		// 12.34.
		setValue((double)(readU32(in) & 0xFFFFFFFFL) / getScaleFactor());
	}
}
