/*
 * A one-byte U8Part sent under code 0x8F; all value handling comes from the parent.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class RegistratorMode extends U8Part {
    
    private static final byte CODE = (byte)0x8F;

    public RegistratorMode() {
        super();
    }

    public byte getCode() {
        return CODE;
    }
    
}
