package ru.evvalix.configurator.utils.shared.converters;

import java.util.EnumMap;

import org.eclipse.core.databinding.conversion.IConverter;

import ru.evvalix.configurator.utils.shared.EnumValue;

/**
 * Gives the caption of an enum constant from the combo's caption map; a constant without a
 * caption gives null.
 */
public class EnumToCaptionConverter<T extends Enum<T> & EnumValue> implements IConverter {
	private final EnumMap<T, String> captionMap;
	private final Class<T> enumType;

	public EnumToCaptionConverter(EnumMap<T, String> captionMap, Class<T> enumType) {
		this.captionMap = captionMap;
		this.enumType = enumType;
	}

	@Override
	public Object convert(Object fromObject) {
		// EnumMap.get returns null for a null input and for an object that is not a constant of
		// this enum.
		return captionMap.get(fromObject);
	}

	@Override
	public Object getFromType() {
		return enumType;
	}

	@Override
	public Object getToType() {
		return String.class;
	}
}
