/*
 * Performs the same save exchange as the 0x1f configuration command, but under code 0x2b. Every
 * part of the held PartsContainer is written in iterator order, and the reply must be a single
 * zero status byte. MIN_VERSION and MID_VERSION expose the values 130 and 145 as public constants.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Iterator;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.IUniversalPart;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class DataSaveConfiguration130
        extends AbstractCommandData
        implements IStandartCommandData
{
    public static final int MIN_VERSION = 130;

    public static final int MID_VERSION = 145;

    private static final long TIMEOUT = 1000;
    private static final byte CODE = 0x2b;
    
    private PartsContainer preferences;

    public DataSaveConfiguration130(PartsContainer preferences)
    {
        // Only the reference is stored; parts are read when writeExternal runs, not at
        // construction.
        this.preferences = preferences;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Each part serializes itself, so the body layout is fixed by the parts and their order,
        // with nothing separating them.
        for (Iterator<IUniversalPart> it = preferences.iterator();
            it.hasNext();)
        {
            final IUniversalPart part = it.next();
            part.writeExternal(out);
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException
    {
        int occurred = in.read();
        // A non-zero status or end of stream (-1) throws an IOException, and success is not
        // recorded.
        if (occurred != 0)
        {
            throw new IOException("Invalid status code: " + occurred);
        }

        setError(CommandErrorCode.ERROR_SUCCESS);
    }

    @Override
    public byte getCommandCode()
    {
        return CODE;
    }

    @Override
    public long getMaxTimeout()
    {
        return TIMEOUT;
    }
}
