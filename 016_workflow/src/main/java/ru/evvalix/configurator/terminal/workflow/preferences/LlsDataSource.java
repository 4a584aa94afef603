package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.utils.shared.EnumValue;

/**
 * Maps integer codes to data sources. lookup scans values() in declaration order and returns the
 * first match, else UNDEFINED, so lookup(-1) and lookup(9) both give UNDEFINED.
 */
public enum LlsDataSource implements EnumValue {
    UNDEFINED(-1), DIGITAL_LLS(0x00), FREQ_LLS_AF(0x01), ANALOG_LLS(0x02), CAN(0x03), OFF(
            0x04);

    private final int code;

    private LlsDataSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static LlsDataSource lookup(int code) {
        for (LlsDataSource llsc : LlsDataSource.values()) {
            if (llsc.code == code)
                return llsc;
        }
        return LlsDataSource.UNDEFINED;
    }
}
