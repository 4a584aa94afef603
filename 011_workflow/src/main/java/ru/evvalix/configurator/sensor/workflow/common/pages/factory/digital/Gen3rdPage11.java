package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

/**
 * Factory page 11 (calibration table) of a third-generation digital sensor: empty.
 */
public final class Gen3rdPage11
{
	private Gen3rdPage11()
	{
	}

	public static byte[] getBytes()
	{
		// Page number 11 is followed by 64 zero bytes.
		return FactoryPages.blank(11);
	}
}
