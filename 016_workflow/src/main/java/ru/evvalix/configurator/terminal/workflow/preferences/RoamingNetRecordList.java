/*
 * Keeps roaming network records in a sorted concurrent map from integer key to record, and keeps
 * each record's number equal to its position after removals and moves. New records append after
 * the last key, shifts swap a record with its neighbouring key, and reconfigurator then renumbers
 * everything in key order. These compound steps run under one lock, while clear, putAll,
 * remove(Object) and the read methods go straight to the map. Records can be exported as integer
 * MCC+MNC codes, a string array or a LinkedList snapshot.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

public class RoamingNetRecordList extends AbstractPropertyChangeSupport {

	private ConcurrentSkipListMap<Integer, RoamingNetRecord> array = new ConcurrentSkipListMap<Integer, RoamingNetRecord>();
	private String[] stringArray;
	/**
	 * Refilled from the map on each getLinkedList call.
	 */
	private LinkedList<RoamingNetRecord> linkedList = new LinkedList<RoamingNetRecord>();

	/**
	 * Taken by both put methods, remove(int) and the shifts, so these run one at a time.
	 */
	private Object lock = new Object();
	

	public RoamingNetRecordList() {
		this(false);
	}

	public RoamingNetRecordList(boolean b) {
		
		if (b) {
			// The sample fill gives key i the MCC 200 + i and the MNC 20 + i; for example, i = 3
			// yields 203 and 23, combined as 20323.
			for (int i = 0; i < 10; i++) {
				put(i, new RoamingNetRecord(i, String.valueOf(200 + i), String.valueOf(20 + i)));
			}
		}
	}

	/**
	 * Scans every entry and returns the key of the last record with that number in key order, or
	 * null when none matches.
	 */
	private Integer getKeyByNumber(int number) {
		Integer temp = null;
		for (Map.Entry<Integer, RoamingNetRecord> s : array.entrySet()) {
			if (s.getValue().getNumber() == number) {
				temp = s.getKey();
			}
		}
		return temp;
	}

	public RoamingNetRecord remove(int number) {
		RoamingNetRecord object = null;
		synchronized (lock) {
			// getKeyByNumber yields an Integer, so this calls the map-key overload; if no record
			// has the number, the key is null and the map throws NullPointerException. Example:
			// removing number 1 from keys 0, 1, 2 leaves keys 0 and 2, renumbered 0 and 1.
			object = remove(getKeyByNumber(number));
			reconfigurator();
		}
		return object;
	}

	public void shiftUp(int number) {
		synchronized (lock) {
			try {
				// Unboxing a null key throws and is caught below; at the first key there is no
				// lower key, so unboxing throws and nothing moves.
				int key = getKeyByNumber(number);
				int prev = array.lowerKey(key);
				RoamingNetRecord object_1 = array.get(prev);
				RoamingNetRecord object_2 = array.get(key);

				// Example: with records A, B, C at keys 0, 1, 2, shiftUp(2) puts C at key 1 and B
				// at key 2, and renumbering gives them numbers 1 and 2.
				array.replace(key, object_1);
				array.replace(prev, object_2);
				reconfigurator();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void shiftDown(int number) {
		synchronized (lock) {
			try {
				int key = getKeyByNumber(number);
				// At the last key there is no higher key, so unboxing null throws, the exception
				// is printed and nothing moves.
				int next = array.higherKey(key);
				RoamingNetRecord object_1 = array.get(next);
				RoamingNetRecord object_2 = array.get(key);

				array.replace(key, object_1);
				array.replace(next, object_2);
				reconfigurator();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// renumbers records in key order
	private void reconfigurator() {
		int i = 0;
		for (Map.Entry<Integer, RoamingNetRecord> s : array.entrySet()) {
			// Numbers run from 0 to size - 1 even when removals left gaps between keys.
			s.getValue().setNumber(i++);
		}
	}

	public String[] getStringArray() {
		return stringArray;
	}

	/**
	 * Fills the passed array in key order before storing it, so the array needs at least size()
	 * slots; listeners get both the old and the new array.
	 */
	public void setStringArray(String[] stringArray) {
		int i = 0;
		for (Integer iterator : getAsProtobufArray()) {
			stringArray[i++] = iterator.toString();
		}

		firePropertyChange("stringArray",
				this.stringArray, this.stringArray = stringArray);
	}

	public Object[] toArray() {
		// A fresh array sized to the map, which setStringArray fills.
		setStringArray(new String[size()]);
		return getStringArray();
	}

	/*
	 * MCC+MNC codes as a list of integers
	 */
	public List<Integer> getAsProtobufArray() {
		List<Integer> list = new LinkedList<Integer>();
		for (RoamingNetRecord l : values()) {
			// Each combined code must be numeric text; null or non-numeric text makes parseInt
			// throw.
			list.add(Integer.parseInt(l.getMccMnc()));
		}
		return list;
	}

	public LinkedList<RoamingNetRecord> getLinkedList() {
		// Builds a new list on every call, so the result is a snapshot that later map changes do
		// not reach.
		linkedList = new LinkedList<RoamingNetRecord>();
		for (RoamingNetRecord f : values()) {
			linkedList.add(f);
		}

		return linkedList;
	}

	public void clear() {
		array.clear();
	}

	public boolean containsKey(Object key) {
		return array.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return array.containsValue(value);
	}

	public RoamingNetRecord get(Object key) {
		return array.get(key);
	}

	public boolean isEmpty() {
		return array.isEmpty();
	}

	/**
	 * Leaves the record's number unchanged and returns the record previously at that key, or null.
	 */
	public RoamingNetRecord put(Integer key, RoamingNetRecord value) {
		RoamingNetRecord object = null;
		synchronized (lock) {
			object = array.put(key, value);
		}
		return object;
	}

	public RoamingNetRecord put(RoamingNetRecord object) {
		RoamingNetRecord temp = null;
		synchronized (lock) {
			try {
				// Appends after the highest key and sets the number to that key; on an empty map
				// lastKey throws NoSuchElementException, which falls through to key 0. After
				// removals the key can exceed the position: with keys 0 and 2, the new record gets
				// key and number 3.
				int index = array.lastKey() + 1;
				object.setNumber(index);
				temp = array.put(index, object);
			} catch (NoSuchElementException e) {
				try {
					int index = 0;
					object.setNumber(index);
					temp = array.put(index, object);
				} catch (Exception a) {
					a.printStackTrace();
				}
			}
		}
		return temp;
	}

	public void putAll(Map<? extends Integer, ? extends RoamingNetRecord> t) {
		array.putAll(t);
	}

	public RoamingNetRecord remove(Object key) {
		return array.remove(key);
	}

	public int size() {
		return array.size();
	}

	public Set<Map.Entry<Integer, RoamingNetRecord>> entrySet() {
		return array.entrySet();
	}

	public Set<Integer> keySet() {
		return array.keySet();
	}

	/**
	 * A live view in ascending key order, used by the exports above.
	 */
	public Collection<RoamingNetRecord> values() {
		return array.values();
	}
}
