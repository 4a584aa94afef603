package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

/**
 * Factory page 8 (calibration table) of a third-generation digital sensor: empty.
 */
public final class Gen3rdPage8
{
	private Gen3rdPage8()
	{
	}

	public static byte[] getBytes()
	{
		// The number passed to FactoryPages.blank must equal this page's number.
		return FactoryPages.blank(8);
	}
}
