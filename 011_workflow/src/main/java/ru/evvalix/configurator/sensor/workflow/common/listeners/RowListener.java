/*
 * Callbacks for adding and deleting rows, each of which receives a RowEvent.
 */
package ru.evvalix.configurator.sensor.workflow.common.listeners;

import ru.evvalix.configurator.sensor.workflow.common.events.RowEvent;

public interface RowListener {
	
	void onDelRow(RowEvent event);
	
	void onAddRow(RowEvent event);
	
}
