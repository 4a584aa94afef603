/*
 * Parses the text of one XML node as a double and passes it by reflection to a method on a target
 * object. Its behaviour matches the double reader; only the annotation type differs.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.lang.reflect.Method;

import org.w3c.dom.Node;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDecimal;

public class DecimalElementReader implements XsdElementReader {
	private XsdElementDecimal annotation;
	private Method method;
	private Object subject;
	private String value;

	public DecimalElementReader(XsdElementDecimal annotation, Method method,
			Object subject, Node node) {
		this.annotation = annotation;
		this.method = method;
		this.subject = subject;
		value = node.getTextContent();
	}

	@Override
	public void read() throws IllegalArgumentException {
		try {
			// Double.parseDouble trims surrounding whitespace and also accepts forms such as "1e3"
			// or "NaN". Reflection unboxes the Double when the target parameter is a primitive
			// double.
			Double doubleValue = Double.parseDouble(value);
			method.invoke(subject, doubleValue);
		} catch (Exception e) {
			// Any failure from parsing or from the invoked method becomes one
			// IllegalArgumentException that holds the text and the annotation's name.
			throw new IllegalArgumentException(
					"Error when setting parameter " + value + " to "
							+ annotation.name());
		}
	}

}
