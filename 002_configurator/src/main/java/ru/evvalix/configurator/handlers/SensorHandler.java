/*
 * Switches the workbench to the sensor setup perspective when the command runs. execute first
 * consults the shared ChangeLog and lets the user cancel when there are unsaved edits. It then
 * opens the help view and asks PerspectiveUtils.confirmSwitchFromCalibration before switching. The
 * listener and dispose methods do nothing, and the handler always reports itself enabled and
 * handled.
 */
package ru.evvalix.configurator.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.PerspectiveUtils;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Обрабатывает команду перехода на перспективу настройки датчика.
 * 
 */
public class SensorHandler implements IHandler {

	public final static String ID = "ru.evvalix.monitor.preference.sensor";

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#addHandlerListener(org.eclipse.core.commands
	 * .IHandlerListener)
	 */
	public void addHandlerListener(IHandlerListener handlerlistener) {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#dispose()
	 */
	public void dispose() {
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try
		{
            ChangeLog changeLog = (ChangeLog) ChangeLogBean.getBean( ChangeLog.class, "ChangeLog" );
            if ( changeLog.isChanged() )
            {
                if ( !Funcs.dialogMsg( I18n.getMessageForKey( "Exit.Fatal" ) ) )
                {
                    // Returning here cancels the whole command, so neither the help view nor the
                    // switch happens.
                    return null;
                }
            }
		}
		catch( Exception e )
		{
		  // A failure while checking for changes is printed and does not stop the command;
		  // execution continues as if nothing were pending.
		  e.printStackTrace();
		}
		
		// The help view is opened unconditionally, before the switch confirmation below.
		Funcs.showView( "ru.evvalix.monitor.help.view" );

		// Only a positive answer switches to the newlls perspective; otherwise the current
		// perspective stays and null is returned.
		if (PerspectiveUtils.confirmSwitchFromCalibration())
	    {
		    Funcs.switchPerspective( "ru.evvalix.monitor.perspectives.sensor.newlls" );
	    }
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#isEnabled()
	 */
	public boolean isEnabled() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.commands.IHandler#isHandled()
	 */
	public boolean isHandled() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.core.commands.IHandler#removeHandlerListener(org.eclipse.core.commands
	 * .IHandlerListener)
	 */
	public void removeHandlerListener(IHandlerListener handlerlistener) {
	}

}
