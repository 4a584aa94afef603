package ru.evvalix.configurator.terminal.shared;

import java.beans.PropertyChangeListener;

/**
 * Links a status line to one named registrator. Property listeners can be registered per property
 * name or removed for all names. Call activate to start monitoring and dispose to disconnect.
 */
public interface IStatusLineAdapter {

	/**
	 * Gives the name of associated with instance registrator.
	 * 
	 * @return
	 * 			registrator's name
	 */
	public String getRegistratorName();
	
	/**
	 * Sets the name of associated with instance registrator.
	 *  
	 * @param registratorName
	 * 			registrator's name
	 */
	public void setRegistratorName(final String registratorName);
	
	/**
	 * Adds property change listener.
	 * 
	 * @param propertyName
	 *              property's name
	 *            
	 * @param listener
	 *              property change listener
	 */
	public void addPropertyChangeListener(final String propertyName, PropertyChangeListener listener);
	
	/**
	 * Removes property change listener from listeners list
	 * 
	 * @param propertyName
	 *              property's name
	 * @param listener
	 *              property change listener  
	 */
	public void removePropertyChangeListener(final String propertyName, PropertyChangeListener listener);

	/**
	 * Removes property change listener from listeners list
	 * 
	 * @param listener
	 *              property change listener  
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener);
	
	/**
	 * Activates monitoring process
	 */
	public void activate();
	
	/**
	 * Disconnect from properties provider and releases resources
	 */
	public void dispose();

}
