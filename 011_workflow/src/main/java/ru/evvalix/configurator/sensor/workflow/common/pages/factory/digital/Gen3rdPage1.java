package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;

/**
 * Factory page 1 of a third-generation digital sensor.
 */
public final class Gen3rdPage1
{
	private Gen3rdPage1()
	{
	}

	public static byte[] getBytes() throws LlsException
	{
		// Page 1 is the same for both digital generations.
		return FactoryPages.page1();
	}
}
