/*
 * Names application events such as port search, calibration import and export, sensor operations,
 * lost connections and preference changes, delivered through RuntimeEventListener.
 */
package ru.evvalix.configurator.utils.shared;

public enum RuntimeEvent {
	NO_COMPORTS_FOUND,
	CALIBRATION_EXPORT_FILE,
	CALIBRATION_EXPORT_TERMINAL,
	CALIBRATION_EXPORT_LLS,
	CALIBRATION_EXPORT_LLD,
	CALIBRATION_IMPORT_FILE,
	CALIBRATION_IMPORT_TERMINAL,
	CALIBRATION_CLEAR_TERMINAL,
	CALIBRATION_CLEAR_ALL,
	CALIBRATION_IMPORT_LLS,
	CALIBRATION_IMPORT_LLD,
	CALIBRATION_SAVE_FILE,
	CALIBRATION_LOAD_FILE,
	LLSAF_READ,
	LLS_SAVE,
	LLS_LOAD_FIRMWARE,
	LLS_SAVE_FLASH,
	LLS_SEARCH_DEVICE,
	LLS_RESET_FACTORY,
	LLS_READ_HISTORY,
	LLD_SAVE,
	LLD_UPDATE,
	LLD_LOAD_FIRMWARE,
	USB_LOST_CONNECTION,
	SERIAL_LOST_CONNECTION,
	LLS_PREFERENCE_CHANGED,
	FAS_PREFERENCE_CHANGED,
	CALIBRATION_PREFERENCE_CHANGED,
	CONFIGURATION_IMPORT,
	LLS_READ_DEBUG_INFO;
	
	/**
	 * Each constant is one shared instance, so a tank number set by one caller is seen by every
	 * later user of that constant until it is set again.
	 */
	private int tankNumber = 1; /* default is 1 */
	
	private RuntimeEvent() {
		setTankNumber(1);
		}

	public int getTankNumber() {
		return tankNumber;
		}

	public void setTankNumber(int tankNumber) {
		this.tankNumber = tankNumber;
		}
}
