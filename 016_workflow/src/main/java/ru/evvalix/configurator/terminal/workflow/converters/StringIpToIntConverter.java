/*
 * Packs a dotted IPv4 string into an int, first octet in the high byte.
 */
package ru.evvalix.configurator.terminal.workflow.converters;

import org.eclipse.core.databinding.conversion.IConverter;

public class StringIpToIntConverter implements IConverter {

	@Override
	public Object convert(Object fromObject) {
		final String ip = (String) fromObject;
		final String[] parts = ip.split("\\.");

		long result = 0;
		for (int i = 0; i < parts.length; ++i)
			result += ((Integer.parseInt(parts[i]) % 256) * Math
					.pow(256, (3 - i)));

		return new Long(result).intValue();
	}

	@Override
	public Object getFromType() {
		return Object.class;
	}

	@Override
	public Object getToType() {
		return Integer.TYPE;
	}
}
