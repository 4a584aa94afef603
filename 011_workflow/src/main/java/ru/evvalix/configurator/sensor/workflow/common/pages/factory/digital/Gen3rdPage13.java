package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

/**
 * Factory page 13 (calibration table) of a third-generation digital sensor: empty.
 */
public final class Gen3rdPage13
{
	private Gen3rdPage13()
	{
	}

	public static byte[] getBytes()
	{
		// Page number 13 is followed by 64 zero bytes.
		return FactoryPages.blank(13);
	}
}
