/*
 * Switches the workbench to the perspective with id ru.evvalix.monitor.perspectives.newlld when
 * the command runs. execute first checks the shared ChangeLog for unsaved edits and lets the user
 * cancel. It then opens the help view and switches only if
 * PerspectiveUtils.confirmSwitchFromCalibration approves. The other IHandler methods keep the
 * handler always enabled and handled.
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

public class LldHandler implements IHandler
{
    public static final String  ID = "ru.evvalix.monitor.preference.lld";

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#addHandlerListener(org.eclipse.core.commands
     * .IHandlerListener)
     */
    @Override
    public void addHandlerListener( IHandlerListener handlerlistener )
    {
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#dispose()
     */
    @Override
    public void dispose()
    {
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute( ExecutionEvent event ) throws ExecutionException
    {
        try
        {
            ChangeLog changeLog = (ChangeLog) ChangeLogBean.getBean( ChangeLog.class, "ChangeLog" );
            // The dialog appears only when changes are reported; with nothing pending, execution
            // goes straight to the view and switch steps.
            if ( changeLog.isChanged() )
            {
                if ( !Funcs.dialogMsg( I18n.getMessageForKey( "Exit.Fatal" ) ) )
                {
                    return null;
                }
            }
        }
        catch ( Exception e )
        {
          // An exception in the change check is printed and then ignored, so the help view and
          // switch below still run. In CalibrationHandler the same failure skips the switch.
          e.printStackTrace();
        }


        // The help view opens before the second confirmation, so it is shown even when the switch
        // is then declined.
        Funcs.showView( "ru.evvalix.monitor.help.view" );
        // This confirmation is separate from the unsaved-changes prompt; declining it keeps the
        // current perspective, and the command still returns null.
        if (PerspectiveUtils.confirmSwitchFromCalibration())
        {
            Funcs.switchPerspective( "ru.evvalix.monitor.perspectives.newlld" );
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#isEnabled()
     */
    @Override
    public boolean isEnabled()
    {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#isHandled()
     */
    @Override
    public boolean isHandled()
    {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.core.commands.IHandler#removeHandlerListener(org.eclipse.core.commands
     * .IHandlerListener)
     */
    @Override
    public void removeHandlerListener( IHandlerListener handlerlistener )
    {
    }

}
