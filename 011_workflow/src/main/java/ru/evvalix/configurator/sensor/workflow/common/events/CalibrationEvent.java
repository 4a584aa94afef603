/*
 * Base event for calibration work that carries nothing beyond its source object; RowEvent builds
 * on it.
 */
package ru.evvalix.configurator.sensor.workflow.common.events;

import java.util.EventObject;

public class CalibrationEvent extends EventObject {

	private static final long serialVersionUID = -4137734700354146671L;

	public CalibrationEvent(Object source) {
		super(source);
	}
}
