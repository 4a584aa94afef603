/*
 * Checked base exception for the sensor workflow, built from a cause, a message, or a message plus
 * the reply class it came from.
 */
package ru.evvalix.configurator.sensor.workflow.sensor.exceptions;

import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;

public class LlsException extends Exception {
	private static final long serialVersionUID = -1509372804021978384L;
	/**
	 * Set only by the class-and-message constructor; null otherwise.
	 */
	public Object source;

	public LlsException(Exception e) {
		super(e);
	}

	public LlsException(String mess) {
		super(mess);
	}

	public LlsException(Class<DeviceReply> sourceClass, String mess) {
		super(mess);
		source = sourceClass;
	}

	public LlsException() {
		super();
	}

}
