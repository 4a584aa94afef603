package ru.evvalix.configurator.terminal.core.uihandlers;

import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.SignalCatcher;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

/**
 * Restore command handler. It saves preferences before running RESTORE and is enabled only for
 * second-generation terminals.
 */
public class Restore extends AbstractUIHandler {

    public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.restore";

    public UiHandlerId getId() {
        return UiHandlerId.RESTORE;
    }

    /**
     * Returning true makes execute save preferences for RESTORE and skip the restore if that save
     * fails.
     */
    public boolean requestSavePreferences() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        // The generation is read again on each call, so this follows the terminal currently
        // reported.
        TerminalGeneration gen = BeanFactory.getBean(SignalCatcher.class, "SignalCatcher").getGeneration();
        return gen.isSecondGeneration();
    }

    @Override
    public boolean isHandled() {
        return true;
    }
}
