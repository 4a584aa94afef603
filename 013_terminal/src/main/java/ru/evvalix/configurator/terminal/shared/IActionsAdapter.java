/*
 * Contract for components that expose application actions by UiHandlerId, plus activate and
 * dispose hooks.
 */
package ru.evvalix.configurator.terminal.shared;

import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;

/**
 * Обработчики действий приложения.
 */
public interface IActionsAdapter {
	
	public void activate();
	public boolean isActionAvailable(UiHandlerId id);
	public void executeAction(UiHandlerId id) throws Exception;
	public void dispose();

}
