/*
 * A string preference part with its own code, whose cap without the terminating zero is MAX_LENGTH
 * minus one, that is 18.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.StringPart;

public class GsmOutgoingNumber extends StringPart {
    private static final byte CODE = (byte) 0xAA;

    public static final int MAX_LENGTH = 19;

    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    protected int getMaxLengthWithoutZero() {
        return MAX_LENGTH - 1;
    }
}
