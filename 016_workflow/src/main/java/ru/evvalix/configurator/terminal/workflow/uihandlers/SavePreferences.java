/*
 * Eclipse command handler that saves preferences through the PreferencesSaveProxy singleton and
 * tags the request with the SAVE identifier. It is always enabled and handled, and it does nothing
 * on listener registration or disposal.
 */
package ru.evvalix.configurator.terminal.workflow.uihandlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.terminal.core.PreferencesSaveProxy;
import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;

/**
 * Обработчик UI-действия "Сохранить настройки".
 */
public class SavePreferences implements IHandler {

	/**
	 * Идентфикатор обработчика.
	 */
	public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.savepreferences";

	/**
	 * Идентифкатор UI-действия СОХРАНИТЬ НАСТРОЙКИ.
	 */
	public static final UiHandlerId ID = UiHandlerId.SAVE;


	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isHandled() {
		return true;
	}

	/**
	 * Listeners are not stored; with isEnabled and isHandled fixed at true, there is no state
	 * change to announce.
	 */
	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {

	}

	@Override
	public void dispose() {

	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The request goes out under the SAVE identifier.
		PreferencesSaveProxy.getInstance().savePreferences(ID);
		// The command produces no result for the framework, so it returns null.
		return null;
	}

	@Override
	public void removeHandlerListener(IHandlerListener handlerListener) {

	}
}
