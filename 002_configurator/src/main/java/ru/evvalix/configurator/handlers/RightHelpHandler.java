/*
 * Builds a resizable child window of the main shell, titled from the message bundle, and fills it
 * with a DynamicHelpBrowser pointed at I18n.getHelpContentURL(). Only after the page has loaded
 * without error is the window sized to 800 by 600 and opened, without blocking the command.
 */
package ru.evvalix.configurator.handlers;

import java.net.MalformedURLException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

import ru.evvalix.configurator.help.DynamicHelpBrowser;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Opens the help of the current locale (locales/<locale>/index.html of the install area) in a help
 * browser window.
 */
public class RightHelpHandler extends AbstractHandler {

	public static final String ID = "ru.evvalix.monitor.help.context";

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Shell shell = new Shell(Funcs.getShell(), SWT.SHELL_TRIM);
		shell.setText(I18n.getMessageForKey("Perspective.menus.Help.Context"));
		try {
			new DynamicHelpBrowser(shell, SWT.NONE).showURL(I18n.getHelpContentURL());
		} catch (MalformedURLException e) {
			// A malformed help address reaches the command framework as an ExecutionException that
			// carries the original cause, and the window is then never sized or opened.
			throw new ExecutionException(e.getMessage(), e);
		}
		shell.setSize(800, 600);
		shell.open();
		return null;
	}
}
