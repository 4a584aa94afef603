package ru.evvalix.configurator.utils.shared.converters;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Reads decimal text (surrounding spaces ignored) as a Long.
 */
public class StringToLongConverter implements IConverter {

	@Override
	public Object convert(Object fromObject) {
		// Null or blank text throws; a leading sign is allowed, and so is the full long range.
		return Long.valueOf(((String) fromObject).trim());
	}

	@Override
	public Object getFromType() {
		return String.class;
	}

	@Override
	public Object getToType() {
		return Long.TYPE;
	}
}
