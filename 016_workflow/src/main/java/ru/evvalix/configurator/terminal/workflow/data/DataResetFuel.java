/*
 * Command payload whose request is one byte of value 5 and whose reply is one byte that is
 * consumed but never examined, so the command is reported as successful whatever the device
 * returns.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;

public class DataResetFuel extends AbstractCommandData implements
        IStandartCommandData {

    public void writeExternal(ObjectOutput out) throws IOException {
        // ObjectOutput.write(int) sends only the low eight bits, so the request body is exactly
        // one byte.
        out.write(5);
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        @SuppressWarnings("unused")
        final int occurred = in.read();

        setError(CommandErrorCode.ERROR_SUCCESS);
    }

    private static final byte CODE = 0x17;

    @Override
    public byte getCommandCode() {
        return CODE;
    }

    private static final long TIMEOUT = 1000;

    @Override
    public long getMaxTimeout() {
        return TIMEOUT;
    }
}
