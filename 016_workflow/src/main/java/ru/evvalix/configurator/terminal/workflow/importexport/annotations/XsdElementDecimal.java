package ru.evvalix.configurator.terminal.workflow.importexport.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Decimal element with fraction and total digit limits; NaN as default means none.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XsdElementDecimal {
	String name();
	String comment();
	double minValue();
	double maxValue();
	int fractionDigits();
	int totalDigits();
	boolean required() default false;
	/**
	 * NaN marks no default. Test it with Double.isNaN, since NaN never equals itself.
	 */
	double defaultValue() default Double.NaN;
}
