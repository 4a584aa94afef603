/*
 * A string preference part with its own code, capped at 39 characters, not counting the
 * terminating zero.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.StringPart;

public class GsmAccessPoint extends StringPart {
    private static final byte CODE = (byte) 0x8A;

    private static final int MAX_LENGTH_WITHOUT_ZERO = 39;

    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    public int getMaxLengthWithoutZero() {
        return MAX_LENGTH_WITHOUT_ZERO;
    }
}
