package ru.evvalix.configurator.utils.shared.converters;

import org.eclipse.core.databinding.conversion.IConverter;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

/**
 * Gives the int key of a caption chosen in the combo; a caption not in the map gives null.
 */
public class CaptionToIntConverter implements IConverter {
	private final Int2ObjectMap<String> captionMap;

	public CaptionToIntConverter(Int2ObjectMap<String> captionMap) {
		this.captionMap = captionMap;
	}

	@Override
	public Object convert(Object fromObject) {
		// Linear search by caption; when captions repeat, the key first in the map's iteration
		// order wins.
		for (Int2ObjectMap.Entry<String> e : captionMap.int2ObjectEntrySet())
			if (e.getValue().equals(fromObject))
				return e.getIntKey();
		// Also the result for a null input.
		return null;
	}

	@Override
	public Object getFromType() {
		return String.class;
	}

	@Override
	public Object getToType() {
		return Integer.TYPE;
	}
}
