/*
 * Callback for a sensor type change that returns a SensorType and can refuse the change by
 * throwing LlsException.
 */
package ru.evvalix.configurator.sensor.workflow.common.listeners;

import ru.evvalix.configurator.sensor.workflow.common.events.ChangeSensorEvent;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;
import ru.evvalix.configurator.utils.shared.SensorType;

public interface ChangeSensorListener {

    SensorType onSensorTypeChanged(ChangeSensorEvent event) throws LlsException;

}
