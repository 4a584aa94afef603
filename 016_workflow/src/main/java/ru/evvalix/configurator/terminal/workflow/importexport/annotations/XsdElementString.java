package ru.evvalix.configurator.terminal.workflow.importexport.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * String element with inclusive length limits; the sentinel default (see StringElementWriter) means none.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XsdElementString {
	String name();
	String comment();
	int minLength();
	int maxLength();
	boolean required() default false;
	/**
	 * Leave this value alone to declare no default; any other text becomes the element's default.
	 */
	String defaultValue() default "JFDKLASUIROUPAIHLJKFDSH;NVJKSFHGJULHYFDSJKFDSGSFDGLFDJKG";
}
