/*
 * Static helpers for rounding and formatting numbers.
 */
package ru.evvalix.configurator.utils.shared;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtils {

	private MathUtils() {
		}

	/**
	 * Округление значения value
	 * 
	 * @param value
	 *            - значение
	 * @return округлённое значение
	 */
	public static int round(double value) {
		// Halves round up: 2.5 gives 3 and -2.5 gives -2.
		return (int) Math.round(value);
		}

	/**
	 * Formats with a default-locale DecimalFormat and turns commas into dots, so pattern "0.00"
	 * gives "3.14" for 3.14159 even where the decimal separator is a comma.
	 */
	public static String format(BigDecimal value, String format) {
		return (new DecimalFormat(format)).format(value).replace(',', '.');
		}
}
