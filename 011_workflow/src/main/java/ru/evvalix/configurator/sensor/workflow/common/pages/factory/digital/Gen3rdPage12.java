package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

/**
 * Factory page 12 (calibration table) of a third-generation digital sensor: empty.
 */
public final class Gen3rdPage12
{
	private Gen3rdPage12()
	{
	}

	public static byte[] getBytes()
	{
		// Page number 12 is followed by 64 zero bytes.
		return FactoryPages.blank(12);
	}
}
