/*
 * Fallback reader that does not apply the node's value. read() only writes an error-level log line
 * that names the annotation, the method and the node text.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.w3c.dom.Node;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

public class DummyElementReader implements XsdElementReader {

	private Annotation annotation;
	private Method method;
	private String value;

	public DummyElementReader(Annotation annotation, Method method, Node node) {
		this.annotation = annotation;
		this.method = method;
		// Only the text is kept, for the log message; no target object is stored, so nothing can
		// be set.
		value = node.getTextContent();
	}

	@Override
	public void read() throws IllegalArgumentException {
		// Never throws, so an unrecognised element is reported but does not stop the caller.
		// getClass() gives the runtime class of the annotation object rather than its annotation
		// type.
		Funcs.SystemOut(
				this,
				LogLevel.ERROR,
				"Unknown element in file: name == "
						+ (annotation.getClass().getCanonicalName()
								+ ", method name == " + method.getName()
								+ ", value == " + value));
	}
}
