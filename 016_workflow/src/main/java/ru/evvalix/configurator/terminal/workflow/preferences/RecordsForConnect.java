/*
 * A U16Part sent under code 0x82 that holds the count of records needed before connecting to the
 * server.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import ru.evvalix.configurator.terminal.workflow.universalcommand.U16Part;

/**
 * Количество записей, необходимых для подключения к серверу.
 */
public class RecordsForConnect extends U16Part {
    
    private static final byte CODE = (byte) 0x82;
    
    public RecordsForConnect() {
        super();
    }
    
    @Override
    public byte getCode() {
        return CODE;
    }
    
}
