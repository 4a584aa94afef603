package ru.evvalix.configurator.handlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

import ru.evvalix.configurator.help.AboutBox;
import ru.evvalix.configurator.utils.Funcs;

/**
 * Help > About: the About box, with the program version.
 */
public class AboutHandler extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		// The dialog's return code becomes the command result, which callers may ignore.
		return new AboutBox(Funcs.getShell()).open();
	}
}
