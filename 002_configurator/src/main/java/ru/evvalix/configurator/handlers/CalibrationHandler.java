/*
 * Switches the workbench to the calibration perspective when the command runs, but first protects
 * unsaved edits. execute looks up the shared ChangeLog bean and, if it reports changes, asks the
 * user to confirm. If the user agrees or nothing has changed, it opens the help view and switches
 * perspective. The other IHandler methods report the handler as always enabled and handled, and
 * they ignore listeners.
 */
package ru.evvalix.configurator.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;

import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.ChangeLog;
import ru.evvalix.configurator.utils.shared.ChangeLogBean;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Обрабатывает команду перехода на перспективу калибровки датчика.
 *
 */
public class CalibrationHandler implements IHandler {

    public static final String ID = "ru.evvalix.monitor.preference.calibration";

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#addHandlerListener(org.eclipse.core.commands.IHandlerListener)
     */
    @Override
    public void addHandlerListener(IHandlerListener handlerListener) {
    }

    /**
     * Выполняет команду
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {

        try {
                    // The ChangeLog is looked up by class and name on every execution, so the
                    // check reflects the edit state at the moment the command fires.
                    ChangeLog changeLog=(ChangeLog)ChangeLogBean.getBean(ChangeLog.class, "ChangeLog");
                    if(changeLog.isChanged())
                    {
                        // A negative answer from the confirmation dialog ends the command here,
                        // leaving the current perspective and the pending edits untouched.
                        if(!Funcs.dialogMsg(I18n.getMessageForKey("Exit.Fatal")))
                        {
                            return null;
                        }
                    }
            // These calls share the try block with the change check, so an exception in the check
            // or here is only printed and skips the switch; the command still returns null.
            Funcs.showView("ru.evvalix.monitor.help.view");
            Funcs.switchPerspective("ru.evvalix.configurator.calibration.perspective");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#dispose()
     */
    @Override
    public void dispose() {
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#isHandled()
     */
    @Override
    public boolean isHandled() {
        return true;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#removeHandlerListener(org.eclipse.core.commands.IHandlerListener)
     */
    @Override
    public void removeHandlerListener(IHandlerListener handlerListener) {
    }

}
