/*
 * A one-byte preference part that only adds its own code to U8Part.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class InternalAccumulator extends U8Part {
    private static final byte CODE = (byte) 0xAF;

    @Override
    public byte getCode() {
        return CODE;
    }
}
