package ru.evvalix.configurator.terminal.workflow.importexport.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Calibration points of one sensor, one element per point with a code attribute.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XsdElementSensorEntry {
	/**
	 * Name of the element written for the sensor's calibration points.
	 */
	String name();
	/**
	 * False by default, so the element is optional unless a use sets it.
	 */
	boolean required() default false;
}
