/*
 * Base for command handlers whose work is delegated to an actions adapter taken from the current
 * firmware. The constructor fetches the adapter from the Core bean and registers for firmware
 * events. After that, initialize swaps in the adapter of a new firmware and terminate disposes of
 * it. Every adapter change and every execute runs under one lock. After each change the handler
 * fires an enabled-state change so the command framework asks isEnabled again.
 */
package ru.evvalix.configurator.terminal.core.uihandlers;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.HandlerEvent;
import org.eclipse.core.commands.IHandler;

import ru.evvalix.configurator.terminal.core.Core;
import ru.evvalix.configurator.terminal.core.PreferencesSaveProxy;
import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.FirmwareEventsBroadcaster;
import ru.evvalix.configurator.terminal.shared.IActionsAdapter;
import ru.evvalix.configurator.terminal.shared.IFirmware;
import ru.evvalix.configurator.terminal.shared.IFirmwareEvent;
import ru.evvalix.configurator.terminal.shared.IFirmwareListener;

public abstract class AbstractUIHandler extends AbstractHandler implements IFirmwareListener, IHandler {

    /**
     * Guards actionsAdapter, so execute never sees an adapter that terminate is disposing of at
     * the same moment.
     */
    private final Object lock = new Object();

    private IActionsAdapter actionsAdapter;

    public AbstractUIHandler() {
        // The adapter is read before the handler registers as a listener, so it starts with the
        // firmware already loaded, if there is one.
        tryInitialize();
        FirmwareEventsBroadcaster.getInstance().addListener(this);
    }

    public abstract boolean requestSavePreferences();

    private void tryInitialize() {
        synchronized (lock) {
            Core coreBean = BeanFactory.getBean(Core.class, "Core");
            IFirmware currentFirmware = coreBean.getCurrentFirmware();

            // With no current firmware the adapter stays null, and execute does nothing until
            // initialize is called.
            if (currentFirmware != null)
                actionsAdapter = (IActionsAdapter) currentFirmware.getAdapter(IActionsAdapter.class);

            // The second argument, true, marks the enabled state as changed, so the UI asks
            // isEnabled again.
            fireHandlerChanged(new HandlerEvent(this, true, false));
        }
    }

    public abstract UiHandlerId getId();

    public void initialize(IFirmwareEvent event) {
        synchronized (lock) {
            this.actionsAdapter = (IActionsAdapter) event.getSource()
                    .getAdapter(IActionsAdapter.class);

            fireHandlerChanged(new HandlerEvent(this, true, false));
        }
    }

    /**
     * With no adapter the call returns null and does nothing. Handlers that ask to save
     * preferences run their action only when the save for their id succeeds.
     */
    public Object execute(ExecutionEvent event) throws ExecutionException {
        synchronized (lock) {
            if (actionsAdapter != null) {
                if (requestSavePreferences()) {
                    PreferencesSaveProxy preferencesProxy = PreferencesSaveProxy
                            .getInstance();

                    if (preferencesProxy.savePreferences(this.getId()))
                        executeActionAdapter();
                } else
                    executeActionAdapter();
            }

            return null;
        }
    }

    private void executeActionAdapter() {
        try {
            actionsAdapter.executeAction(this.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispose() {
    }

    public void eventOccured(IFirmwareEvent event) {
        //nop
    }

    /**
     * The adapter is disposed and cleared, so execute does nothing until the next initialize.
     */
    public void terminate(IFirmwareEvent event) {
        synchronized (lock) {
            disposeAdapters();
            fireHandlerChanged(new HandlerEvent(this, true, false));
        }
    }

    protected void disposeAdapters() {
        if (actionsAdapter != null) {
            actionsAdapter.dispose();
            actionsAdapter = null;
        }
    }
}
