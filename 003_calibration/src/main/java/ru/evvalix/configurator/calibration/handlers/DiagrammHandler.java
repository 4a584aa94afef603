/*
 * Command handler that opens a new DiagrammView dialog over the application shell each time it
 * runs. It is always enabled and handled, and it ignores listener registration.
 */
package ru.evvalix.configurator.calibration.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.calibration.graph.DiagrammView;
import ru.evvalix.configurator.utils.Funcs;

public class DiagrammHandler implements IHandler {

	public static final String ID = "evvalix.monitor.perspectives.sensor.actions.diagramm";

	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		DiagrammView dlg = new DiagrammView(Funcs.getShell());
		// Blocking open makes execute return only after the user closes the dialog.
		dlg.setBlockOnOpen(true);
		dlg.open();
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
