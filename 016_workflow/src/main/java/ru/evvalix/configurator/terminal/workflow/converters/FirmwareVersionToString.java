/*
 * Renders an integer firmware build number as a dotted version string for data binding; only the
 * last field varies, so 57 becomes 0.1.0.57.
 */
package ru.evvalix.configurator.terminal.workflow.converters;

import org.eclipse.core.databinding.conversion.IConverter;

public class FirmwareVersionToString implements IConverter {
	@Override
	public Object convert(Object fromObject) {
		return String.format("0.1.0.%d", fromObject);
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
