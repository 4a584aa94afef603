package ru.evvalix.configurator.utils.shared.converters;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Any non-zero value is true; zero and null are false.
 */
public class IntToBooleanConverter implements IConverter {

	@Override
	public Object convert(Object fromObject) {
		// Any Number is read through intValue, so 0.5 truncates to 0 and gives false.
		return fromObject != null && ((Number) fromObject).intValue() != 0;
	}

	@Override
	public Object getFromType() {
		return Integer.TYPE;
	}

	@Override
	public Object getToType() {
		return Boolean.TYPE;
	}
}
