/*
 * Abstract contract for a Connection-tab panel: port, speed and transport accessors plus the
 * source-terminal flag, built on property-change support that the implementations fire from their
 * setters.
 */
package ru.evvalix.configurator.preferences;

import ru.evvalix.configurator.utils.shared.AbstractPropertyChangeSupport;

/**
 * Интерфейс для редактирования настроек во вкладке Connection
 */
public abstract class IConectionTab extends AbstractPropertyChangeSupport
{
	public abstract String getNewCOM();

	public abstract void setNewCOM(String selectedItem);

	public abstract int getNewSpeed();

	public abstract void setNewSpeed(int i);

	public abstract String getNewTransport();

	public abstract void setNewTransport(String transport);
	
	public abstract boolean isSourceTerminal();
	
	public abstract void setSourceTerminal(boolean sourceTerminal);
}
