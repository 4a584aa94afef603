package ru.evvalix.configurator.terminal.workflow.editors.can2;

import ru.evvalix.configurator.terminal.workflow.preferences.can2.CANParameter;

/**
 * Told of every change of the CAN parameter table: a parameter added, removed or changed, or a
 * whole column (0 = select, 7 = used) set at once.
 */
public interface ICANDataChangeListener {

	void addTask(CANParameter can);

	void removeTask(CANParameter can);

	void updateTask(CANParameter can);

	/**
	 * Calls may come from whatever thread changed the table, so implementations must not touch
	 * widgets directly.
	 */
	void updateTable(int column);
}
