package ru.evvalix.configurator.sensor.workflow.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;

/**
 * Утилиты для {@link Sensor сенсора}
 *
 */
public class SensorUtils {

	private static final int MAX_INDICATION = 65535; // 2^16 - 1

	private SensorUtils() {
	}

	/**
	 * Получить минимальное напряжение непрерывного датчика
	 *
	 * @param sensor
	 *            сенсор
	 * @return минимальное напряжение непрерывного датчика
	 */
	public static double getMinVoltage(Sensor sensor) {
		// Negative or zero lower voltage bounds are clamped to 0 V.
		if (sensor.getuMin() <= 0) {
			return 0;
		} else {
			return sensor.getuMin();
		}
	}

	/**
	 * Получить максимально напряжение непрерывного датчика
	 *
	 * @param sensor
	 *            сенсор
	 * @return максимальное напряжение непрерывного датчика
	 */
	public static double getMaxVoltage(Sensor sensor) {
		// A value of 0 is treated as unset and replaced by the 20 V ceiling. Values at or above 20
		// V are capped at 20.
		if (sensor.getuMax() == 0.0) {
			return 20.0;
		} else {
			if (sensor.getuMax() >= 20) {
				return 20.0;
			} else {
				return sensor.getuMax();
			}
		}
	}

	/**
	 * Получить минимальное значение частоты непрерывного датчика
	 *
	 * @param sensor
	 *            сенсор
	 * @return минимальное значение частоты непрерывного датчика
	 */
	public static double getMinFreq(Sensor sensor) {
		// The lower frequency bound is never below 30 Hz.
		if (sensor.getfMin() <= 30) {
			return 30;
		} else {
			return sensor.getfMin();
		}
	}

	/**
	 * Получить максимальное значение частоты непрерывного датчика
	 *
	 * @param sensor
	 *            сенсор
	 * @return максимальное значение частоты непрерывного датчика
	 */
	public static double getMaxFreq(Sensor sensor) {
		// A value of 0 is treated as unset and replaced by the 2000 Hz ceiling. Values at or above
		// 2000 Hz are capped at 2000.
		if (sensor.getfMax() == 0.0) {
			return 2000.0;
		} else {
			if (sensor.getfMax() >= 2000) {
				return 2000.0;
			} else {
				return sensor.getfMax();
			}
		}
	}

	/**
	 * Преобразование из кода частоты в Гц
	 *
	 * @param minValueSensor
	 *            минимальное значение непрерывного датчика
	 * @param maxValueSensor
	 *            максимальное значение непрерывного датчика
	 * @param analogueValue
	 *            аналоговое значение
	 * @return аналоговое значение в единицах измерения датчика
	 */
	public static double calculateAnalogueFrq(double minValueSensor,
			double maxValueSensor, double analogueValue) {
		// This is the inverse of calculateLevelByAnalogueFrq. With a range of 30..2000 Hz, a code
		// of 32767.5 gives 1015 Hz, rounded half-even to a whole number.
		double res = ((maxValueSensor - minValueSensor) * analogueValue)
				/ MAX_INDICATION + minValueSensor;
		res = new BigDecimal(res).setScale(0, RoundingMode.HALF_EVEN)
				.doubleValue();
		return res;
	}

	/**
	 * Преобразование из кода напряжение в Вольты
	 *
	 * @param minValueSensor
	 *            минимальное значение непрерывного датчика
	 * @param maxValueSensor
	 *            максимальное значение непрерывного датчика
	 * @param analogueValue
	 *            аналоговое значение
	 * @return аналоговое значение в единицах измерения датчика
	 */
	public static double calculateAnalogueVoltage(double minValueSensor,
			double maxValueSensor, double analogueValue) {
		// This is the inverse of calculateLevelByAnalogueVoltage. With a range of 0..20 V, a code
		// of 32767.5 gives 10.0 V, rounded half-even to two decimals.
		double res = ((getVoltage(maxValueSensor * 204.75) - getVoltage(minValueSensor * 204.75)) * analogueValue)
				/ MAX_INDICATION + getVoltage(minValueSensor * 204.75);
		res = new BigDecimal(res).setScale(2, RoundingMode.HALF_EVEN)
				.doubleValue();
		return res;
	}

