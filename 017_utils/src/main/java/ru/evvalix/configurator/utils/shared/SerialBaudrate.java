/*
 * Maps small integer codes to baud-rate captions using two static maps filled once at class load.
 * The first holds codes 1 to 10 without 4 and 6, and the second holds the same codes without 1.
 * The boolean-taking methods choose a map, the lookups parse a caption back into an int, and
 * getAll and lookupByValue work from the first map sorted by code.
 */
package ru.evvalix.configurator.utils.shared;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.TreeMap;

public enum SerialBaudrate {
	BR1200(1200),
	BR2400(2400),
	BR4800(4800),
	BR9600(9600),
	BR19200(19200),
	BR38400(38400),
	BR57600(57600),
	BR115200(115200);

	private int speed = -1;

	private static Int2ObjectMap<String> captionMapOthers;
	private static Int2ObjectMap<String> captionMapThird;

	 static {
		 
		 captionMapOthers = new Int2ObjectOpenHashMap<String>();
		 captionMapOthers.put(1, "1200");
		 captionMapOthers.put(2, "2400");
		 captionMapOthers.put(3, "4800");
		 captionMapOthers.put(5, "9600");
		 captionMapOthers.put(7, "19200");
		 captionMapOthers.put(8, "38400");
		 captionMapOthers.put(9, "57600");
		 captionMapOthers.put(10, "115200");
		 
		 
		 captionMapThird = new Int2ObjectOpenHashMap<String>();
		 captionMapThird.put(2, "2400");
		 captionMapThird.put(3, "4800");
		 captionMapThird.put(5, "9600");
		 captionMapThird.put(7, "19200");
		 captionMapThird.put(8, "38400");
		 captionMapThird.put(9, "57600");
		 captionMapThird.put(10, "115200");
		 
	 }

	SerialBaudrate(int speed) {
		this.setSpeed(speed);
	}
	
	/**
	 * Returns the static map itself, so an edit made by a caller shows up in every later lookup.
	 */
	public static Int2ObjectMap<String> getBaudRateFor(boolean isCanSpeed){
		if (isCanSpeed) {
			return getBaudRateForThird();
		} else {
			return getBaudRateForOthers();
		}
	}
	
	
	public static Int2ObjectMap<String> getBaudRateForThird(){
		return captionMapThird;
	}
	
	public static Int2ObjectMap<String> getBaudRateForOthers(){
		return captionMapOthers;
	}

	/**
	 * Example: (false, 5) finds "9600" and returns 9600. A code missing from the chosen map, such
	 * as 1 with isCanSpeed true, makes get return null, and parseInt then throws
	 * NumberFormatException.
	 */
	public static int getSpeedValue(boolean isCanSpeed, int value) {
		if (isCanSpeed) {
			return Integer.parseInt(captionMapThird.get(value));
		} else {
			return Integer.parseInt(captionMapOthers.get(value));
		}
	}
	
	public static int lookupSpeed(int value) {
		return Integer.parseInt(captionMapOthers.get(value));
	}

	public static String[] getAll() {
		TreeMap<Integer, String> speeds = new TreeMap<Integer, String>(captionMapOthers);
		
		Object[] objs = speeds.values().toArray();
		String[] result = new String[objs.length];
		int i = 0;
		for (Object s : objs) {
			result[i++] = (String) s;
		}
		return result;
	}
	
	/**
	 * Returns a position in getAll's array, not a map code: 9600 gives 3 even though its code is
	 * 5, and a speed that is not listed gives -1.
	 */
	public static int lookupByValue(int speed) {
		String[] values = getAll();
		for (int i = 0; i < values.length; i++) {
			if (Integer.parseInt(values[i]) == speed) return i;
		}
		return -1;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
}
