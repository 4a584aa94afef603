/*
 * Lists the serial ports on the machine: identifiers come from a factory picked by the
 * COMPORT_IMPL system property (real when unset, fake otherwise) and are kept only if their
 * upper-cased name contains COM or TTY. getAvailablesComports runs getIdentifiers, then
 * getValidPortsMap, then createValueArray. Because the ports pass through a HashMap, duplicates
 * collapse and the array order follows map iteration, not factory order. Each call builds a new
 * factory.
 */
package ru.evvalix.comm.shared;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.evvalix.comm.internal.FakeIdentifierFactory;
import ru.evvalix.comm.internal.IComPortIdentifierFactory;
import ru.evvalix.comm.internal.RealIdentifierFactory;
import ru.evvalix.comm.rxtx.SerialPortComm;

public class ComPortId extends SerialPortComm  {
	
	public ComPortId() {
		super();
	}
	
	public static List<String> getIdentifiers() {
		IComPortIdentifierFactory identifierFactory = getIdentifierFactory();
		return identifierFactory.getIdentifiers();
	}

	private static IComPortIdentifierFactory getIdentifierFactory(){
		IComPortIdentifierFactory identifierFactory = null;				 
		// Any value of COMPORT_IMPL, even an empty string, selects the fake factory; only an
		// absent property selects the real one.
		if (System.getProperty("COMPORT_IMPL")==null){
			identifierFactory = getRealIdentifierFactory();
		}else{
			identifierFactory = getFakeIdentifierFactory();
		}
		return identifierFactory;
	}

	private static IComPortIdentifierFactory getRealIdentifierFactory() {
		RealIdentifierFactory realIdentifierFactory = null;
		synchronized (ComPortId.class) {
			realIdentifierFactory = new RealIdentifierFactory();
		}
		return realIdentifierFactory;
	}
	
	private static IComPortIdentifierFactory getFakeIdentifierFactory() {
		FakeIdentifierFactory fakeIdentifierFactory = null;
		synchronized (ComPortId.class) {
			fakeIdentifierFactory = new FakeIdentifierFactory();
		}
		return fakeIdentifierFactory;
	}
	
	
	public static String[] getAvailablesComports() {
		Map<String,String> map = getValidPortsMap(getIdentifiers());
		return createValueArray(map);
	}
	
	private static Map<String,String> getValidPortsMap(List<String> identifiers) {
		Map<String,String> portMap = new HashMap<String, String>();
		for (String ident : identifiers) {
			if (isComPort(ident)){
				// Name is both key and value, so a repeated identifier yields one array entry.
				portMap.put(ident, ident);
			}
		}
		return portMap;
	}

	private static String[] createValueArray(Map<String,String> map){
		String[] a = new String[map.size()];
		int i=0;
		for(String key : map.keySet()){
			a[i++] = new String(map.get(key));
		}
		return a;
	}
	
	private static boolean isComPort(String ident) {
		boolean bret = false;
		String port = ident.toUpperCase();
		// Substring match, e.g. "/dev/ttyUSB0" becomes "/DEV/TTYUSB0" and passes, while "LPT1"
		// fails.
		if (port.contains("COM") || port.contains("TTY")) {
			bret=true;
		}
		return bret;
	}
}
