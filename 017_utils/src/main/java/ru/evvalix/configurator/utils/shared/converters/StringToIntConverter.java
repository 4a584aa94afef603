package ru.evvalix.configurator.utils.shared.converters;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Reads decimal text (surrounding spaces ignored) as an Integer; text that is no int throws, which the binding reports as an error.
 */
public class StringToIntConverter implements IConverter {

	@Override
	public Object convert(Object fromObject) {
		// A leading "+" or "-" is allowed; values outside the int range throw like any other bad
		// text.
		return Integer.valueOf(((String) fromObject).trim());
	}

	@Override
	public Object getFromType() {
		return String.class;
	}

	@Override
	public Object getToType() {
		return Integer.TYPE;
	}
}
