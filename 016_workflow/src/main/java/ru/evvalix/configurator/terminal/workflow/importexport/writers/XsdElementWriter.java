/*
 * Contract for objects that render one annotated value as XML text.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.writers;

public interface XsdElementWriter {

    public String buildElement() throws IllegalArgumentException;
}
