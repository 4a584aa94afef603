package ru.evvalix.configurator.terminal.monitoring;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in whose toolbar images the view's toolbar loads.
 */
public class Activator extends AbstractUIPlugin {

	/**
	 * Must equal the bundle's symbolic name so that lookups by this id find the plug-in's images.
	 */
	public static final String PLUGIN_ID = "ru.evvalix.configurator.terminal.monitoring";
}
