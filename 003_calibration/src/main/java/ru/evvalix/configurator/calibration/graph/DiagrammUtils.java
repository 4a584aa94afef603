/*
 * Static helpers that reduce a boxed number array to its largest or smallest value as a double by
 * sorting it, and that report how many entries the wrapper's dirty calibration volume record map
 * holds.
 */
package ru.evvalix.configurator.calibration.graph;

import java.util.Arrays;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationDataWrapper;

/**
 * 
 * Here is some methods to use to extract information from
 * CalibrationDatawrapper. Min-max values and series length.
 * 
 */

public class DiagrammUtils {

	/**
	 * Sorts the caller's array in place, so its order changes. The runtime array type (Integer[],
	 * Double[] or Float[]) picks the cast, and any other type returns 0.0. An empty array of those
	 * types throws on the index, and a null element makes the sort throw.
	 */
	public static double getMaximum(Object[] values) {
		double res = 0.0;
		Arrays.sort(values);
		if (values instanceof Integer[])
			res = ((Integer) values[values.length - 1]).doubleValue();
		if (values instanceof Double[])
			res = ((Double) values[values.length - 1]).doubleValue();
		if (values instanceof Float[])
			res = ((Float) values[values.length - 1]).doubleValue();
		return res;
	}

	public static double getMinimum(Object[] values) {
		double res = 0.0;
		Arrays.sort(values);
		if (values instanceof Integer[])
			res = ((Integer) values[0]).doubleValue();
		if (values instanceof Double[])
			res = ((Double) values[0]).doubleValue();
		if (values instanceof Float[])
			res = ((Float) values[0]).doubleValue();
		return res;
	}

	public static int getLongestSeries(CalibrationDataWrapper cwd) {
		return cwd.getDirtyCalibrationVolumeRecordMap().size();

	}
}
