/*
 * Handles the LLD update command by publishing LLD_UPDATE on the shared ControlBus, but only while
 * the LLS connection state is set; otherwise execute does nothing. The command is always reported
 * enabled and handled, so the check inside execute is what keeps an update from being requested
 * with no connection.
 */
package ru.evvalix.configurator.lld.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;

public class UpdateHandler implements IHandler {
	
	public final static String ID = "ru.evvalix.monitor.perspectives.lls.actions.update";
	
	private ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");
	
	@Override
	public void addHandlerListener(IHandlerListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		if (control.isLlsConnectionState())
		control.fireRuntimeEvent(RuntimeEvent.LLD_UPDATE);
		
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
	public void removeHandlerListener(IHandlerListener listener) {
	}

}
