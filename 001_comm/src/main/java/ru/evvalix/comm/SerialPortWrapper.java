package ru.evvalix.comm;

import ru.evvalix.comm.rxtx.SerialPortComm;

/**
 * обертка над классом работы с COM портом
 * @see ru.evvalix.comm.rxtx.SerialPortComm
 */

public class SerialPortWrapper extends SerialPortComm{
	
}
