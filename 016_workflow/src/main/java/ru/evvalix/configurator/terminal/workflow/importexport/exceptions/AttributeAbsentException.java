/*
 * Exception that carries the name of an XML node and of an attribute, both read back through the
 * getters.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.exceptions;

/**
 * Исключение, выбрасываемое при отсутствии атрибута.
 */
public class AttributeAbsentException extends Exception {
	/**
	 * Both names are fixed at construction; neither the constructor nor the getters check them for
	 * null.
	 */
	private final String nodeName;
	private final String attrName;

	public AttributeAbsentException(String nodeName, String attrName) {
		this.nodeName = nodeName;
		this.attrName = attrName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getAttrName() {
		return attrName;
	}
	
}
