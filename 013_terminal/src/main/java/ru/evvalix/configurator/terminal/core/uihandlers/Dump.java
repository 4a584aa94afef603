/*
 * Dump command handler. It saves preferences before running its action and is enabled only for
 * second-generation terminals.
 */
package ru.evvalix.configurator.terminal.core.uihandlers;

import ru.evvalix.configurator.terminal.shared.BeanFactory;
import ru.evvalix.configurator.terminal.shared.SignalCatcher;
import ru.evvalix.configurator.utils.shared.TerminalGeneration;

public class Dump extends AbstractUIHandler {

    public static final String IDD = "ru.evvalix.monitor.perspectives.fasftc.dump";

    public UiHandlerId getId() {
        return UiHandlerId.DUMP;
    }

    /**
     * Returning true makes execute save preferences for DUMP first and skip the dump if that save
     * fails.
     */
    public boolean requestSavePreferences() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        // The generation is read on each call, so the enabled state follows whatever terminal
        // SignalCatcher reports now.
        TerminalGeneration gen = BeanFactory.getBean(SignalCatcher.class, "SignalCatcher").getGeneration();
        return gen.isSecondGeneration();
    }

    @Override
    public boolean isHandled() {
        return true;
    }
}
