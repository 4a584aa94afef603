package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

/**
 * Factory page 14 (calibration table) of a third-generation digital sensor: empty.
 */
public final class Gen3rdPage14
{
	private Gen3rdPage14()
	{
	}

	public static byte[] getBytes()
	{
		// The number passed to FactoryPages.blank must equal this page's number.
		return FactoryPages.blank(14);
	}
}
