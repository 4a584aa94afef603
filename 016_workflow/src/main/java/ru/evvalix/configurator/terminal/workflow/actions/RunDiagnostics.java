/*
 * Queues a high-priority diagnostics command on the current firmware's transport without asking
 * the user, with this object as the handler. On the send callback it opens the diagnostics result
 * dialog or an error message on the display thread through a UIJob. For the result dialog, the
 * returned data is cast to DataRunDiagnostics, so a successful callback must carry that type.
 */
package ru.evvalix.configurator.terminal.workflow.actions;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.UIJob;

import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.ITransportJobHandler;
import ru.evvalix.configurator.terminal.core.commands.CommandPriority;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.workflow.data.DataRunDiagnostics;
import ru.evvalix.configurator.terminal.workflow.dialog.DiagnosticsResult;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Выполнить диагностику обработчик
 */
public class RunDiagnostics implements ITransportJobHandler {

    public void execute() {
        // Core is looked up on every call, so the command goes to whichever firmware is current at
        // that moment.
        Core core = (Core) BeanFactory.getBean(Core.class, "Core");
        core.getCurrentFirmware().getTransport().addCommand(this, new StandartCommandImpl(
            new DataRunDiagnostics(), CommandPriority.HIGH));
    }

    @Override
    public void handleCommandSend(final ICommandData data) {
            // The dialog work is wrapped in a UIJob, so the callback itself need not run on the UI
            // thread.
            UIJob job=new UIJob(PlatformUI.getWorkbench().getDisplay(), "showdialog") {
                public IStatus runInUIThread(IProgressMonitor monitor) {
                    if (data.isOk()) {
                        // The cast throws ClassCastException if a successful callback carries any
                        // other ICommandData type.
                        DiagnosticsResult d = new DiagnosticsResult(PlatformUI.getWorkbench()
                            .getActiveWorkbenchWindow().getShell(),
                            (DataRunDiagnostics) data);
                        d.open();
                    } else {
                        MessageDialog.openError(PlatformUI.getWorkbench()
                            .getActiveWorkbenchWindow().getShell(),
                            I18n.getMessageForKey("Common.Error"),
                            I18n.getMessageForKey("RunDiagnostics.Error"));
                    }
                    // OK is returned on both branches; an error is shown only through the dialog.
                    return Status.OK_STATUS;
                }
            };
            job.schedule();
    }
}
