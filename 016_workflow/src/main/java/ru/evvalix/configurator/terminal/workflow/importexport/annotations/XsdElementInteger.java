package ru.evvalix.configurator.terminal.workflow.importexport.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Integer element: name, comment key, inclusive range; Integer.MIN_VALUE as default means none.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XsdElementInteger {
	String name();
	String comment();
	int minValue();
	int maxValue();
	boolean required() default false;
	/**
	 * Integer.MIN_VALUE is the no-default marker, so it cannot serve as a real default value.
	 */
	int defaultValue() default Integer.MIN_VALUE;
}
