/*
 * Decodes a device reply into the parts held by the given container: after a zero status byte,
 * each following byte picks a part, which reads its own data from the same stream. The request
 * carries no payload, and subclasses supply the command code and timeout.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import ru.evvalix.configurator.terminal.core.CommandErrorCode;
import ru.evvalix.configurator.terminal.core.IStandartCommandData;
import ru.evvalix.configurator.terminal.core.data.AbstractCommandData;
import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public abstract class AbstractUniversalReadCommand extends AbstractCommandData implements IStandartCommandData {

	private PartsContainer parts;
	
	
	public AbstractUniversalReadCommand(PartsContainer parts) {
		super();
		this.parts = parts;
	}
	
	@Override
	public abstract byte getCommandCode();

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// A nonzero status throws before any part is read, so setError is never reached.
		int readed = in.read();
		if (readed != 0) {
			throw new IOException("Invalid status code: " + readed);
		}
		// Each part must consume exactly its own bytes, or the next read takes data as a part
		// code.
		while (in.available() > 0) {
			int partCodeInt = in.read();
			parts.findPreference((byte) partCodeInt).readExternal(in);
		}
		setError(CommandErrorCode.ERROR_SUCCESS);
	}

	@Override
	public abstract long getMaxTimeout();
}
