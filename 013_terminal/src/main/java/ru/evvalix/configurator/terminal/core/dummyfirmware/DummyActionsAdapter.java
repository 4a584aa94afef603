/*
 * Action adapter that supports only the flash action: it reports itself available just for
 * UiHandlerId.FLASH. Executing that action opens the flash dialog on the active workbench window,
 * and any other id makes executeAction throw.
 */
package ru.evvalix.configurator.terminal.core.dummyfirmware;

import org.eclipse.ui.PlatformUI;

import ru.evvalix.configurator.terminal.core.actions.FlashDialog;
import ru.evvalix.configurator.terminal.core.uihandlers.UiHandlerId;
import ru.evvalix.configurator.terminal.shared.IActionsAdapter;

public class DummyActionsAdapter implements IActionsAdapter
{

	@Override
    public void executeAction(UiHandlerId uiHandlerId)
    {
		if (!isActionAvailable(uiHandlerId))
		{
			throw new RuntimeException("Not supported!");
		}
		
		doFlash();
    }

	@Override
    public boolean isActionAvailable(UiHandlerId uiHandlerId)
    {
		if (UiHandlerId.FLASH == uiHandlerId)
		{
			return true;
		}
		
		return false;
    }

	@Override
    public void dispose()
    {
    }

	@Override
    public void activate()
    {
    }
	
	public void doFlash()
	{
		// Must run on the UI thread, because the dialog is parented to the active workbench
		// window's shell.
		new FlashDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell()).open();
	}
}
