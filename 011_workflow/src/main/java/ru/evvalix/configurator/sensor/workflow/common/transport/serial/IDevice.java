/*
 * Contract for a serial-connected device: open a named port at a baud rate, close it, and trade
 * one command for a DeviceReply or an LlsException.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport.serial;

import ru.evvalix.configurator.sensor.workflow.common.transport.DeviceReply;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;

/**
 * Интерфейс взаимодействия с устройствами, подключаемыми через
 * последовательный интерфейс
 * 
 */
public interface IDevice {
	boolean open(String device, int baudRate);
	boolean close();
	DeviceReply sendCommand(DeviceCommand command) throws LlsException;
}
