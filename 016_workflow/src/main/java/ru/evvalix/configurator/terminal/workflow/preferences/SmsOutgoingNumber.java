/*
 * A string part with code 0xAC whose length limit excludes a trailing zero.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.StringPart;

public class SmsOutgoingNumber extends StringPart {

    public static final int MAX_LENGTH = 19;
    private static final byte CODE = (byte) 0xAC;

    @Override
    public byte getCode() {
        return CODE;
    }

    @Override
    protected int getMaxLengthWithoutZero() {
        // Returns 18, which is one less than MAX_LENGTH.
        return MAX_LENGTH - 1;
    }
}
