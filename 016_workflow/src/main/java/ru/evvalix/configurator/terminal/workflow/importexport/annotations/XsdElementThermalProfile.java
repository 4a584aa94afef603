/*
 * Runtime annotation on a method giving the element name and comment for a thermal profile;
 * neither value has a default, so both must be set.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Thermal profile element holding table1 and table2.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XsdElementThermalProfile {
	String name();
	String comment();
}
