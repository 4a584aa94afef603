/*
 * Starts a device search. When the active perspective is named "newLLSPerspective", execute sets
 * the search flag on ControlBus and fires the LLS_SEARCH_DEVICE runtime event. In any other
 * perspective it does nothing. The bus instance is fetched from BeanFactory when the handler is
 * constructed.
 */
package ru.evvalix.configurator.sensor.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;

public class DeviceSearchHandler implements IHandler {

	public final static String ID = "ru.evvalix.monitor.perspectives.sensor.actions.search";

	private ControlBus control = (ControlBus) BeanFactory.getBean(
			ControlBus.class, "ControlBus");

	public DeviceSearchHandler() {
	}

	@Override
	public void addHandlerListener(IHandlerListener arg0) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent arg0) throws ExecutionException {
		if (Funcs.getActivePerspectiveName().equals("newLLSPerspective")) {
			// The flag is set before the event is fired, so it is already true when the event goes
			// out.
			control.setWalkToSearch(true);
			control.fireRuntimeEvent(RuntimeEvent.LLS_SEARCH_DEVICE);
		}
		return null;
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
