/*
 * Reset command handler that works on its own, without the firmware actions adapter or any
 * preferences save. Each execute puts one reset command, a StandartCommandImpl wrapping a fresh
 * DataResetDevice, on the queue of the USB transport bean and returns at once. The handler passes
 * itself as the callback, and its callback ignores the result. It is enabled and handled only when
 * SignalCatcher reports a terminal generation that is neither Fas nor Ftc.
 */
package ru.evvalix.configurator.terminal.core.uihandlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

import ru.evvalix.configurator.terminal.core.ICommandData;
import ru.evvalix.configurator.terminal.core.ITransportJobHandler;
import ru.evvalix.configurator.terminal.core.TransportJobUsb;
import ru.evvalix.configurator.terminal.core.commands.StandartCommandImpl;
import ru.evvalix.configurator.terminal.core.data.DataResetDevice;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.SignalCatcher;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

public class ResetDevice extends AbstractHandler implements ITransportJobHandler, IHandler {

    public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.resetDevice";

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        // The transport is looked up by bean name on every execute, not cached.
        TransportJobUsb transport = BeanFactory.getBean(TransportJobUsb.class, "FAS_USB_TRANSPORT");

        transport.addCommand(this, new StandartCommandImpl<DataResetDevice>(
                new DataResetDevice()));

        return null;
    }

    /**
     * Empty, so the outcome of the reset command has no effect here.
     */
    @Override
    public void handleCommandSend(ICommandData result) {
    }

    @Override
    public boolean isEnabled() {
        TerminalGeneration gen = BeanFactory.getBean(SignalCatcher.class, "SignalCatcher").getGeneration();
        // For example, a generation where isFas() is true gives false, so the command is both
        // disabled and unhandled.
        return !(gen.isFas() || gen.isFtc());
    }

    @Override
    public boolean isHandled() {
        TerminalGeneration gen = BeanFactory.getBean(SignalCatcher.class, "SignalCatcher").getGeneration();
        return !(gen.isFas() || gen.isFtc());
    }
}
