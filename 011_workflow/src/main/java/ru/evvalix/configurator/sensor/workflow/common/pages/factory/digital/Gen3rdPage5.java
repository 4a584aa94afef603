package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

/**
 * Factory page 5 (service data) of a third-generation digital sensor: blank.
 */
public final class Gen3rdPage5
{
	private Gen3rdPage5()
	{
	}

	public static byte[] getBytes()
	{
		// The number passed to FactoryPages.blank must equal this page's number.
		return FactoryPages.blank(5);
	}
}
