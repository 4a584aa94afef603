/*
 * Event raised by a firmware adapter. The constants are predefined subject values for save, import
 * and export events.
 */
package ru.evvalix.configurator.terminal.shared;

public interface IFirmwareAdapterEvent {

	public static final String SUBJECT_SAVE_PREFERENCES = "SAVE";
	public static final String SUBJECT_IMPORT = "IMPORT";
	public static final String SUBJECT_EXPORT = "EXPORT";
	
	public IFirmware getFirmware();
	
	public Object getAdapter();
	
	public Object getSubject();

}
