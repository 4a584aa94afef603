/*
 * Keeps Rule objects in a map keyed by integer, created with keys 0, 1 and 2 each holding a fresh
 * Rule; addRule replaces an existing entry and getRule returns null for an absent key.
 */
package ru.evvalix.configurator.terminal.workflow.preferences;

import java.util.HashMap;
import java.util.Map;

public class DiscreteOutputPreferences {

	private final Map<Integer, Rule> rules;

	public DiscreteOutputPreferences() {
		this.rules = new HashMap<Integer, Rule>();

		for (int i = 0; i < 3; i++) {
			rules.put(i, new Rule());
		}
	}

	public Map<Integer, Rule> getRules() {
		return this.rules;
	}

	public Rule getRule(Integer key) {
		return this.rules.get(key);
	}

	public void addRule(Integer key, Rule rule) {
		this.rules.put(key, rule);
	}
}
