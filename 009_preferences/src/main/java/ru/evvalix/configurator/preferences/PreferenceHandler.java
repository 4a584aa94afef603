/*
 * Command handler that opens the preferences dialog on the active workbench window, unless the
 * shared Preferences bean says one is already showing. PreferenceView raises that flag when it
 * builds its contents and clears it when they are disposed, so the next execute can open a new
 * dialog.
 */
package ru.evvalix.configurator.preferences;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.ui.PlatformUI;

public class PreferenceHandler implements IHandler {
	public static final String ID = "ru.evvalix.monitor.preference.handler";
	private final Preferences control;

	public PreferenceHandler() {
		control = PreferenceBean.getBean(Preferences.class,
				Preferences.class.getSimpleName());
	}

	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		try {
			// Если страница настроек уже открыта, повторно её не открываем
			if (control.isPageShowed()) {
				return null;
			}
			// Creation and opening are inside the try, so any failure is printed and the command
			// still returns null.
			PreferenceView prefView = new PreferenceView(PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getShell());
			prefView.open();
		} catch (Exception e) {
			e.printStackTrace();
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
	public void removeHandlerListener(IHandlerListener handlerListener) {

	}

}
