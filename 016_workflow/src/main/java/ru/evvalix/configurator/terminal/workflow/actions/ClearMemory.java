/*
 * Asks the user to confirm, then queues a high-priority memory-clear command on the current
 * firmware's transport, with this object registered as its handler. When the transport reports the
 * command sent, handleCommandSend shows a success or error dialog. The dialog is scheduled as a
 * UIJob, so it runs on the display thread whichever thread makes the callback.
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
import ru.evvalix.configurator.terminal.workflow.data.DataClearMemory;
import ru.evvalix.configurator.utils.Funcs;
import ru.evvalix.configurator.utils.shared.I18n;

/**
 * Обработчик очистки памяти
 * 
 */
public class ClearMemory implements ITransportJobHandler {

    public void execute() {
        // If the user declines, no command is queued and no callback follows.
        if (Funcs.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
            I18n.getMessageForKey("Common.Agreement"),
            I18n.getMessageForKey("ClearMemory.Sure"))) {
            Core core = (Core) BeanFactory.getBean(Core.class, "Core");
            // Passing this registers the handler that the transport reports back to through
            // handleCommandSend.
            core.getCurrentFirmware().getTransport().addCommand(this, new StandartCommandImpl(
                new DataClearMemory(), CommandPriority.HIGH));
        }
    }

    @Override
    public void handleCommandSend(final ICommandData data) {
        // SWT dialogs must be opened on the display thread, which is why the message is wrapped in
        // a UIJob instead of being shown directly.
        UIJob job=new UIJob(PlatformUI.getWorkbench().getDisplay(), "showmsg") {
            public IStatus runInUIThread(IProgressMonitor monitor) {
                if (data.isOk()) {
                    MessageDialog.openInformation(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(),
                        I18n.getMessageForKey("Common.Info"),
                        I18n.getMessageForKey("ClearMemory.Cleaned"));
                } else {
                    MessageDialog.openError(PlatformUI.getWorkbench()
                        .getActiveWorkbenchWindow().getShell(),
                        I18n.getMessageForKey("Common.Error"),
                        I18n.getMessageForKey("ClearMemory.Error"));
                }
                // The job returns OK even when the command failed; the failure is reported only by
                // the error dialog.
                return Status.OK_STATUS;
            }
        };
        job.schedule();
    }

}
