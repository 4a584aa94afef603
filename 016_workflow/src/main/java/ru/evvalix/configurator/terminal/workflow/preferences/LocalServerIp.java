/*
 * Inherits all of ServerIp but reports its own code.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

public class LocalServerIp extends ServerIp {

    private static byte CODE = (byte) 0x97;

    @Override
    public byte getCode() {
        return CODE;
    }

}
