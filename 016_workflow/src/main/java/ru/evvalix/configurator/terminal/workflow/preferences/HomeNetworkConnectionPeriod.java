/*
 * A U16Part value that adds nothing but the code it reports.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U16Part;

public class HomeNetworkConnectionPeriod extends U16Part {

    private final static byte CODE = (byte) 0x9B;

    @Override
    public byte getCode() {
        return CODE;
    }

}
