/*
 * Scales a numeric binding value by a factor and formats it with a DecimalFormat pattern for
 * display. setFormat rebuilds the formatter whenever the pattern changes, while the factor is read
 * afresh on each convert.
 */
package ru.evvalix.configurator.terminal.workflow.converters;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

import org.eclipse.core.databinding.conversion.IConverter;

public class ShortToStringConverterWithMultiply implements IConverter {
	/**
	 * Matches text ending in -0, or -0 followed by a dot and zeros such as -0.00, which
	 * DecimalFormat produces when a small negative result rounds to zero.
	 */
	private static final Pattern PTRN_NEGATIVE_ZERO = Pattern
			.compile("-0([.]0+)?$");
	private DecimalFormat formatter;

	private String format;
	private double multiply;

	public ShortToStringConverterWithMultiply(String format) {
		this(format, 1.0);
	}

	public ShortToStringConverterWithMultiply(String format, double multiply) {
		this.multiply = multiply;
		setFormat(format);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#convert(java.lang.Object)
	 */
	@Override
	public Object convert(Object fromObject) {
		short value = (short) 0;

		// Only Integer input is read; anything else, null included, converts as 0. shortValue
		// keeps the low 16 bits, so 40000 becomes -25536.
		if (fromObject instanceof Integer) {
			value = ((Integer) fromObject).shortValue();
		}
		
		// Example: value -3 with multiply 0.1 and format 0.0 gives -0.3.
		double newValue = value * multiply;
		
		String result = formatter.format(newValue);

		// Returns a plain 0 without the pattern's decimals; for example -0.04 with format 0.0
		// formats as -0.0 and so yields 0.
		if (isNegativeZero(result))
			return "0";

		return result;
	}

	/**
	 * @return the format
	 */
	public String getFormat() {
		return format;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getFromType()
	 */
	@Override
	public Object getFromType() {
		return Object.class;
	}

	/**
	 * @return the multiply
	 */
	public double getMultiply() {
		return multiply;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getToType()
	 */
	@Override
	public Object getToType() {
		return String.class;
	}

	private boolean isNegativeZero(String representation) {
		return PTRN_NEGATIVE_ZERO.matcher(representation).find();
	}

	/**
	 * @param format
	 *            the format to set
	 */
	public void setFormat(String format) {
		formatter = new DecimalFormat(format);
		// English symbols fix the decimal separator as a dot, which the negative-zero pattern
		// depends on.
		formatter.setDecimalFormatSymbols(DecimalFormatSymbols
				.getInstance(Locale.ENGLISH));
		this.format = format;
	}

	/**
	 * @param multiply the multiply to set
	 */
	public void setMultiply(double multiply) {
		this.multiply = multiply;
	}
}
