/*
 * Command handler that refreshes the calibration workspace and then fires the
 * CALIBRATION_CLEAR_TERMINAL runtime event on the ControlBus, leaving the actual clearing to
 * whoever listens for that event. It is always enabled and handled, and it ignores listener
 * registration.
 */
package ru.evvalix.configurator.calibration.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;

public class ClearTerminalHandler implements IHandler {

	public static final String ID = "ru.evvalix.monitor.perspectives.sensor.actions.clear.terminal";

	/**
	 * The bus is fetched once per handler instance, when the handler is constructed.
	 */
	private final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");

	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Funcs.refreshCalibrationWorkspace();
		// The event fires after the refresh, so its listeners act on the already refreshed
		// workspace.
		control.fireRuntimeEvent(RuntimeEvent.CALIBRATION_CLEAR_TERMINAL);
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
	public void removeHandlerListener(IHandlerListener handlerListener) {
	}

}
