/*
 * Declares a type with no fields or methods that extends no class.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.exceptions;

public class XmlReaderException {

}
