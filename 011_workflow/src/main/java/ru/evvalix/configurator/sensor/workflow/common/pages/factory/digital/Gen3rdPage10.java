package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

/**
 * Factory page 10 (calibration table) of a third-generation digital sensor: empty.
 */
public final class Gen3rdPage10
{
	private Gen3rdPage10()
	{
	}

	public static byte[] getBytes()
	{
		// Page number 10 is followed by 64 zero bytes.
		return FactoryPages.blank(10);
	}
}
