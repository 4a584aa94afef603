/*
 * UI handler for the ACTIVATE_PREFERENCES_PAGE_1 identifier that does not ask for preferences to
 * be saved first.
 */
package ru.evvalix.configurator.terminal.workflow.uihandlers;

import ru.evvalix.configurator.terminal.core.uihandlers.AbstractUIHandler;
import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;

/**
 * Обработчик UI-действия "страница настроек 1 активирована"
 */
public class ActivatePreferencesPage1 extends AbstractUIHandler {
	@Override
	public UiHandlerId getId() {
		return UiHandlerId.ACTIVATE_PREFERENCES_PAGE_1;
	}

	@Override
	public boolean requestSavePreferences() {
		// False means activating this page never triggers a preferences save beforehand.
		return false;
	}
}
