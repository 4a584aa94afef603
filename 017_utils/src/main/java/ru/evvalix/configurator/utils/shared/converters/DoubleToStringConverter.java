package ru.evvalix.configurator.utils.shared.converters;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Shows a number as plain text with a dot and without trailing zeros, as the validators expect:
 * 12.50 gives "12.5", 3.0 gives "3". Null shows as an empty text.
 */
public class DoubleToStringConverter implements IConverter {

	/**
	 * Up to ten decimals, with half-even rounding beyond that; English symbols give a dot in any
	 * locale.
	 */
	static final DecimalFormat FORMAT = new DecimalFormat("0.##########", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

	@Override
	public Object convert(Object fromObject) {
		// Parsed from toString, so any Number works, and so does a String that holds a number.
		return fromObject == null ? "" : FORMAT.format(Double.parseDouble(fromObject.toString()));
	}

	@Override
	public Object getFromType() {
		return Double.TYPE;
	}

	@Override
	public Object getToType() {
		return String.class;
	}
}
