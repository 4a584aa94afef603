/*
 * Command 0x18 with no request body; its reply is not read at all and success is always recorded.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

public class DataStartCalibration extends AbstractCommandData    
    implements IStandartCommandData
{
 
    private static final int MAX_TIMEOUT = 1000;
    private static final int COMMAND_CODE = 0x18;
    
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // The stream is left untouched, so any reply bytes remain unread by this command.
        setError(CommandErrorCode.ERROR_SUCCESS);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
    }

    @Override
    public byte getCommandCode()
    {
        // Returning the int constant as a byte compiles only because it is a compile-time constant
        // that fits in a byte.
        return COMMAND_CODE;
    }

    @Override
    public long getMaxTimeout()
    {
        return MAX_TIMEOUT;
    }

    
       
}
