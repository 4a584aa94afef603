/*
 * Delegates to FactoryPages.page3 with the second-generation counters and border limits from
 * Manufactures.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

import ru.evvalix.configurator.sensor.workflow.common.Manufactures;

/**
 * Factory page 3 of a second-generation digital sensor.
 */
public final class Gen2ndPage3
{
	private Gen2ndPage3()
	{
	}

	public static byte[] getBytes()
	{
		return FactoryPages.page3(Manufactures.CNT1_2, Manufactures.CNT2_2, Manufactures.MIN_VALUE2G_MIN, Manufactures.MAX_VALUE2G_MAX);
	}
}
