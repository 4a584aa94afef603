package ru.evvalix.configurator.terminal.core.uihandlers;

public class ConnectionParams extends AbstractUIHandler {

    /**
     * Connection-parameters command handler. It sends CONNECTION_PARAMS to the adapter without
     * saving preferences first and is always enabled and handled.
     */
    public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.connectionparams";

    public UiHandlerId getId() {
        return UiHandlerId.CONNECTION_PARAMS;
    }

    public boolean requestSavePreferences() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isHandled() {
        return true;
    }
}
