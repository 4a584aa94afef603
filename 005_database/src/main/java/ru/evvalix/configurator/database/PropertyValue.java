package ru.evvalix.configurator.database;

/**
 * A STORE row's value as text together with the type it is read back as.
 */
public class PropertyValue {

	private final JavaType type;
	private final String value;

	/**
	 * The value stays as text, and the type says how to read it back.
	 */
	public PropertyValue(JavaType type, String value) {
		this.type = type;
		this.value = value;
	}

	public JavaType getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
