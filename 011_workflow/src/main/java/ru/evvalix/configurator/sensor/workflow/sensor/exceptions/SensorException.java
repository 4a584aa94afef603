/*
 * Checked exception for sensor-level errors.
 */
package ru.evvalix.configurator.sensor.workflow.sensor.exceptions;

public class SensorException extends LlsException {

	private static final long serialVersionUID = 7574862233559840673L;

	/**
	 * A String argument binds to the String overload, so this one is chosen only for other objects
	 * and records just their class name.
	 */
	public SensorException(Object mess) {
		super(new Exception(mess.getClass().getName()));
	}

	public SensorException(String mess) {
		super(mess);
	}

	public SensorException(boolean func) {
		super("Sensor cast exception: call digital method for analogue sens: " + func + " (false is a 4 d ).");
	}

}
