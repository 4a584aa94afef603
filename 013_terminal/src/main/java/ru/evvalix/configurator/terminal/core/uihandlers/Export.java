package ru.evvalix.configurator.terminal.core.uihandlers;

/**
 * Export command handler. It saves preferences first and runs EXPORT only if that save succeeds.
 * It is always enabled and handled.
 */
public class Export extends AbstractUIHandler {

    public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.export";

    public UiHandlerId getId() {
        return UiHandlerId.EXPORT;
    }

    public boolean requestSavePreferences() {
        return true;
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
