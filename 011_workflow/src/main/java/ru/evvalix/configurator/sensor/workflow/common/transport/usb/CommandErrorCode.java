/*
 * Result codes that StandartCommandImpl.parse records on the payload after checking a USB reply.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.usb;

// Статусы обработке информации промежуточным микроконтроллером
public enum CommandErrorCode
{
	ERROR_SUCCESS, ERROR_CRC, ERROR_DEVICE_FAILURE, ERROR_INVALID_COMMAND, ERROR_PARSING, ERROR_TIMEOUT, ERROR_IO, ERROR_NO_SPACE
}
