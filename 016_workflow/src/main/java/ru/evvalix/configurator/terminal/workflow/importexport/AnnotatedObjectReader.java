package ru.evvalix.configurator.terminal.workflow.importexport;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Node;

import ru.evvalix.configurator.terminal.workflow.importexport.readers.XsdElementReaderFactory;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.LogLevel;

/**
 * This class linkes annotated objects with NodeList 
 */
public class AnnotatedObjectReader {
	
	/**
	 * Object, on wich this linkage created
	 */
	private Object target;
	
	/**
	 * Keyed by annotation instance; a later setter carrying an equal annotation replaces the
	 * earlier one, so each key maps to exactly one setter.
	 */
	private Map<Annotation, Method> setters = new HashMap<Annotation, Method>();
	
	private PartsContainer preferences;			// экземпляр контейнера предпочтений
	
	/**
	 * Create instance of this class
	 */
	public AnnotatedObjectReader(PartsContainer preferences, Object target) {
		this.preferences = preferences;
		this.target = target;
		findXsdSetters();
	}
	
	/**
	 * Collect all xsd annotated setters from target object
	 */
	private void findXsdSetters() {
		// getMethods returns only public methods, inherited ones included, so non-public setters
		// are never registered.
		Method[] methods = target.getClass().getMethods();
		for (int i = 0; i < methods.length; i++) {
			Method setter = methods[i];
			if (isSetterMethod(setter)) {
				Annotation knownAnnotation = findKnownAnnotation(setter);
				if (knownAnnotation != null) {
					setters.put(knownAnnotation, setter);
				}
			}
		}
	}

	/**
	 * Iterate all annotations and return first known
	 * @return null, if not found
	 */
	private Annotation findKnownAnnotation(Method setter) {
		Annotation[] annotations = setter.getAnnotations();
		for (int i=0; i < annotations.length; i++) {
			// Only the first known annotation per setter is used; any further known annotations on
			// the same method are ignored.
			if (XsdElementReaderFactory.isKnownAnnotation(annotations[i])) {
				return annotations[i];
			}
		}
		return null;
	}

	/**
	 * Check, is this method a setter
	 */
	private boolean isSetterMethod(Method setter) {
		// Name prefix is the only test; parameter count is not checked here.
		return setter.getName().startsWith("set");
	}
	
	/**
	 * Create element reader and read element
	 * @param node - element descriptor
	 */
	public void read(Node node) {
		// Unmatched element names are logged and skipped, so unknown XML elements never stop the
		// import.
		Annotation annotation = findAnnotationWithName(node.getNodeName());
		if (annotation == null) {
			return;
		}
		XsdElementReaderFactory.getReader(preferences, annotation, setters.get(annotation), target, node).read();
	}

	/**
	 * Search annotation by its name
	 * @param String name - annotated element name
	 * @return Annotation or null, if no annotated
	 */
	private Annotation findAnnotationWithName(String name) {
		// Linear scan over all registered annotations for every node; the first whose name matches
		// wins.
		for (Annotation annotation: setters.keySet()) {
			String annotationName = XsdElementReaderFactory.getAnnotationName(annotation);
			if (name.equals(annotationName)) {
				return annotation;
			}
		}
		Funcs.SystemOut(this, LogLevel.WARNING, "Can't find annotation for " + name);
		return null;
	}
}
