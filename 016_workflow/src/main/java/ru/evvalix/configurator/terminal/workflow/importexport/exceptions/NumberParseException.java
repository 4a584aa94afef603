/*
 * Checked exception that carries the input string whose parse into a number failed, which a caller
 * can read back.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.exceptions;

/**
 * Исключение, выбрасываемое при неудачном парсинге числа.
 */
public class NumberParseException extends Exception{
	private final String inputString;

	public NumberParseException(String inputString) {
		this.inputString = inputString;
	}

	public String getInputString() {
		return inputString;
	}
	
}
