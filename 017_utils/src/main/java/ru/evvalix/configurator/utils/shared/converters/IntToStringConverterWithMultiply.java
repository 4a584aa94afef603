package ru.evvalix.configurator.utils.shared.converters;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.core.databinding.conversion.IConverter;

/**
 * Multiplies an int value by a factor and formats the result with the pattern; for example, 125
 * with multiply 0.1 and "0.0" gives "12.5". A negative zero such as "-0.0" shows as "0".
 */
public class IntToStringConverterWithMultiply implements IConverter {
	private DecimalFormat formatter;
	private String format;
	private double multiply;

	public IntToStringConverterWithMultiply(String format) {
		this(format, 1.0);
	}

	public IntToStringConverterWithMultiply(String format, double multiply) {
		this.multiply = multiply;
		setFormat(format);
	}

	@Override
	public Object convert(Object fromObject) {
		// Any input that is not a number, null included, formats as zero.
		final int value = fromObject instanceof Number ? ((Number) fromObject).intValue() : 0;
		// value * multiply is a double, so -3 with factor 0.1 and format "0" gives "-0", which the
		// next line replaces.
		final String result = formatter.format(value * multiply);
		// The whole text must match: "-0", "-0.0" and "-0.00" become "0", while "-0.05" stays
		// unchanged.
		return result.matches("-0([.]0+)?") ? "0" : result;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		// English symbols keep the dot as decimal separator whatever the default locale is.
		formatter = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
		this.format = format;
	}

	public double getMultiply() {
		return multiply;
	}

	/**
	 * Nothing is rebuilt here, unlike in setFormat; the new factor applies from the next convert.
	 */
	public void setMultiply(double multiply) {
		this.multiply = multiply;
	}

	@Override
	public Object getFromType() {
		return Number.class;
	}

	@Override
	public Object getToType() {
		return String.class;
	}
}
