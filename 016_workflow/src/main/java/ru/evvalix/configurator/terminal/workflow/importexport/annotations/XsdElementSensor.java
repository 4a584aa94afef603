package ru.evvalix.configurator.terminal.workflow.importexport.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * List of calibration tables, one numbered element per sensor.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XsdElementSensor {
	String name();
	String comment();
	/**
	 * Optional unless it is set, whereas the "value" entries on Sensor are declared required.
	 */
	boolean required() default false;
}
