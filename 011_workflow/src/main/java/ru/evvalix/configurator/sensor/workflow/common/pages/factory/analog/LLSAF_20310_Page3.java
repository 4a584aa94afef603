/*
 * Fills a fresh AnalogPage3 field by field with factory values and returns its bytes.
 */
package ru.evvalix.configurator.sensor.workflow.common.pages.factory.analog;

import ru.evvalix.configurator.sensor.workflow.common.Manufactures;
import ru.evvalix.configurator.sensor.workflow.common.enums.FilterLength;
import ru.evvalix.configurator.sensor.workflow.common.enums.InputType;
import ru.evvalix.configurator.sensor.workflow.common.pages.AnalogPage3;

/**
 * Factory page 3 of an analog sensor: 19200 baud, voltage input, the untuned counters, full
 * voltage (0..20 V) and frequency (30..2000 Hz) ranges.
 */
public final class LLSAF_20310_Page3
{
	private LLSAF_20310_Page3()
	{
	}

	public static byte[] getBytes()
	{
		AnalogPage3 page = new AnalogPage3();
		page.setAddress(255);
		page.setBaudrate(7);
		// Takes FilterLength.MAX's upper value, while the digital factory page takes its lower
		// one.
		page.setFilterLength(FilterLength.MAX.getValueMax());
		page.setInputState(InputType.ANALOGUE.getValue());
		page.setMinUk(0);
		// Math.round(20 * 204.75) gives 4095, the top of the 0..20 V range in the page's units.
		page.setMaxUk(Math.round(20 * 204.75));
		page.setCurrU(65535);
		page.setMinFk(30);
		page.setMaxFk(2000);
		page.setCurrFrq(65535);
		page.setCnt1(Manufactures.CNT1_A);
		page.setCnt2(Manufactures.CNT2_A);
		page.setkSubtr(64);
		return page.getBytes();
	}
}
