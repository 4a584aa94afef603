/*
 * An empty interface with no methods; TransportJobUsb, TransportSerial and TransportUsb do not
 * implement it.
 */
package ru.evvalix.configurator.terminal.core;

public interface UsbJobListener {
}
