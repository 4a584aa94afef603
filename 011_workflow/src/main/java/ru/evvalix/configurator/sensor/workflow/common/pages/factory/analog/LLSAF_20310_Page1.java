package ru.evvalix.configurator.sensor.workflow.common.pages.factory.analog;

import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage1;

/**
 * Factory page 1 of an analog sensor: no name, no save date.
 */
public final class LLSAF_20310_Page1
{
	private LLSAF_20310_Page1()
	{
	}

	public static byte[] getBytes()
	{
		// The page is built from 64 zero bytes.
		return new AnalogPage1(new byte[64]).getBytes();
	}
}
