package ru.evvalix.configurator.terminal.core.uihandlers;

/**
 * Archive-dump command handler: runs its action without saving preferences first and is always
 * enabled.
 */
public class ArchiveDump extends AbstractUIHandler {

    public UiHandlerId getId() {
        return UiHandlerId.ARCHIVE_DUMP;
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
