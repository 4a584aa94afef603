/*
 * Parses the text of one XML node with Double.parseDouble and passes the boxed result to a setter
 * on a target object through reflection.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.lang.reflect.Method;

import org.w3c.dom.Node;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDouble;

public class DoubleElementReader implements XsdElementReader {

	private XsdElementDouble annotation;
	private Method method;
	private Object subject;
	private String value;

	public DoubleElementReader(XsdElementDouble annotation, Method method,
			Object subject, Node node) {
		this.annotation = annotation;
		this.method = method;
		this.subject = subject;
		value = node.getTextContent();
	}

	@Override
	public void read() throws IllegalArgumentException {
		try {
			// For example, the text " 2.5 " parses to 2.5 because surrounding whitespace is
			// trimmed, while "2,5" throws NumberFormatException and is rethrown below.
			Double doubleValue = Double.parseDouble(value);
			method.invoke(subject, doubleValue);
		} catch (Exception e) {
			// Wrapping keeps read() within the IllegalArgumentException contract of
			// XsdElementReader, whatever failed inside.
			throw new IllegalArgumentException(
					"Error when setting parameter " + value + " to "
							+ annotation.name());
		}
	}

}
