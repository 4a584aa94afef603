package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.utils.shared.EnumValue;

/**
 * Перечисление возможных типов выходов
 */
public enum DiscreteOutput implements EnumValue {

	/**
	 * This entry is returned by lookup for any code that matches no real output.
	 */
	UNDEFINED(-1),

	OUTPUT_1(0),

	OUTPUT_2(1);

	/**
	 * Возвращает машиночитаемое значение варианта
	 * 
	 * @return код варианта
	 */
	@Override
	public int getCode() {
		return this.code;
	}

	/**
	 * Возвращает вариант по машиночитаемому значению
	 * 
	 * @param code
	 *            код
	 * @return {@link #UNDEFINED} если не найдено
	 * 
	 */
	public static DiscreteOutput lookup(int code) {
		// A linear scan is enough because there are only three entries.
		for (DiscreteOutput e : DiscreteOutput.values()) {
			if (e.code == code) {
				return e;
			}
		}
		return UNDEFINED;
	}

	private final int code;

	/**
	 * Конструктор
	 * 
	 * @param value
	 *            Значение типа
	 */
	private DiscreteOutput(int value) {
		this.code = value;
	}
}
