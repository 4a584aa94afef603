/*
 * Toggle command handler that shows or hides the calibration monitor view. When the framework
 * registers a handler listener, it builds a non-persisted toggle state, attaches it to its own
 * command and reads the starting flag from it. Each execute flips the command's toggle state, then
 * hides or shows the view according to the handler's own flag. It then inverts that flag and saves
 * it to the preference store under "monitoring".
 */
package ru.evvalix.configurator.calibration.handlers;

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

	/**
	 * The standard state id, so the command's checked mark follows this state.
	 */
	private String state_id = "org.eclipse.ui.commands.toggleState";

	public static String ID = "ru.evvalix.monitor.perspectives.sensor.actions.monitoring";

	/**
	 * Used both as the toggle state's initialisation key and as the preference key written on
	 * every switch.
	 */
	private String store_key = "monitoring";

	private RegistryToggleState registryToggleState;

	private Command command = null;

	/**
	 * True means the view is taken as shown, so the next execute hides it.
	 */
	private boolean on = true;

	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {
		// The command and toggle state exist only after this runs, so execute depends on a
		// listener having been registered first.
		registryToggleState = new RegistryToggleState();
		// The state starts as "true" and is not persisted, so each new registration reads true
		// again.
		registryToggleState.setInitializationData(null, store_key, "true");
		registryToggleState.setShouldPersist(false);
		command = ((ICommandService) PlatformUI.getWorkbench().getService(ICommandService.class)).getCommand(ID);
		on = isToggle();
	}

	private boolean isToggle() {
		// The state is attached again on every call before its value is read back as a Boolean.
		command.addState(state_id, registryToggleState);
		return (Boolean) command.getState(state_id).getValue();
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			// A failure to flip the checked mark is ignored, and the view switch still happens.
			HandlerUtil.toggleCommandState(command);
		} catch (ExecutionException e) {
		}
		switchView(event);
		return null;
	}

	private void switchView(ExecutionEvent event) {
		Funcs.ConsoleDebug("switchView()...");
		IViewPart cpv = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
		                          .findView("ru.evvalix.monitor.perspectives.calibration.MonitorView");
		// Trace: with on true the view is hidden and false is stored; the next run shows it and
		// stores true.
		if (on) {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().hideView(cpv);
		} else {
			try {
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				          .showView("ru.evvalix.monitor.perspectives.calibration.MonitorView");
			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
		// The flag flips after the view change even if showView failed, since that exception is
		// only printed.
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
	public void removeHandlerListener(IHandlerListener handlerListener) {
	}

}
