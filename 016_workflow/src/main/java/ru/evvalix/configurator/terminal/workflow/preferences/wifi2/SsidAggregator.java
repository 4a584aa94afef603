/*
 * Keeps an ordered set of Ssid records in a sorted map keyed by position, and converts it to and
 * from one string in which each record is the Ssid encoding ending in NUL. parcer clears the map
 * and rebuilds it from such a string. put(Ssid) appends after the last key once checkLimit accepts
 * the record's encoded length. remove(int), shiftUp and shiftDown change the map and then
 * reconfigurator renumbers it, so keys and numbers run 0..n-1. encoder reads linkedList, which
 * only getLinkedList refills from the map, so that call must come first for the output to match
 * the current entries.
 */
package ru.evvalix.configurator.terminal.workflow.preferences.wifi2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentSkipListMap;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class SsidAggregator extends AbstractPropertyChangeSupport {
	private ConcurrentSkipListMap<Integer, Ssid> array = 
			new ConcurrentSkipListMap<Integer, Ssid>();
	private String[] stringArray;
	private LinkedList<Ssid> linkedList = new LinkedList<Ssid>();
	private final Object lock= new Object();
	/**
	 * Running total of the encoded lengths of entries added through put(Ssid) or parcer(String), minus those taken
	 * out through remove(int). The total must stay below 224.
	 */
	private int lengthLimit = 0 ;

	/**
	 * Scans every entry and returns the map key of the last Ssid whose number equals num, or null
	 * when none matches.
	 */
	private Integer getKeyByNumber(int num) {
		Integer key=null;
		for (java.util.Map.Entry<Integer, Ssid> element: array.entrySet()) {
			Ssid ssid = element.getValue();
			if (ssid.getNumber() == num) 
				key = element.getKey();
 		}	
		return key;
	}

	/**
	 * Finds the key for the number, removes that entry through remove(Object), takes its encoded
	 * length off the running total and renumbers the rest. For example, with numbers 0,1,2,
	 * removing 1 leaves keys 0 and 2, which reconfigurator turns into 0 and 1.
	 */
	public Ssid remove(int num) {
		Ssid returned;
		synchronized (lock) {
			returned = this.remove(this.getKeyByNumber(num));	
			lengthLimit-=returned.getOrigAparamPart().length();
			Funcs.debugInfo(this, "REMOVE lengthLimit=" + lengthLimit + " from " + 224);
			reconfigurator();
		}
		return returned;
	}

	/**
	 * Swaps the entry with the one at the key just below it, then renumbers so each Ssid's number
	 * follows its new place. If there is no entry below, replace receives null and throws before
	 * anything changes, and the exception is only printed.
	 */
	public void shiftUp(int currentNumber) {
		synchronized (lock) {
			try {
				int num = getKeyByNumber(currentNumber); 
				Ssid x = array.get(num-1);
				Ssid y = array.get(num  );
				array.replace(num  , x);
				array.replace(num-1, y);
				reconfigurator();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Mirror of shiftUp that swaps the entry with the one at the key just above it.
	 */
	public void shiftDown(int currentNumber) {
		synchronized (lock) {
			try {
				int num = getKeyByNumber(currentNumber); 
				Ssid x = array.get(num+1);
				Ssid y = array.get(num	);
				array.replace(num	, x);
				array.replace(num+1, y);
				reconfigurator();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	// Renumbers entries sequentially from 0 in key order
	private void reconfigurator() {
		int z=0;
		// A fresh map is filled and then assigned, so keys 0,2,5 become 0,1,2, and each Ssid's
		// number is set to match.
		ConcurrentSkipListMap<Integer, Ssid> arr2 = new ConcurrentSkipListMap<Integer, Ssid>();
		for (java.util.Map.Entry<Integer, Ssid> element: array.entrySet()) {
			Ssid ssid = element.getValue();
			ssid.setNumber(z++);
			arr2.put(ssid.getNumber(), ssid);
		}
		array = arr2;
	}

	
	public String[] getStringArray() {
		return stringArray;
	}
	/**
	 * The given array is filled with the type codes of the entries in key order, as strings, so it
	 * must be at least size() long. It is then stored and a change event is fired.
	 */
	public void setStringArray(String[] stringArray) {
		int i=0;
		for (Integer val : this.getAsProtobufArray() ) {
			stringArray[i++] = val.toString();
		}
		firePropertyChange("stringArray", this.stringArray, this.stringArray = stringArray); 
	}

	/**
	 * Returns type codes, not names: an open entry followed by a WPA-PSK entry gives "0","1".
	 */
	public Object[] toArray() {
		setStringArray(new String[this.size()]);
		return getStringArray();
	}
	public List<Integer> getAsProtobufArray() {
		List<Integer> list= new LinkedList<Integer>();
		for (Ssid val : values()) 
			list.add(val.getType());
		return list;
	}

	public LinkedList<Ssid> getLinkedList() {
		linkedList = new LinkedList<Ssid>();
		for (Ssid val : values() ) {
			linkedList.add(val);
		}
		return linkedList;
	}

	public void clear() {
		array.clear();
		lengthLimit = 0;
	}

	public boolean containsKey(Object arg0) {
		return array.containsKey(arg0);
	}

	public boolean containsValue(Object arg0) {
		return array.containsValue(arg0);
	}

	public Ssid get(Object arg0) {
		return array.get(arg0);
	}

	public boolean isEmpty() {
		return array.isEmpty();
	}

	public Ssid put(Integer num, Ssid arg1) {
		Ssid returned;
		synchronized (lock) {
			returned = array.put(num, arg1);
		}
		return returned;
	}
	
	/**
	 * Adds the record's encoded length to the total and accepts the record only if the sum stays
	 * below 224, undoing the addition otherwise. For example, a total of 200 plus a 30-character
	 * record gives 230, so the total goes back to 200 and false is returned.
	 */
	private boolean checkLimit(Ssid tempSsid) {
		int myLength = tempSsid.getOrigAparamPart().length();
		lengthLimit +=  myLength ;	
		Funcs.debugInfo(this, "ADD lengthLimit=" + lengthLimit + " from " + 224);
		if (lengthLimit >= 224) {
			lengthLimit-= myLength ;	
			return false;
		}
		return true;
	}
	
	public boolean put(Ssid ssid) {	
		if	(!checkLimit(ssid)) return false;
		synchronized (lock) {
			try {
				// lastKey throws on an empty map, so the first entry takes number 0 in the catch
				// block.
				int ssidNumber = this.array.lastKey()+1;
				ssid.setNumber(ssidNumber);
				this.array.put(ssidNumber, ssid);
			} catch (NoSuchElementException e) {
				try {
					ssid.setNumber(0);
					this.array.put(0, ssid);
				} catch (Exception e1) {e1.printStackTrace();}
			}
		}
		return true;
}

	public void putAll(Map<? extends Integer, ? extends Ssid> map) {
		array.putAll( map );
	}

	public Ssid remove(Object arg0) {
		return array.remove(arg0);
	}

	public int size() {
		return array.size();
	}

	public Set<java.util.Map.Entry<Integer, Ssid>> entrySet() {
		return array.entrySet();
	}

	public Set<Integer> keySet() {
		return array.keySet();
	}

	public Collection<Ssid> values() {
		return array.values();
	}
	
	public String encoder() {
		String encoded = "";
		for (Ssid ssid : linkedList) {
			encoded	+=	ssid.getOrigAparamPart();
		}
		// With no records in linkedList, the encoding is a single NUL.
		if (encoded.isEmpty())
			encoded += "\0";
		return encoded;
	}
	
	public void parcer(String encoded) {
		// Each record ends in NUL, so NUL splits the records. The map is cleared first, entries are
		// numbered from 0 in input order, and their lengths are counted in lengthLimit.
		clear();
		StringTokenizer stringTokenizer = new StringTokenizer(encoded, "\000");
		int i= 0;
		while(stringTokenizer.hasMoreTokens() ) {
			Ssid ssid = new Ssid(stringTokenizer.nextToken());
			ssid.setNumber(i++);
			array.put(ssid.getNumber(), ssid);
			// The length counted is that of the re-encoded record, trailing NUL included, the same
			// measure that checkLimit and remove use.
			lengthLimit += ssid.getOrigAparamPart().length();
		}
	}
	
	public List<String> getSsidList() {
		List<String> list = new ArrayList<String>();
		// Names come in key order from a freshly rebuilt linkedList.
		for (Ssid ssid : getLinkedList()) {
			list.add(ssid.getName());
		}
		return list;
	}
	
	
}
