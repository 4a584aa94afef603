/*
 * Supplies command code 0x1E and timeout 1000L to the shared AbstractUniversalReadCommand base and
 * passes the PartsContainer straight to it; no reply handling is defined here.
 */
package ru.evvalix.configurator.terminal.workflow.data;

import ru.evvalix.configurator.terminal.workflow.universalcommand.PartsContainer;

public class DataReadConfiguration extends AbstractUniversalReadCommand 
{
	private static final long	TIMEOUT 	= 1000L;
	private static final byte	CODE    	= 0x1E;
	
	public DataReadConfiguration(PartsContainer partsContainer) 
	{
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
