package ru.evvalix.configurator.terminal.core.uihandlers;

/**
 * Flash command handler. It saves preferences first and runs FLASH only if that save succeeds. It
 * is always enabled and handled.
 */
public class Flash extends AbstractUIHandler {

    public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.flash";

    public UiHandlerId getId() {
        return UiHandlerId.FLASH;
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
