package ru.evvalix.configurator.sensor.workflow.common.pages.factory.digital;

import ru.evvalix.configurator.sensor.workflow.common.enums.FilterLength;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage1;
import ru.evvalix.configurator.sensor.workflow.common.pages.DigitalPage3;
import ru.evvalix.configurator.sensor.workflow.sensor.exceptions.LlsException;

/**
 * Factory images of the digital sensor pages (page number, then 64 bytes) written by the reset
 * to factory settings: address 1, 19200 baud, the untuned counters of the generation (those
 * Manufactures.tuned compares with), no name, blank service and calibration pages.
 */
final class FactoryPages
{
	private FactoryPages()
	{
	}

	static byte[] page1() throws LlsException
	{
		// Page 1 is built from 64 zero bytes, shared by both digital generations.
		return new DigitalPage1(new byte[64]).getBytes();
	}

	static byte[] page3(int cnt1, int cnt2, int bottomBorder, int topBorder)
	{
		DigitalPage3 page = new DigitalPage3();
		page.setAddress(1);
		page.setAutoreplyInterval(1);
		// Digital pages take the minimum of FilterLength.MAX, while the analog page 3 takes its
		// maximum.
		page.setFilterLength(FilterLength.MAX.getValueMin());
		page.setBottomBorder(bottomBorder);
		page.setTopBorder(topBorder);
		page.setCnt1(cnt1);
		page.setCnt2(cnt2);
		page.setkSubtr(64);
		page.setHard(8);
		return page.getBytes();
	}

	static byte[] blank(int number)
	{
		// The array is 65 bytes: the page number first, then 64 zero bytes.
		byte[] page = new byte[65];
		page[0] = (byte) number;
		return page;
	}
}
