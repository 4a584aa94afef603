/*
 * Fixed set of tab pages, each tied to a constant string id.
 */
package ru.evvalix.configurator.terminal.workflow.viewers;

/**
 * Enum describes tab pages, each with a string id
 */
public enum TabPage {

	CAN_TAB_PAGE("can_page"),

	WIFI_TAB_PAGE("wifi"),

	COMMONS_TAB_PAGE("commons_page"),

	INPUTS_TAB_PAGE("inputs_page"),

	ADDITIONAL_TAB_PAGE("additional_page"),

	THRESHOLD_TAB_PAGE("threshold_page"),

	IDENTIFICATION_TAB_PAGE("identification"),

	GEOZONES("geozones"),

	OUTPUTS("outputs"),

	SAFE_DRIVING("safe_driving");

	private final String id;

	TabPage(String id) {
		this.id = id;
	}

	/**
	 * Returns the id as given, e.g. WIFI_TAB_PAGE gives "wifi"; not every id ends in "_page".
	 */
	public String getId() {
		return id;
	}

}
