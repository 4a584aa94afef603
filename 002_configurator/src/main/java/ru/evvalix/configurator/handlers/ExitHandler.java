package ru.evvalix.configurator.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import ru.evvalix.configurator.utils.Funcs;

/**
 * File > Exit: closes the main window as its close button does, so the window advisor asks first.
 */
public class ExitHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		// close(), not dispose(), sends the Close event, so a listener can still veto the exit.
		Funcs.getShell().close();
		return null;
	}
}
