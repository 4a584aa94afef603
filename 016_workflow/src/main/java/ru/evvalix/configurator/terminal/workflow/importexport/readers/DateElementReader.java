/*
 * Converts the text of one XML node into a Date and passes it by reflection to a method on a
 * target object. The constructor reads the node text, and read() parses it and calls the method.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Node;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDate;

public class DateElementReader implements XsdElementReader {

	private XsdElementDate annotation;
	private Method method;
	private Object subject;
	private String value;

	public DateElementReader(XsdElementDate annotation, Method method,
			Object subject, Node node) {
		this.annotation = annotation;
		this.method = method;
		this.subject = subject;
		// The text is copied when the reader is built, so read() does not touch the node
		// afterwards.
		value = node.getTextContent();
	}

	@Override
	public void read() throws IllegalArgumentException {
		try {
			// The pattern takes a four-digit year, month and day joined by hyphens.
			// SimpleDateFormat is lenient by default, so an out-of-range month rolls over into the
			// next year. Text after a valid date is ignored.
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(value);
			method.invoke(subject, date);
		} catch (Exception e) {
			// A parse error, an access error or an exception thrown by the target method all end
			// up here. The message holds only the raw text and the annotation's name.
			throw new IllegalArgumentException(
					"Error when setting parameter " + value + " to "
							+ annotation.name());
		}
	}

}
