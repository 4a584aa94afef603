package ru.evvalix.configurator.terminal.workflow.importexport.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Position of an annotated getter's element in the exported document: lower orders are written first.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XsdElementOrder {
	/**
	 * Compared as plain ints, so negative orders come before 0, the order used by Sensor's
	 * entries.
	 */
	int order();
}
