package ru.evvalix.configurator.utils.shared.converters;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Shows an int address as dotted text, highest byte first: 0x7F000001 gives "127.0.0.1". The
 * reverse of StringIpToIntConverter.
 */
public class IntToStringIpConverter implements IConverter {

	@Override
	public Object convert(Object fromObject) {
		final int ip = fromObject == null ? 0 : ((Number) fromObject).intValue();
		return (ip >>> 24) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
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
