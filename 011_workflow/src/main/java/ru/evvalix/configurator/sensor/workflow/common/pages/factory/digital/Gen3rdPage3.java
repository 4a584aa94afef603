/*
 * Builds factory page 3 of a third-generation digital sensor by passing four third-generation
 * constants from Manufactures to FactoryPages.page3.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

import ru.evvalix.configurator.sensor.workflow.common.Manufactures;

/**
 * Factory page 3 of a third-generation digital sensor.
 */
public final class Gen3rdPage3
{
	private Gen3rdPage3()
	{
	}

	public static byte[] getBytes()
	{
		return FactoryPages.page3(Manufactures.CNT1_3, Manufactures.CNT2_3, Manufactures.MIN_VALUE3G_MIN, Manufactures.MAX_VALUE3G_MAX);
	}
}
