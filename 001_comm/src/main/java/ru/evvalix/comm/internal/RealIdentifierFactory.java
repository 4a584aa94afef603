/*
 * Lists serial port names from gnu.io, caching each identifier by name. getIdentifiers refreshes
 * the cache via isIdsValid, then returns a copy of all names cached so far.
 */
package ru.evvalix.comm.internal;

import gnu.io.CommPortIdentifier;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @see ru.evvalix.comm.shared.ComPortId
 * 
 */
public class RealIdentifierFactory implements IComPortIdentifierFactory{
	
	/**
	 * Entries are added but never removed.
	 */
	private final Map<String , CommPortIdentifier> ids = new HashMap<String , CommPortIdentifier>();

	public List<String> getIdentifiers() {
		isIdsValid();
		return new ArrayList<String>(ids.keySet());
	}

	@SuppressWarnings("unchecked")
	private boolean isIdsValid() {
		// Copied to a list because the enumeration is scanned twice below.
		Enumeration<CommPortIdentifier> messPorts = CommPortIdentifier.getPortIdentifiers();
		List<CommPortIdentifier> listPorts = new ArrayList<CommPortIdentifier>();
		while (messPorts.hasMoreElements()){
			listPorts.add(messPorts.nextElement());
		}
		for (CommPortIdentifier tmp : listPorts) {
			if (!ids.containsKey(tmp.getName())){
				ids.put(tmp.getName(), tmp);
			}
		}		
		// Logs and returns false at the first cached name gnu.io no longer reports.
		for (String string : ids.keySet()) {
			boolean flag = false;
			for (CommPortIdentifier tmp : listPorts) {
				if (string.equals(tmp.getName())){
					flag = true;
					break;
				}
			}
			if (!flag){
				System.err.println("Can't found id: "+string);
				return false;
			}
		}		
		return true;
	}
	


}
