/*
 * A list of IntFrom2Bytes that copies out its tail or head into new lists holding the same element
 * objects.
 */
package ru.evvalix.configurator.sensor.workflow.common.wrappers;

import java.util.ArrayList;

public class IndicatorClaibrationEntityWrapper extends ArrayList<IntFrom2Bytes> {

	private static final long serialVersionUID = 9071582679952846593L;

	/**
	 * A num at or past size yields an empty list.
	 */
	public ArrayList<IntFrom2Bytes> getFromElement(int num) {
		ArrayList<IntFrom2Bytes> ret = new ArrayList<IntFrom2Bytes>();
		for (int i = num; i < this.size(); i++) {
			ret.add(this.get(i));
		}
		return ret;
	}

	/**
	 * First num elements; a num above size throws.
	 */
	public ArrayList<IntFrom2Bytes> getToElement(int num) {
		ArrayList<IntFrom2Bytes> ret = new ArrayList<IntFrom2Bytes>();
		for (int i = 0; i < num; i++) {
			ret.add(this.get(i));
		}
		return ret;
	}

}
