package ru.evvalix.configurator.utils.shared.converters;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Reads text with a dot as decimal separator as a Float.
 */
public class StringToFloatConverter implements IConverter {

	@Override
	public Object convert(Object fromObject) {
		// Null or blank text throws; values beyond the float range give Infinity rather than an
		// error.
		return Float.valueOf(((String) fromObject).trim());
	}

	@Override
	public Object getFromType() {
		return String.class;
	}

	@Override
	public Object getToType() {
		return Float.TYPE;
	}
}
