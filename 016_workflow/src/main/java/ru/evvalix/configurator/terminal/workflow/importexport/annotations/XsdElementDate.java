/*
 * Describes a date element for export through its name, comment key, required flag and an optional
 * default in milliseconds; runtime retention lets it be read by reflection from getter methods.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Date element (yyyy-MM-dd); Long.MIN_VALUE as default means none.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XsdElementDate {
	String name();
	String comment();
	boolean required() default false;
	long defaultValueInMillis() default Long.MIN_VALUE;
}
