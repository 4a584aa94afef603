package ru.evvalix.configurator;

import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * The window's menus come from the menu contributions of plugin.xml, so no actions are made here.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {

	/**
	 * This only passes the configurer on, so the advisor adds no actions of its own.
	 */
	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}
}
