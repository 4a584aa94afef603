/*
 * Supplies the filtration choices for this sensor editor as a map from stored filter value to
 * caption, with three entries keyed 0, 60 and 120.
 */
package ru.evvalix.configurator.terminal.workflow.editors;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import ru.evvalix.configurator.utils.shared.I18n;

/**
 * TODO optimal filter periods for different sensor types.
 */
public class LLSSensorsFTC extends LLSSensors {

	// GUI Strings
	private static final String COMBO_0 = I18n
			.getMessageForKey("LLSSensorsFTC.Combo.0");
	private static final String COMBO_60 = I18n
	.getMessageForKey("LLSSensorsFTC.Combo.60");
	private static final String COMBO_120 = I18n
	.getMessageForKey("LLSSensorsFTC.Combo.120");

	public LLSSensorsFTC() {
	}

	@Override
	protected Int2ObjectMap<String> createFilterMap() {
		// A hash map keeps no order, so whatever fills the combo decides how the three captions
		// are ordered.
		final Int2ObjectMap<String> filterMap = new Int2ObjectOpenHashMap<String>();

		filterMap.put(0, COMBO_0);
		filterMap.put(60, COMBO_60);
		filterMap.put(120, COMBO_120);
		return filterMap;
	}
}
