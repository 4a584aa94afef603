/*
 * Holds an XML encoding and version, which default to UTF-8 and 1.0, plus a map from tag name to
 * text value that subclasses read and write through the protected accessors.
 */
package ru.evvalix.configurator.sensor.workflow.calibration.model.xml;

import java.util.HashMap;

public class AbstractDocument {
	protected HashMap<String, String> commonTags;
	protected String encoding, version;

	public AbstractDocument(String encoding, String version) {
		this.encoding = encoding;
		this.version = version;
		commonTags = new HashMap<String, String>();
	}

	public AbstractDocument() {
		encoding = "UTF-8";
		version = "1.0";
		commonTags = new HashMap<String, String>();
	}

	protected String getTagValue(String tagName) {
		return commonTags.get(tagName);
	}

	protected void setTagValue(String tagName, String value) {
		commonTags.put(tagName, value);
	}

	/**
	 * Stores value.toString(), so a null value throws NullPointerException here instead of
	 * entering the map.
	 */
	protected void setTagValue(String tagName, Object value) {
		commonTags.put(tagName, value.toString());
	}
}
