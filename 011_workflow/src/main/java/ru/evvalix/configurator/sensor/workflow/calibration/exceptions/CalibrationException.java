/*
 * Checked exception for calibration failures, built from a cause, a message, or a message plus a
 * source.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.exceptions;

import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;

public class CalibrationException extends Exception {

	private static final long serialVersionUID = -1509372804021978384L;
	public Object source;
	
	public CalibrationException(Exception e) {
		super(e);
	}

    public CalibrationException(String message) 
    {
        super(message);
    }

    public CalibrationException(Class<DeviceReply> Source, String message) 
    {
        super(message);
        // The source holds the Class object passed in, not a reply instance.
        this.source = Source;
    }	

}
