/*
 * Message part contract: hand-written serialization, property-change listening and a one-byte
 * identifying code.
 */
package ru.evvalix.configurator.terminal.workflow.universalcommand;

import java.beans.PropertyChangeListener;
import java.io.Externalizable;

/**
 * Интерфейс части BeanMessage. 
 */
public interface IUniversalPart extends Externalizable, PropertyChangeListener{
	public abstract byte getCode();
}
