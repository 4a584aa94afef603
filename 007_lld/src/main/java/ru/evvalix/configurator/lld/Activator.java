package ru.evvalix.configurator.lld;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The indicator plug-in: the source of its toolbar and button images.
 */
public class Activator extends AbstractUIPlugin {
}
