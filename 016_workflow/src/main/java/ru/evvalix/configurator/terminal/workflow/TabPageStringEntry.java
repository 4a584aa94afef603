/*
 * Pairs a tab page with its tab title, the form of entry that PreferencesAdapter reads to create
 * its pages and tabs.
 */
package ru.evvalix.configurator.terminal.workflow;

import java.util.Map;

import ru.evvalix.configurator.terminal.workflow.viewers.TabPage;

public class TabPageStringEntry implements Map.Entry<TabPage, String> {

	private TabPage key;
	private String value;

	public TabPageStringEntry(TabPage key, String value) {
		super();
		this.key = key;
		this.value = value;
	}

	@Override
	public TabPage getKey() {
		return key;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * Only the title can change; the page key is fixed at construction.
	 */
	@Override
	public String setValue(String value) {
		String oldValue = this.value;
		this.value = value;
		return oldValue;
	}
}
