package ru.evvalix.configurator.utils.shared.converters;

/**
 * Shows a float as plain text with a dot and without trailing zeros; the float is read through
 * its decimal text, so 0.1f gives "0.1".
 */
public class FloatToStringConverter extends DoubleToStringConverter {

	@Override
	public Object getFromType() {
		// Only the declared type changes; the conversion itself is inherited.
		return Float.TYPE;
	}
}
