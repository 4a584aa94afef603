package ru.evvalix.configurator.utils.shared.converters;

import org.eclipse.core.databinding.conversion.IConverter;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

/**
 * Gives the caption of an int key from the combo's caption map; an unknown key gives null, which
 * leaves the combo without a selection.
 */
public class IntToCaptionConverter implements IConverter {
	private final Int2ObjectMap<String> captionMap;

	public IntToCaptionConverter(Int2ObjectMap<String> captionMap) {
		this.captionMap = captionMap;
	}

	@Override
	public Object convert(Object fromObject) {
		// Non-int numbers are truncated by intValue before the lookup, so 2.9 looks up key 2.
		return fromObject == null ? null : captionMap.get(((Number) fromObject).intValue());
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
