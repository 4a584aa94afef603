/*
 * Callback interface with one method that receives a long timeout.
 */
package ru.evvalix.configurator.terminal.workflow.preferences.can2;

public interface CanMonitorListener
{
	void onCanMonitorDataRead(long timeout);
}
