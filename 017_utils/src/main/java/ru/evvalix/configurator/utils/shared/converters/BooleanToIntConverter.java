/*
 * Data-binding converter that turns a check box's boolean into an int model value.
 */
package ru.evvalix.configurator.utils.shared.converters;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * A selected check box gives 1, anything else 0.
 */
public class BooleanToIntConverter implements IConverter {

	@Override
	public Object convert(Object fromObject) {
		// Null and Boolean.FALSE both give 0, and the result is a boxed Integer.
		return Boolean.TRUE.equals(fromObject) ? 1 : 0;
	}

	@Override
	public Object getFromType() {
		return Boolean.TYPE;
	}

	@Override
	public Object getToType() {
		return Integer.TYPE;
	}
}
