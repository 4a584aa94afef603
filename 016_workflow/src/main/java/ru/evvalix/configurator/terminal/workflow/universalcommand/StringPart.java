/*
 * Text part whose string is truncated to a subclass-given maximum and written as a zero-terminated
 * byte sequence. Reading strips the terminator and goes through setValue, so listeners see the new
 * value.
 */
package ru.evvalix.configurator.terminal.workflow.universalcommand;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Строковое значение, завершаемое нулевым байтом.
 */
public abstract class StringPart extends AbstractUniversalPart{
	/**
	 * @value Значение.
	 */
	protected String value = "";
	/**
	 * @DEFAULT_ENCODING энкодинг у строки
	 */
	public String DEFAULT_ENCODING = "Windows-1251";
	
	/**
	 * @param value установить значение.
	 */
	public void setValue(String value) {
		String oldValue = this.value;
		this.value = value;
		propertyChangeSupport.firePropertyChange("value", oldValue, value);
	}

	/**
	 * @return получить значение.
	 */
	public String getValue() {
		return value;
	}
	
	protected abstract int getMaxLengthWithoutZero();

	@Override
	public void writeExternal(ObjectOutput out) throws IOException{
		int maxLenWithoutZero = getMaxLengthWithoutZero();
		String strValue = value.length() > maxLenWithoutZero?
				value.substring(0, maxLenWithoutZero) : value;
		// The length counts characters plus the terminator, e.g. "abc" gives 4. This equals the
		// byte count because Windows-1251 encodes each character as one byte.
		byte length = (byte)(strValue.length() + 1);
		writeHeader(out, getCode(), length);
		out.write(strValue.getBytes(DEFAULT_ENCODING));
		out.write(0);
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
		int length = readUByte(in);
		byte[] buf = new byte[length];
		in.read(buf);
		String str = new String(buf, DEFAULT_ENCODING);
		// Removes a single trailing terminator; a value without one is kept whole.
		if(str.endsWith("\0")){
			str = str.substring(0, str.length() - 1);
		}
		setValue(str);
	}
	
}
