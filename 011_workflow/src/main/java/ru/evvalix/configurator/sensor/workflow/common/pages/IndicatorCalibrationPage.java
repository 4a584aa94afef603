/*
 * Holds one calibration page as a list of IntFrom2Bytes values and converts it between raw bytes
 * and a page stream. Pages numbered above 0x45 use an offset of 2, so parsing skips the first two
 * bytes. getBytes prefixes the page number, appends each value's flow bytes and lets FlowArray cut
 * the result at 65 bytes.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

import java.util.ArrayList;

import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom2Bytes;

public class IndicatorCalibrationPage extends AbstractPage {

	/**
	 * Page number of this instance.
	 */
	private int NUMBER = -1;
	private ArrayList<IntFrom2Bytes> values = new ArrayList<IntFrom2Bytes>();
	private FlowArray<byte[]> flow = new FlowArray<byte[]>();
	private int offset = 0; 

	public IndicatorCalibrationPage(int number) {
		NUMBER = number;
		// For pages above 0x45 the list starts with a single zero entry, which getZeroValue then
		// returns.
		if (number > 0x45) {
			setOffset(2);
			IntFrom2Bytes tmp = new IntFrom2Bytes();
			tmp.setValue(0);
			values.add(tmp);
		}
	}

	public IndicatorCalibrationPage(int number, byte[] bytes, int filled) {
		this(number);
		if (number > 0x45)
			setOffset(2);
		setData(bytes);
	}
	
	public int getZeroValue() {
		// Throws IndexOutOfBoundsException when the list is empty, which happens for pages up to
		// 0x45 until values are set.
		return values.get(0).getValue();
	}
	
	@Override
	public IndicatorCalibrationPage clone() {
		// TODO clone
		return this;
	}
	
	public ArrayList<IntFrom2Bytes> getValues() {
		return values;
	}

	public void setValues(ArrayList<IntFrom2Bytes> values) {
		// Appends to the existing list instead of replacing it, so entries from the constructor or
		// earlier calls stay in front.
		for (IntFrom2Bytes intFrom2Bytes : values)
			this.values.add(intFrom2Bytes);
	}
	
	public int getRows() {
		return values.size();
	}

	public void setData(byte[] bytes) {
		// Replaces the list rather than appending, so the zero entry added by the constructor is
		// dropped; a 64-byte input gives 32 values at offset 0 (indexes 0 to 62) or 31 at offset
		// 2.
		values = new ArrayList<IntFrom2Bytes>();
		int offset = getOffset();
		for (int i = offset; i < bytes.length; i += 2) {
			IntFrom2Bytes tmp = new IntFrom2Bytes(bytes, i);
			values.add(tmp);
		}
	}

	/**
	 * Each call builds a fresh flow from the page number and the current values.
	 */
	@Override
	public byte[] getBytes() {
		flow = new FlowArray<byte[]>();
		flow.addPgNumber(NUMBER);
		for (IntFrom2Bytes intFrom2Bytes : values)
			flow.add(intFrom2Bytes.flow());
		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return NUMBER;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
