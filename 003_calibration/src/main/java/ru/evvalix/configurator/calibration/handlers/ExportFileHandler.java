/*
 * Command handler that only fires the CALIBRATION_EXPORT_FILE runtime event on the ControlBus, so
 * the export work happens in that event's listeners. It is always enabled and handled, and it
 * ignores listener registration.
 */
package ru.evvalix.configurator.calibration.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;

public class ExportFileHandler implements IHandler {

	public static final String ID = "ru.evvalix.monitor.perspectives.sensor.actions.export.file";

	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The bus is looked up again on every execution rather than stored in a field.
		ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
		control.fireRuntimeEvent(RuntimeEvent.CALIBRATION_EXPORT_FILE);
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
