/*
 * Maps integer codes to signal types. lookup returns the first constant with a matching code, else
 * UNDEFINED, so lookup(5) and lookup(-1) both give UNDEFINED.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.utils.shared.EnumValue;

public enum NotificationSignalType implements EnumValue {
    UNDEFINED(-1), CONSTANT(0), PERIODIC(1);

    private final int code;

    private NotificationSignalType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static NotificationSignalType lookup(int code) {
        for (NotificationSignalType nst : NotificationSignalType.values()) {
            if (nst.code == code)
                return nst;
        }
        return NotificationSignalType.UNDEFINED;
    }
}
