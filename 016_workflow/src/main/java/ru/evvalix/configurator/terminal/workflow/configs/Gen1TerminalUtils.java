/*
 * Static rules that derive first-generation features from a terminal config's type, flags and
 * firmware number; the class cannot be instantiated.
 */
package ru.evvalix.configurator.terminal.workflow.configs;

import ru.evvalix.configurator.utils.shared.TerminalType;

public class Gen1TerminalUtils {
    private Gen1TerminalUtils() {
    }

    /**
     * Smart models never support it; other models need firmware 145 or higher, e.g. 144 gives
     * false and 145 gives true.
     */
    public static boolean isEgtsSupported(IGen1TerminalConfig config, int firmwareVersion) {
        if (config.getTerminalType().isSmart()) {
            return false;
        }
        return firmwareVersion >= 145;
    }

    public static boolean isCsSettingsEditable(IGen1TerminalConfig config) {
        return !config.getTerminalType().isSmart();
    }

    public static boolean isUniHasAlarmButtonMode(IGen1TerminalConfig config) {
        final TerminalType terminalType = config.getTerminalType();
        return terminalType.isLight() || terminalType.isSmart();
    }

    public static boolean hasMultiplexUni(IGen1TerminalConfig config) {
        return config.getTerminalType().isProfi();
    }

    /**
     * Depends only on the RS-485 flag, not on the terminal type.
     */
    public static boolean hasDigitalLlsAsSourse(IGen1TerminalConfig config) {
        return config.hasRs485();
    }
}
