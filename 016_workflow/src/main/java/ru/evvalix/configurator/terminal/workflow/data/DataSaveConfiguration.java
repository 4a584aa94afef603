/*
 * Sends a configuration to the device as command 0x1f by serializing every part of a
 * PartsContainer in sequence, and accepts a reply of one status byte that must be zero.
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

public class DataSaveConfiguration extends AbstractCommandData implements IStandartCommandData {

	private static final long TIMEOUT = 1000;
	private static final byte CODE = 0x1f;
	private PartsContainer preferences;
	
	public DataSaveConfiguration(PartsContainer preferences) {
		// Only the container reference is kept, so parts changed before the request is written go
		// out in their changed state.
		this.preferences = preferences;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
    	// Parts are written back to back in iterator order with no count or separator; an empty
    	// container gives an empty body.
    	for(Iterator<IUniversalPart> it = preferences.iterator(); it.hasNext();)
    	{
    		IUniversalPart part = it.next();
    		part.writeExternal(out);
    	}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,	ClassNotFoundException {
		int occurred = in.read();
		// A non-zero status, or -1 at end of stream, throws before success is recorded.
		if (occurred != 0) {
			throw new IOException("Invalid status code: " + occurred);
		}
		
		setError(CommandErrorCode.ERROR_SUCCESS);
		
	}

	@Override
	public byte getCommandCode() {
		return CODE;
	}

	@Override
	public long getMaxTimeout() {
		return TIMEOUT;
	}


}
