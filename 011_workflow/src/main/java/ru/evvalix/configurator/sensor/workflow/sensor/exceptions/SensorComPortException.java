/*
 * Checked exception for sensor COM-port transport errors.
 */
package ru.evvalix.configurator.sensor.workflow.sensor.exceptions;

public class SensorComPortException extends LlsException {
	private static final long serialVersionUID = 8289997549150496501L;

	/**
	 * The cause message holds only the transport's class name.
	 */
	public SensorComPortException(Object transport) {
		super(new Exception(transport.getClass().getName()));
	}

	/**
	 * The new cause keeps only e's class name, not e's message or stack trace.
	 */
	public SensorComPortException(Exception e) {
		super(new Exception(e.getClass().getName()));
	}

	public SensorComPortException(String mess) {
		super(mess);
	}

	/**
	 * For a timeout of 500 the message reads "Sensor COM-port timeout 500 exceeded ".
	 */
	public SensorComPortException(int timeout) {
		super("Sensor COM-port timeout " + timeout + " exceeded ");
	}

}
