package ru.evvalix.configurator.calibration;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The calibration plug-in: the source of its toolbar images.
 */
public class Activator extends AbstractUIPlugin {
}
