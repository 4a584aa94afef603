/*
 * Formats a Date as time, then day, month and year, then a zone name, for a binding target, always
 * in UTC whatever the JVM's default zone is.
 */
package ru.evvalix.configurator.terminal.workflow.converters;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.eclipse.core.databinding.conversion.IConverter;

public class DateToString implements IConverter {
	/**
	 * One formatter per converter instance, reused by each convert call.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd.MM.yyyy zzz");

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#convert(java.lang.Object)
	 */
	@Override
	public Object convert(Object fromObject) {
		// Set before every format so the output is in UTC; the zzz field then prints that zone's
		// short name.
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format((Date) fromObject);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getFromType()
	 */
	@Override
	public Object getFromType() {
		return Date.class;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.core.databinding.conversion.IConverter#getToType()
	 */
	@Override
	public Object getToType() {
		return String.class;
	}
}
