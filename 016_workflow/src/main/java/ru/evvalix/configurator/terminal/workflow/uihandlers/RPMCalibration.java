package ru.evvalix.configurator.terminal.workflow.uihandlers;

import ru.evvalix.configurator.terminal.core.uihandlers.AbstractUIHandler;
import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;

/**
 * Обработчик UI-действия "Калибровка".
 */
public class RPMCalibration extends AbstractUIHandler {

	@Override
	public UiHandlerId getId() {
		return UiHandlerId.CALIBRATE_RPM;
	}

	@Override
	public boolean requestSavePreferences() {
		// Returning true asks for preferences to be saved before calibration runs.
		return true;
	}
}
