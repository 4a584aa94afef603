package ru.evvalix.configurator.terminal.core.uihandlers;

public class ClearMemory extends AbstractUIHandler {

    /**
     * Clear-memory command handler. It sends CLEAR_MEMORY to the actions adapter without a
     * preferences save and is always enabled and handled.
     */
    public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.clearmemory";

    public UiHandlerId getId() {
        return UiHandlerId.CLEAR_MEMORY;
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
