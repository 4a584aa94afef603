/*
 * A U16Part port value that adds only its own code.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U16Part;

public class LocalServerPort extends U16Part {

    private final static byte CODE = (byte) 0x98;

    @Override
    public byte getCode() {
        return CODE;
    }
}
