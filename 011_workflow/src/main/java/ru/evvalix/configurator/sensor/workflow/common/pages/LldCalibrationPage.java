/*
 * Represents one calibration page of 32-bit values. setPageNumber puts the page byte into the
 * flow, the array overload of setData appends values to it, and getBytes returns that flow as a
 * stream. Values parsed from a page go to recFromPage instead, which getBytes does not serialize.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages;

import java.util.ArrayList;

import ru.evvalix.configurator.sensor.workflow.common.wrappers.IntFrom4Bytes;

/**
 * Страница тарировки COM сенсора
 */
public class LldCalibrationPage extends AbstractPage {

	// номер страницы
	private int						NUMBER		= -1;

	private FlowArray<byte[]>				flow		= new FlowArray<byte[]>();

	private ArrayList<IntFrom4Bytes>	recFromPage	= new ArrayList<IntFrom4Bytes>();

	public LldCalibrationPage(int number) {
		setPageNumber(number);
	}

	public LldCalibrationPage(int number, byte[] src) {
		this.setPageNumber(number);

		// only positive values are kept
		for (int it = 0; it < 64; it += 4) {
			IntFrom4Bytes tmp = new IntFrom4Bytes(src, it);
			if (tmp.getValue() > 0) {
				recFromPage.add(tmp);
			}
		}
	}

	public ArrayList<IntFrom4Bytes> getDataArray() {
		return recFromPage;
	}

	@Override
	public byte[] getBytes() {
		return flow.getStream();
	}

	@Override
	public int getPageNumber() {
		return NUMBER;
	}

	/**
	 * Each call appends another page-number byte to the flow.
	 */
	public void setPageNumber(int number) {
		NUMBER = number;
		flow.addPgNumber(number);
	}

	/**
	 * Skips the first dataFilled entries and appends the rest, returning the new filled count:
	 * with 5 entries and dataFilled 3, entries 3 and 4 are added and 5 is returned.
	 */
	public int setData(IntFrom4Bytes[] data, int dataFilled) {
		int i = 0;
		int j = dataFilled;
		for (IntFrom4Bytes num : data) {
			if ((i++) >= j) {
				flow.add(num.flow());
				j++;
			}
		}
		return j;
	}

	/**
	 * Appends rather than replaces and reads at most 16 slots; because the check follows the add,
	 * a filled of 0 or less still reads one value.
	 */
	public void setData(byte[] data, int filled) {
		int i = 0;
		for (int it = 0; it < 64; it += 4) {
			recFromPage.add(new IntFrom4Bytes(data, it));
			i++;
			if (i >= filled)
				break;
		}
	}
}
