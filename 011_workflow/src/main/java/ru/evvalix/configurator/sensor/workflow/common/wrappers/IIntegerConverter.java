package ru.evvalix.configurator.sensor.workflow.common.wrappers;

/**
 * Little-endian integer codec whose byte width is fixed by each implementation. Reading from bytes
 * honours the unsigned flag, which is true by default in every implementation shown.
 */
public interface IIntegerConverter {
	
	/** 
	 * set whether incoming bytes are read as unsigned
	 */
	void setUnsigned(boolean isUnsigned);
	
	/**
	 * convert value to a little-endian byte array of the converter's size
	 * @return array of bytes, represent hex value
	 */
	byte[] flow();
	
	/**
	 * set int value into class
	 */
	void setValue(int value);
	
	/**
	 * set long value into class
	 */
	void setValue(long value);
	
	/** 
	 * set value from incoming array
	 * @param arr byte array
	 * @param from from where to start
	 */
	void setValue(byte[] arr, int from);

	/**
	 * @return value
	 */
	int getValue();
	
	/**
	 * @return long value
	 */
	long getLongValue();

}
