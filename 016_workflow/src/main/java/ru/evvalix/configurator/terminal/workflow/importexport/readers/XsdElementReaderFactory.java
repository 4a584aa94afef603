/*
 * Maps an element annotation to the reader that handles it, using a chain of instanceof checks.
 * isKnownAnnotation reports whether the annotation is one of the eight supported types,
 * getAnnotationName pulls its name() value, and getReader builds the matching XsdElementReader
 * from the annotation, the target method, the target object and the node. The three methods test
 * the same eight types in the same order, so a new annotation type must be added to each of them.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.readers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.w3c.dom.Node;

import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDate;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDecimal;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementDouble;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementInteger;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementSensor;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementSensorEntry;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementString;
import ru.evvalix.configurator.terminal.workflow.importexport.annotations.XsdElementThermalProfile;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

/**
 * Фабрика для ридеров элементов.
 */
public class XsdElementReaderFactory {

	/**
	 * Returns true only for the eight annotation types listed below; any other annotation, and
	 * null, give false.
	 */
	public static boolean isKnownAnnotation(Annotation annotation) {
		if (annotation instanceof XsdElementDate) {
			return true;
		}
		if (annotation instanceof XsdElementDecimal) {
			return true;
		}
		if (annotation instanceof XsdElementDouble) {
			return true;
		}
		if (annotation instanceof XsdElementInteger) {
			return true;
		}
		if (annotation instanceof XsdElementString) {
			return true;
		}
		if (annotation instanceof XsdElementSensor) {
			return true;
		}
		if (annotation instanceof XsdElementSensorEntry) {
			return true;
		}
		if (annotation instanceof XsdElementThermalProfile) {
			return true;
		}
		return false;
	}

	/**
	 * Each annotation type declares its own name(), so a cast is needed for every type. An unknown
	 * annotation, or null, gives null.
	 */
	public static String getAnnotationName(Annotation annotation) {
		if (annotation instanceof XsdElementDate) {
			return ((XsdElementDate) annotation).name();
		}
		if (annotation instanceof XsdElementDecimal) {
			return ((XsdElementDecimal) annotation).name();
		}
		if (annotation instanceof XsdElementDouble) {
			return ((XsdElementDouble) annotation).name();
		}
		if (annotation instanceof XsdElementInteger) {
			return ((XsdElementInteger) annotation).name();
		}
		if (annotation instanceof XsdElementString) {
			return ((XsdElementString) annotation).name();
		}
		if (annotation instanceof XsdElementSensor) {
			return ((XsdElementSensor) annotation).name();
		}
		if (annotation instanceof XsdElementSensorEntry) {
			return ((XsdElementSensorEntry) annotation).name();
		}
		if (annotation instanceof XsdElementThermalProfile) {
			return ((XsdElementThermalProfile) annotation).name();
		}
		return null;
	}

	/**
	 * Never returns null, because any annotation that matches none of the checks gets a
	 * DummyElementReader. Only the sensor reader receives preferences.
	 */
	public static XsdElementReader getReader(PartsContainer preferences, Annotation annotation,
			Method method, Object subject, Node node) {
		if (annotation instanceof XsdElementDate) {
			return new DateElementReader((XsdElementDate) annotation, method,
					subject, node);
		}
		if (annotation instanceof XsdElementDecimal) {
			return new DecimalElementReader((XsdElementDecimal) annotation,
					method, subject, node);
		}
		if (annotation instanceof XsdElementDouble) {
			return new DoubleElementReader((XsdElementDouble) annotation,
					method, subject, node);
		}
		if (annotation instanceof XsdElementInteger) {
			return new IntegerElementReader((XsdElementInteger) annotation,
					method, subject, node);
		}
		if (annotation instanceof XsdElementString) {
			return new StringElementReader((XsdElementString) annotation,
					method, subject, node);
		}
		if (annotation instanceof XsdElementSensor) {
			// The sensor reader is built from the node and the subject; it reads the sensor's
			// entries itself through SensorEntryElementReader.
			return new SensorElementReader(preferences, (XsdElementSensor) annotation, method, subject, node);
		}
		if (annotation instanceof XsdElementSensorEntry) {
			// A sensor entry annotation on its own gets the logging reader, because entries are
			// read inside SensorElementReader.
			return new DummyElementReader(annotation, method, node);
		}
		if (annotation instanceof XsdElementThermalProfile) {
			return new ThermalProfileElementReader(
					(XsdElementThermalProfile) annotation, method, subject,
					node);
		}
		// An annotation that reaches this point is logged when read() runs, and no exception is
		// thrown.
		return new DummyElementReader(annotation, method, node);
	}
}
