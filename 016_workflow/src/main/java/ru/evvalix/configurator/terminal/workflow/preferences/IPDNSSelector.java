/*
 * A one-byte preference part with its own code. USE_IP and USE_DNS are the two values its
 * constants name.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U8Part;

public class IPDNSSelector extends U8Part {

    public final static int USE_IP = 0;

    public final static int USE_DNS = 1;

    private final static byte CODE = (byte) 0x94;

    @Override
    public byte getCode() {
        return CODE;
    }

}
