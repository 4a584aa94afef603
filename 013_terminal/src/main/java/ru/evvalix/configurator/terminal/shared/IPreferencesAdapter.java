package ru.evvalix.configurator.terminal.shared;

import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Specifies basic adapter interface used to create
 * required page groups and make other stuff.
 * All registrators have their specific
 * implementation of this interface, if it's needed.
 * The fabrics responsible for creating
 * and providing right instances of registrator specific
 * adapters.
 */
public interface IPreferencesAdapter {
	
	/**
	 * The method called to create registrator specific page. Created groups
	 * should placed by method caller and their state can be set to collapsed
	 * before method exits. 
	 * 
	 * @param toolkit
	 *          a tool kit used to create widgets, layouts and etc
	 * @param form
	 *          a scrolled form where groups should be placed
	 */
	public abstract void createGroups(FormToolkit toolkit, ScrolledForm form);
	
	/**
	 * The method called to get information 
	 * is any of changes have been made on page.
	 *   
	 * @return
	 *         {@code true} if page value changed.
	 *         {@code false} if page value do not changed.
	 */
	public abstract boolean isChanged();
	
	
	/**
	 * The method called to deactivate preference adapter 
	 * and shutdown back all used monitors.
	 */
	public abstract void deactivate();
	
	/**
	 * The method called to save setting to registrators` data model.
	 * 
	 * @return
	 *          {@code true} if settings have been saved and {@code false} otherwise.
	 * 
	 */
	public abstract boolean saveSettings();
	
	/**
	 * The method called to save setting to registrators` data model.
	 * 
	 * @return
	 *          {@code true} if settings have been saved and {@code false} otherwise.
	 * 
	 */
	public abstract boolean saveSettings(boolean enableCheckBalance);
	
	/**
	 * The method called to reboot registrator.
	 * 
	 * @return
	 *          {@code true} if reboot done and {@code false} otherwise.
	 * 
	 */
	public abstract boolean reboot();
	
	/**
	 * tabulate activation
	 * 
	 * @param index tab index
	 */
	public void activatePage(int index);
	
	/**
	 * Updates selection
	 */
	public void updateSelection();
	
	/**
	 * Gets info about page activity
	 */
	public boolean isActive();
	
	
}
