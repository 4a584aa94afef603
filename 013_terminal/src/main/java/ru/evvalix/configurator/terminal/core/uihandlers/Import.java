package ru.evvalix.configurator.terminal.core.uihandlers;

/**
 * Import command handler. It runs IMPORT through the actions adapter with no preferences save and
 * is always enabled and handled.
 */
public class Import extends AbstractUIHandler {

    public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.import";

    public UiHandlerId getId() {
        return UiHandlerId.IMPORT;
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
