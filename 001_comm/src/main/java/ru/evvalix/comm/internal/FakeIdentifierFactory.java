/*
 * Returns a fixed list of four serial device names without querying any hardware.
 */
package ru.evvalix.comm.internal;

import java.util.ArrayList;
import java.util.List;

/**
 * Фиктивный список идентификаторов COM портов
 */

public class FakeIdentifierFactory implements IComPortIdentifierFactory {


	/**
	 * Each call returns a fresh list.
	 */
	public List<String> getIdentifiers() {
		List<String> tmp = new ArrayList<String>();
		tmp.add("/dev/S0");
		tmp.add("/dev/S1");
		tmp.add("/dev/ttyUSB0");
		tmp.add("/dev/ttyUSB1");
		return tmp;
	}

}
