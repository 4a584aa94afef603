/*
 * U16Part reported under code 0xAD; all other behavior is inherited.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U16Part;

public class UseCANPreference extends U16Part {

    private static final byte CODE = (byte) 0xAD;

    public UseCANPreference() {
    }

    public byte getCode() {
        return CODE;
    }
}
