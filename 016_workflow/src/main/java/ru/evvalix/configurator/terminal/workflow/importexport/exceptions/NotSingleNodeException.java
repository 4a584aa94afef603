/*
 * Checked exception that carries only a node name, which the constructor sets once and the getter
 * returns.
 */
package ru.evvalix.configurator.terminal.workflow.importexport.exceptions;

/**
 * Исключение, выбрасываемое при отсутствии тега.
 */
public class NotSingleNodeException extends Exception {
	private final String nodeName;

	public NotSingleNodeException(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return nodeName;
	}
	
}
