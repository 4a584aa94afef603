/*
 * Maps integer codes to working modes of a universal input, with UNDEFINED (-1) for codes that
 * match no mode.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.utils.shared.EnumValue;

public enum UniInputWorkingMode implements EnumValue {

    UNDEFINED(-1),
    ANALOG(0),
    POTENTIAL(1),
    IMPULSIVE(2),
    ALARM_BUTTON(3),
    FREQUENCY(4);
    private final int code;

    UniInputWorkingMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the constants in order. lookup(4) gives FREQUENCY, and lookup(9) finds no match and
     * gives UNDEFINED.
     */
    public static UniInputWorkingMode lookup(int code) {
        for (UniInputWorkingMode mode : UniInputWorkingMode.values()) {

            if (mode.code == code) {
                return mode;
            }
        }
        return UNDEFINED;
    }
}
