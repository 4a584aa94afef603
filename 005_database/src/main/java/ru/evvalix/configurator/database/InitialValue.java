package ru.evvalix.configurator.database;

/**
 * A property written into a new STORE table: its name, its value and the type it is kept as.
 */
public class InitialValue {

	private final String property;
	private final Object value;
	private final JavaType type;

	/**
	 * All three values are fixed at construction, and the value is written according to its type.
	 */
	public InitialValue(String property, Object value, JavaType type) {
		this.property = property;
		this.value = value;
		this.type = type;
	}

	public String getProperty() {
		return property;
	}

	public Object getValue() {
		return value;
	}

	public JavaType getType() {
		return type;
	}
}
