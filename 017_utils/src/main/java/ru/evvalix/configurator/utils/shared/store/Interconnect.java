package ru.evvalix.configurator.utils.shared.store;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to transfer parameters between Views (not one to another, one - master)
 */
public class Interconnect {
	/**
	 * Name of the View that built this interconnect; the receiver reads it through getFrom to tell
	 * which View sent the parameters.
	 */
	private String from;
	/** Encapsulated parameters map */
	private Map<String, Object> parameters = new HashMap<String, Object>();


	public Interconnect(String from) {
		setFrom(from);
	}
	/**
	 * Add parameter to interconnect
	 * 
	 * @param name parameter name
	 * @param value parameter value
	 * */
	public void addParameter(String name, Object value) {
		parameters.put(name, value);
	}

	/** @return Interconnect parameters */
	public Map<String, Object> getParameters() {
		// Returns the live map, so a caller's changes show up in this interconnect.
		return parameters;
	}

	/** @return interconnect origin */
	public String getFrom() {
		return from;
	}

	/** interconnect origin */
	public void setFrom(String from) {
		this.from = from;
	}


}
