/*
 * Command handler that starts a factory reset: it marks the shared control bus as heading for a
 * reset and then fires the factory-reset runtime event. It is always enabled and handled, and it
 * ignores handler listeners.
 */
package ru.evvalix.configurator.sensor.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.sensor.workflow.core.BeanFactory;
import ru.evvalix.configurator.sensor.workflow.core.ControlBus;
import ru.evvalix.configurator.utils.shared.RuntimeEvent;

public class ResetToFactoryHandler implements IHandler{
	public final static String ID="ru.evvalix.monitor.perspectives.sensor.actions.reset";
	private ControlBus control;
	
	public ResetToFactoryHandler(){
		super();
		// The bus is looked up once, when the handler is built, and reused for every execution.
		control=(ControlBus) BeanFactory.getBean(ControlBus.class,"ControlBus");
	}
	
	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// The flag is set before the event fires, so anything that reads it while handling the
		// event sees true.
		control.setWalkToReset(true);
		control.fireRuntimeEvent(RuntimeEvent.LLS_RESET_FACTORY);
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