	/**
	 * Расчет уровня по значению аналогового значения непрерывного сенсора
	 *
	 * @param minValueSensor
	 *            минимальное значение непрерывного датчика
	 * @param maxValueSensor
	 *            максимальное значение непрерывного датчика
	 * @param analogueValue
	 *            значение
	 * @param isFrequency
	 *            частота или напряжение
	 * @return уровень (шаги)
	 */
	public static double calculateLevelByAnalogueValue(double minValueSensor,
			double maxValueSensor, double analogueValue, boolean isFrequency) {
		if (isFrequency) {
			return calculateLevelByAnalogueFrq(minValueSensor, maxValueSensor,
					analogueValue);
		} else {
			return calculateLevelByAnalogueVoltage(minValueSensor,
					maxValueSensor, analogueValue);
		}
	}

	public static double calculateIndicationByAnalogueValue(Sensor sensor, double value) {
		// Both frequency input types share the frequency scale. Any type other than these and
		// ANALOGUE throws.
		InputType type = InputType.lookup(sensor.getInputType());
		if (type == InputType.FREQUENCY || type == InputType.FREQUENCYp) {
			return calculateLevelByAnalogueFrq(getMinFreq(sensor), getMaxFreq(sensor), value);
		} else if (type == InputType.ANALOGUE) {
			return calculateLevelByAnalogueVoltage(getMinVoltage(sensor), getMaxVoltage(sensor), value);
		} else {
			throw new IllegalStateException("Unknown type for analogue sensor");
		}
	}

	public static double calculateNormalizeIndicationByAnalogueValue(Sensor sensor, double value) {
		double indication = calculateIndicationByAnalogueValue(sensor, value);
		return normalizeIndication(indication);
	}

	private static double normalizeIndication(double indication) {
		// Rescales the 0..65535 level to 0..4095, so 32767.5 becomes 2047.5. Anything above 65535
		// is clamped to 4095 and anything at or below 0 to 0.
		if (indication > 65535.0) {
			return 4095.0;
		} else if (indication <= 0.0) {
			return 0.0;
		}

		return (4095.0 * indication) / 65535.0;
	}


	/**
	 * Рассчет уровня по значению аналогового значения непрерывного сенсора в
	 * Гц
	 *
	 * @param minValueSensor
	 *            минимальное значение непрерывного датчика
	 * @param maxValueSensor
	 *            максимальное значение непрерывного датчика
	 * @param analogueValue
	 *            аналоговое значение
	 * @return уровень (шаги)
	 */
	private static double calculateLevelByAnalogueFrq(double minValueSensor,
			double maxValueSensor, double analogueValue) {
		// Maps minValueSensor..maxValueSensor linearly onto 0..65535. With a range of 30..2000 Hz,
		// 1015 Hz gives 32767.5. Equal bounds give Infinity or NaN, which BigDecimal rejects with
		// NumberFormatException. Values outside the bounds give results below 0 or above 65535.
		double res = (analogueValue - minValueSensor) * MAX_INDICATION
				/ (maxValueSensor - minValueSensor);
		res = new BigDecimal(res).setScale(2, RoundingMode.HALF_EVEN)
				.doubleValue();
		return res;
	}

	/**
	 * Рассчет уровня по значению аналогового значения непрерывного сенсора в
	 * Вольтах
	 *
	 * @param minValueSensor
	 *            минимальное значение непрерывного датчика
	 * @param maxValueSensor
	 *            максимальное значение непрерывного датчика
	 * @param analogueValue
	 *            аналоговое значение
	 * @return уровень (шаги)
	 */
	private static double calculateLevelByAnalogueVoltage(double minValueSensor,
			double maxValueSensor, double analogueValue) {
		// Multiplying by 204.75 (4095 / 20) and passing through getVoltage returns the same volts,
		// so 5.0 V stays 5.0 V. minValueSensor must differ from maxValueSensor: otherwise the
		// division gives Infinity or NaN, and new BigDecimal then throws NumberFormatException.
		double res = (MAX_INDICATION * (analogueValue - getVoltage(minValueSensor * 204.75)))
				/ (getVoltage(maxValueSensor * 204.75) - getVoltage(minValueSensor * 204.75));
		res = new BigDecimal(res).setScale(2, RoundingMode.HALF_EVEN)
				.doubleValue();
		return res;
	}

	private static double getVoltage(double code) {
		// Converts a 12-bit code (0..4095) to volts on a 0..20 V scale, so 2047.5 gives 10 V.
		return 20.0 * code / 4095.0;
	}
}
