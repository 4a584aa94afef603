/*
 * Backs an auto-update toggle command whose state starts from, and is written back to, the boolean
 * stored under "autoupdate" in PreferenceStore. The toggle state is set up in addHandlerListener,
 * so that call must come before execute. execute flips the state only in the perspective named
 * "newLLSPerspective", but it stores the current value every time.
 */
package ru.evvalix.configurator.sensor.handlers;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.RegistryToggleState;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class AutoUpdateHandler implements IHandler {

	private String state_id = "org.eclipse.ui.commands.toggleState";
	private String command_id = "ru.evvalix.monitor.perspectives.lls.autoupdate";
	
	public static final String store_key = "autoupdate";
	
	private RegistryToggleState registryToggleState;
	
	private Command command = null;

	@Override
	public void addHandlerListener(IHandlerListener arg0) {
		// Начальное состояние переключателя берется из хранилища настроек
		registryToggleState = new RegistryToggleState();
		// The stored boolean becomes the string "true" or "false", which is used as the state's
		// initial value.
		registryToggleState.setInitializationData(null,
				store_key,
				"" + PreferenceStore.getBooleanPropertyFromStore(
						AutoUpdateHandler.store_key));
		// Eclipse's own persistence of the state is turned off; PreferenceStore keeps the value
		// instead.
		registryToggleState.setShouldPersist(false);

		command = ((ICommandService) PlatformUI.getWorkbench().getService(
				ICommandService.class)).getCommand(command_id);
		
		isToggle();
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent arg0) throws ExecutionException {
		
		try {
			if (Funcs.getActivePerspectiveName().equals("newLLSPerspective")) {
				HandlerUtil.toggleCommandState(command);
			}
		} catch (ExecutionException ex) {
		}
		
		// Example: with false stored, execute in the sensor perspective flips the state to true
		// and saves true; in any other perspective it saves false again.
		PreferenceStore.savePropertyToStore(AutoUpdateHandler.store_key, Boolean.valueOf(this.isToggle()));
		return null;
	}
	
	private boolean isToggle() {
		// Each read adds the state under state_id again before fetching its value.
		command.addState(state_id, registryToggleState);
		return (Boolean) command.getState(state_id).getValue();
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isHandled() {
		return true;
	}

	@Override
	public void removeHandlerListener(IHandlerListener arg0) {
	}
}
