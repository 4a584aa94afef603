/*
 * Checks a terminal's manufacturer id and vehicle id against per-type ranges, and compares two id
 * strings. isValidId decodes a terminal type from the first five hex digits of the id and stores
 * it in the shared static type field. It then tests the vehicle id against that type's range.
 * Callers read type after the call.
 */
package ru.evvalix.configurator.sensor.workflow.common.transport;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;

import ru.evvalix.configurator.sensor.workflow.common.transport.usb.commands.DataReadManufacturerId;

public class DeviceIdValidator {

	/**
	 * Both bounds are inclusive: min and max themselves count as inside.
	 */
	private static class Range {
		long min;
		long max;

		public Range(long min, long max) {
			this.min = min;
			this.max = max;
		}

		public boolean numberInRange(long number) {
			if (number >= min && number <= max) {
				return true;
			} else {
				return false;
			}
		}
	}

	private static final Map<TerminalType, Range> ranges = new HashMap<TerminalType, Range>();

	static {
		ranges.put(TerminalType.FIRSTLINE, new Range(202000001l, 218103807l));
		ranges.put(TerminalType.PROFI2, new Range(203000001l, 203999998l));

		ranges.put(TerminalType.FIRSTLINE, new Range(235000001l, 235999998l));
		ranges.put(TerminalType.OPTIM2, new Range(236000001l, 236999999l));

		ranges.put(TerminalType.FIRSTLINE, new Range(252000001l, 252999999l));
		ranges.put(TerminalType.LIGHT2, new Range(253000001l, 253999998l));

		ranges.put(TerminalType.PROFI2WIFI, new Range(216000001l, 216999999l));
		ranges.put(TerminalType.SMART2, new Range(259000001l, 259999998l));
	}

	/**
	 * isValidId writes this as a side effect, and callers such as TerminalInfo read it. It is
	 * shared by all callers and stays null until some call reaches the lookup.
	 */
	public static TerminalType type;

	/**
	 * The bypass comes from the Eclipse platform's command-line arguments; when
	 * --ignoreDeviceIdCheck is present, every id is accepted.
	 */
	private static boolean ignoreDeviceIdCheckInCommandLine() {
		String args[] = Platform.getCommandLineArgs();
		List<String> al = Arrays.asList(args);
		return al.contains("--ignoreDeviceIdCheck");
	}

	public static boolean isValidId(DataReadManufacturerId deviceId, long vidId) {
		// проверка кода терминала и Id терминала
		if (ignoreDeviceIdCheckInCommandLine()) {
			return true;
		}
		// When the bypass is set or the id has fewer than five hex digits, the method returns
		// before the lookup and leaves type unchanged.
		String hexDeviceId = Long.toHexString(deviceId.getData());
		if (hexDeviceId.length()< 5)
			return false;
		// The five hex characters are parsed as a decimal number: data 0x202031234 gives hex
		// "202031234", prefix "20203", code 20203, PROFI2.
		String twoFirstDigits = hexDeviceId.substring(0, 5);
		try {
			type = TerminalType.lookupTypeByCode(Integer
					.parseInt(twoFirstDigits));
		} catch (NumberFormatException e) {
			// A letter among the five hex digits is no known code.
			type = TerminalType.UNDEFINED;
			return false;
		}
		// A code with no stored range, including UNDEFINED, fails validation, but type still keeps
		// the looked-up value.
		if (!ranges.containsKey(type))
			return false;
		Range range = ranges.get(type);

		// vidId is checked against the type's range, for example 203000001 to 203999998 for
		// PROFI2.
		return range.numberInRange(vidId);
	}
	
	
	  public static boolean isIdEqauls2ndGen(String currentID, String newID){
	     	boolean flag = false;
	    	if (currentID.equals(newID)){
	    		flag = true;
	    	}		    		   			
	    	else {
	    	// Codes 20216 and 20203 count as equal in either order; any other unequal pair does
	    	// not. currentID must be non-null.
	    	if (currentID.equals("20216")&&newID.equals("20203")||((currentID.equals("20203")&&newID.equals("20216")))){
	    		flag = true;
	    	} 	    	
	    	}
			return flag;	    	
	    }

}
