package ru.evvalix.configurator.terminal.core.uihandlers;

/**
 * Diagnostics command handler. It sends RUN_DIAGNOSTICS to the actions adapter with no preferences
 * save and is always enabled and handled.
 */
public class Diagnostics extends AbstractUIHandler {

    public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.diagnostics";

    public UiHandlerId getId() {
        return UiHandlerId.RUN_DIAGNOSTICS;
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
