/*
 * Result of a parsed command, reduced to an error code and whether it means success.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands;

import ru.evvalix.configurator.sensor.workflow.common.transport.usb.CommandErrorCode;

public interface ICommandData {
	boolean isOk();

	CommandErrorCode getError();

	void setError(CommandErrorCode err);
}
