package ru.evvalix.comm.internal;

import java.util.List;

/**
 * @see ru.evvalix.comm.shared.ComPortId
 */

public interface IComPortIdentifierFactory {

	/**
	 * @return список идентификаторов COM портов системы
	 * @see ru.evvalix.comm.shared.ComPortId
	 */
	
	public abstract List<String> getIdentifiers();

}
