/*
 * Passes the text of one XML node unchanged, as a String, to a method on a target object through
 * reflection.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.lang.reflect.Method;

import org.w3c.dom.Node;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementString;

public class StringElementReader implements XsdElementReader {

	private XsdElementString annotation;
	private Method method;
	private Object subject;
	private String value;

	public StringElementReader(XsdElementString annotation, Method method,
			Object subject, Node node) {
		this.annotation = annotation;
		this.method = method;
		this.subject = subject;
		value = node.getTextContent();
	}

	@Override
	public void read() throws IllegalArgumentException {
		try {
			// No trimming or parsing is done, so whitespace or line breaks inside the element
			// reach the setter as they are.
			method.invoke(subject, value);
		} catch (Exception e) {
			// Also catches exceptions thrown by the setter itself, which reach here wrapped in
			// InvocationTargetException.
			throw new IllegalArgumentException(
					"Error when setting parameter " + value + " to "
							+ annotation.name());
		}
	}

}
