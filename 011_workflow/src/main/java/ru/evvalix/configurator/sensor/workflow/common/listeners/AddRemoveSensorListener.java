/*
 * Callback contract for sensor additions and removals, one at a time or as lists. Adding a single
 * sensor returns the SensorOnlineParameters the listener produces for it, while the batch and
 * removal callbacks return nothing.
 */
package ru.evvalix.configurator.sensor.workflow.common.listeners;

import java.util.List;

import ru.evvalix.configurator.sensor.workflow.common.SensorOnlineParameters;
import ru.evvalix.configurator.sensor.workflow.common.events.AddSensorEvent;
import ru.evvalix.configurator.sensor.workflow.common.events.RemoveSensorEvent;

public interface AddRemoveSensorListener {

	SensorOnlineParameters onAddSensor(AddSensorEvent event);
	
	void onRemoveSensor(RemoveSensorEvent event);
	
	void onAddSensors(List<AddSensorEvent> events);
	
	void onRemoveSensors(List<RemoveSensorEvent> events);
}
