/*
 * Handles the LLD save command by publishing LLD_SAVE on the shared ControlBus. The bus is looked
 * up once, when the handler is created. The command is always reported enabled and handled, so the
 * connection check inside execute decides whether anything happens. Without a connection, a save
 * request does nothing.
 */
package ru.evvalix.configurator.lld.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;

public class ActionSaveHandler implements IHandler {
	
	public final static String ID = "ru.evvalix.monitor.perspectives.lld.actions.save";
	
	/**
	 * Comes from the sensor workflow BeanFactory, not the lld one that WorkbenchShutdownListener
	 * uses.
	 */
	private final ControlBus control = (ControlBus) BeanFactory.getBean(ControlBus.class, "ControlBus");	
	
	@Override
	public void addHandlerListener(IHandlerListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
				
		// Сохраняем только при установленном соединении с датчиком
		if (control.isLlsConnectionState())
		control.fireRuntimeEvent(RuntimeEvent.LLD_SAVE);
		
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
