/*
 * Toggles the visibility of the volume view. The command's toggle state always starts as "true",
 * and the field on starts from that state. Each execute hides the view when on is true and shows
 * it otherwise, then inverts on and saves it under "monitoring" in PreferenceStore. The command
 * state is flipped only in the perspective named "newLLSPerspective", while the view switch runs
 * in every perspective.
 */
package ru.evvalix.configurator.sensor.handlers;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.RegistryToggleState;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

public class MonitoringHandler implements IHandler {

	private String state_id = "org.eclipse.ui.commands.toggleState";

	public static String ID = "ru.evvalix.monitor.perspectives.sensor.actions.monitoring";
	
	private String store_key = "monitoring";
	
	private RegistryToggleState registryToggleState;
	
	private Command command = null;

	private boolean on = true;

	/**
	 * This acts as the set-up hook, so it must run before execute, which relies on command and on.
	 */
	@Override
	public void addHandlerListener(IHandlerListener arg0) {
		registryToggleState = new RegistryToggleState();
		
		// Unlike the auto-update toggle, the initial value here is the literal "true", not a
		// stored one.
		registryToggleState.setInitializationData(null,
				store_key, "true");
		registryToggleState.setShouldPersist(false);

		command = ((ICommandService) PlatformUI.getWorkbench().getService(
				ICommandService.class)).getCommand(ID);
		on  = isToggle();
	}
	
	private boolean isToggle() {
		command.addState(state_id, registryToggleState);
		return (Boolean) command.getState(state_id).getValue();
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

		switchView(arg0);
		return null;
	}

	/*
	 * На этом основана работа обработчика. Видимость представления измеряемых
	 * значений переключается.
	 */
	private void switchView(ExecutionEvent event) {
		
		Funcs.ConsoleDebug("switchView()...");
		
		IViewPart part = PlatformUI.getWorkbench().getActiveWorkbenchWindow().
				getActivePage().findView("ru.evvalix.monitor.perspectives.sensor.VolumeView");
		
		if (on) {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.hideView(part);
		} else {
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
						.showView("ru.evvalix.monitor.perspectives.sensor.VolumeView");
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
		// Example: on starts true, so the first execute hides the view and saves false; the next
		// one shows it and saves true.
		on = !on;
		PreferenceStore.savePropertyToStore(store_key, Boolean.valueOf(on));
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
