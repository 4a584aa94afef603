/*
 * A U8Part that adds nothing but the part code -109, returned by getCode.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class AdaptiveMode extends U8Part {

    private static final byte CODE = -109;

    @Override
    public byte getCode() {
        return CODE;
    }
}
