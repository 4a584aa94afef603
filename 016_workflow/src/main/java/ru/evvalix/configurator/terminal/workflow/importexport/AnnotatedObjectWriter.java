package ru.evvalix.configurator.terminal.workflow.importexport;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementOrder;
import ru.evvalix.configurator.terminal.workflow.importexport.writers.XsdElementWriter;
import ru.evvalix.configurator.terminal.workflow.importexport.writers.XsdElementWriterFactory;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

/**
 * This class writes own state as XML-valid element or list of elements
 */
public class AnnotatedObjectWriter {
	
	/**
	 * Object, who will analized
	 */
	private Object subject;						// объект, свойства которого будут преобразованы в XML-структуру
	
	private PartsContainer preferences;			// экземпляр контейнера предпочтений
	
	/**
	 * Pair of getter method and its xsd annotation
	 */
	private class SimpleEntry implements Map.Entry<Method, Annotation> {
		
		private Method key;
		private Annotation value;	

		public SimpleEntry(Method key, Annotation value) {
			this.key = key;
			this.value = value;
		}
		
		@Override
		public Method getKey() {
			return key;
		}
		
		@Override
		public Annotation getValue() {
			return value;
		}
		
		@Override
		public Annotation setValue(Annotation object) {
			throw new RuntimeException("Not yet implemented!");
		}
	}

	
	/**
	 * Create new instance of this class
	 */
	public AnnotatedObjectWriter(PartsContainer preferences, Object subject) {
		this.subject = subject;
		this.preferences = preferences;
	}
	
	/**
	 * Write xml-valid content describes subject
	 */
	public StringBuffer write() throws IllegalArgumentException {
		StringBuffer result = new StringBuffer();
		// Entries arrive sorted by XsdElementOrder, so output element order follows the order
		// values, not declaration order.
		for (Map.Entry<Method, Annotation> entry: getAnnotatedGetters()) {
			String elementValue = writeEntry(entry);
			// Getters whose writer produces an empty string add nothing to the output.
			if (elementValue.isEmpty()) {
				continue;
			}
			result.append(elementValue);
			result.append("");
		}
		return result;
	}
	
	/**
	 * Write subject field from entry by information
	 * @return String, contains subject field state
	 */
	private String writeEntry(Map.Entry<Method, Annotation> entry) throws IllegalArgumentException {
		XsdElementWriter writer = XsdElementWriterFactory.getWriter(preferences, entry.getValue(), entry.getKey(), subject);
		if (writer == null) {
			// A getter with no matching writer aborts the whole export instead of being skipped.
			throw new IllegalArgumentException("Not write object for " + entry.getValue().getClass().getSimpleName());
		}
		return writer.buildElement();
	}

	/**
	 * return List (Method, Annotation), sorted by writing order
	 */
	private List<Map.Entry<Method, Annotation>> getAnnotatedGetters() {
		List<Map.Entry<Method, Annotation>> result = new ArrayList<Map.Entry<Method, Annotation>>();
		Method[] methods = subject.getClass().getMethods();
		for (int i=0; i < methods.length; i++) {
			Method method = methods[i];
			if (isValidGetter(method)) {
				result.add(new SimpleEntry(method, getXsdAnnotation(method)));
			}
		}
		sortMethods(result);
		return result;
	}

	/**
	 * Return the getter annotation that is not XsdElementOrder
	 */
	private Annotation getXsdAnnotation(Method method) {
		Annotation[] annotations = method.getAnnotations();
		// Relies on isValidGetter having passed exactly two annotations: whichever one is not
		// XsdElementOrder is the property annotation.
		if (annotations[0] instanceof XsdElementOrder) {
			return annotations[1];
		} else {
			return annotations[0];
		}
	}

	/**
	 * Sort entry list by XsdElementOrder annotation
	 */
	private void sortMethods(List<Map.Entry<Method, Annotation>> list) {
		Collections.sort(list, new Comparator<Map.Entry<Method, Annotation>>() {
			@Override
			public int compare(Map.Entry<Method, Annotation> first, Map.Entry<Method, Annotation> second) {
				XsdElementOrder firstOrder = getOrderAnnotation(first.getKey());
				XsdElementOrder secondOrder = getOrderAnnotation(second.getKey());
				// Ascending order value; for example order 1 is written before order 3. The sort
				// is stable, so equal orders keep the getMethods order, which the platform does
				// not fix.
				return new Integer(firstOrder.order()).compareTo(secondOrder.order());
			}
		});
	}

	/**
	 * Return XsdElementOrder annotation
	 */
	private XsdElementOrder getOrderAnnotation(Method method) {
		Annotation[] annotations = method.getAnnotations();
		if (annotations[0] instanceof XsdElementOrder) {
			return (XsdElementOrder) annotations[0];
		} else {
			// If neither annotation is XsdElementOrder, this cast throws ClassCastException during
			// sorting.
			return (XsdElementOrder)annotations[1];
		}
	}

	/**
	 * Check, can read value by this method
	 */
	private boolean isValidGetter(Method method) {
		if (!method.getName().startsWith("get")) {
			return false;
		}
		if (method.getParameterTypes().length > 0) { 
			return false;
		}
		// Exactly two annotations are required because getXsdAnnotation and getOrderAnnotation
		// index slots 0 and 1 directly.
		if (method.getAnnotations().length != 2) {	// Method Get must have two annotations: XsdElementOrder and Property's annotation
			return false;
		}
		return true;
	}

}
