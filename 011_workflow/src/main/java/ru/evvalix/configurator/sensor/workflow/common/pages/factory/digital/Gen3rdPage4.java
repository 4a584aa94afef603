package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

/**
 * Factory page 4 (service data) of a third-generation digital sensor: blank.
 */
public final class Gen3rdPage4
{
	private Gen3rdPage4()
	{
	}

	public static byte[] getBytes()
	{
		// The number passed to FactoryPages.blank must equal this page's number.
		return FactoryPages.blank(4);
	}
}
