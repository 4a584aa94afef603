package ru.evvalix.configurator.utils.shared.converters;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Shows an int model value as decimal text; null shows as an empty text.
 */
public class IntToStringConverter implements IConverter {

	@Override
	public Object convert(Object fromObject) {
		// Any non-null object is shown through String.valueOf, with no check that it is an
		// Integer.
		return fromObject == null ? "" : String.valueOf(fromObject);
	}

	@Override
	public Object getFromType() {
		return Integer.TYPE;
	}

	@Override
	public Object getToType() {
		return String.class;
	}
}
