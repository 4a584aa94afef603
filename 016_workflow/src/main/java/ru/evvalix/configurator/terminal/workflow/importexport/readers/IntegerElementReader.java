/*
 * Parses the text of one XML node as an int and passes it by reflection to a method on a target
 * object.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.lang.reflect.Method;

import org.w3c.dom.Node;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementInteger;

public class IntegerElementReader implements XsdElementReader{
	private XsdElementInteger annotation;
	private Method method;
	private Object subject;
	private String value;
	
	public IntegerElementReader(XsdElementInteger annotation, Method method,
			Object subject, Node node) {
		this.annotation = annotation;
		this.method = method;
		this.subject = subject;
		value = node.getTextContent();
	}

	@Override
	public void read() throws IllegalArgumentException {
		try {
			// Integer.parseInt does not trim text. " 5", "5.0" and "2147483648", which is above
			// the int range, all throw and are rethrown as IllegalArgumentException below.
			Integer intValue = Integer.parseInt(value);
			method.invoke(subject, intValue);
		} catch (Exception e) {
			// The exception caught here is not attached, so the message with the value and the
			// element name is the only detail passed on.
			throw new IllegalArgumentException(
					"Error when setting parameter " + value + " to "
							+ annotation.name());
		}		
		
	}

}
