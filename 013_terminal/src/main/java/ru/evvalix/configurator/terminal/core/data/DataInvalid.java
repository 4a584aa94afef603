/*
 * Carries only the error code given at construction and shows it in toString, so isOk is true only
 * if that code is ERROR_SUCCESS.
 */
package ru.evvalix.configurator.terminal.core.data;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;

/** Класс содержащий информацию об ошибке */
public class DataInvalid extends AbstractCommandData {
	public DataInvalid(CommandErrorCode _errCode) {
		super(_errCode);
	}

	@Override
	public String toString() {
		return "InvalidCommandData: " + this.errCode;
	}
}
