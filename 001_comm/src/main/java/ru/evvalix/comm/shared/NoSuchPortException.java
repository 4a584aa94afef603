/*
 * ComPortException subtype offering only the implicit no-argument constructor.
 */
package ru.evvalix.comm.shared;

public class NoSuchPortException extends ComPortException {
	private static final long serialVersionUID = 1L;
}
