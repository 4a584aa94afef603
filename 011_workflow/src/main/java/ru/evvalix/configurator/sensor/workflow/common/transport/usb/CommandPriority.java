/*
 * Command priorities, compared by declaration order: EXTRA sorts first and LOW last, after LOWEST.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb;

public enum CommandPriority
{
	EXTRA, HIGH, MEDIUM, DEFAULT, LOWEST, LOW
}
