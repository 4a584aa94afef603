/*
 * Data-binding converter that maps a caption chosen in a combo back to its enum constant by
 * searching the caption map.
 */
package ru.evvalix.configurator.utils.shared.converters;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.core.databinding.conversion.IConverter;

import ru.evvalix.configurator.utils.shared.EnumValue;

/**
 * Gives the enum constant whose caption was chosen in the combo; an unknown caption gives null.
 */
public class CaptionToEnumConverter<T extends Enum<T> & EnumValue> implements IConverter {
	private final EnumMap<T, String> captionMap;
	private final Class<T> enumType;

	public CaptionToEnumConverter(EnumMap<T, String> captionMap, Class<T> enumType) {
		this.captionMap = captionMap;
		this.enumType = enumType;
	}

	@Override
	public Object convert(Object fromObject) {
		// Linear search in declaration order, because EnumMap iterates by ordinal, so if two
		// constants share a caption the earlier one is returned.
		for (Map.Entry<T, String> e : captionMap.entrySet())
			if (e.getValue().equals(fromObject))
				return e.getKey();
		return null;
	}

	@Override
	public Object getFromType() {
		return String.class;
	}

	@Override
	public Object getToType() {
		// The target type is the enum class given to the constructor.
		return enumType;
	}
}
