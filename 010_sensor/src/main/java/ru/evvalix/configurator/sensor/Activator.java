package ru.evvalix.configurator.sensor;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The sensor plug-in: the source of its toolbar and button images.
 */
public class Activator extends AbstractUIPlugin {
}
