package ru.evvalix.configurator.terminal.shared;

/**
 * Representation of basic preferences inspector interface
 * that unified by implementors to cache
 * necessary resources and make other useful stuff
 * associated with registrators preferences viewer.
 */
public interface IPreferencesInspector {

	/**
	 * Adds preference to editable table viewer.
	 * 
	 * @param preferenceEditor
	 *            an instance of preference editor.
	 */
	public void addItem(IPreferenceEditor preferenceEditor);
	
	/**
	 * Forces tree viewer to refresh associated with it preference model.
	 */
	public abstract void refreshView();
	
	/**
	 * Clears settings from tree viewer.
	 */
	public abstract void clear();
}
