/*
 * Same shape as DataReadConfiguration but with command code 0x21: it adds only the code and
 * timeout, and leaves the rest, including use of the PartsContainer, to
 * AbstractUniversalReadCommand.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class DataReadUniversalMonitoring extends AbstractUniversalReadCommand 
{
	private static final byte	CODE			= 0x21;
	private static final long	TIMEOUT			= 1000L;
	
	public DataReadUniversalMonitoring(PartsContainer partsContainer) {
		super(partsContainer);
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
