/*
 * Ties setting code 0x90 to the value handling inherited from U8Part; only getCode is defined
 * here.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

/**
 * Настройка 0x90
 */
public class SirenMode extends U8Part {
    private static final byte CODE = (byte) 0x90;

    /**
     * @see AbstractUniversalPart#getCode()
     */
    @Override
    public byte getCode() {
        return CODE;
    }
}
