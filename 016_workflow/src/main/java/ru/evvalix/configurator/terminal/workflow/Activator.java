package ru.evvalix.configurator.terminal.workflow;

import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in ru.evvalix.configurator.terminal.workflow, whose icons the editors, monitors and
 * dialogs load through imageDescriptorFromPlugin.
 */
public class Activator extends AbstractUIPlugin {
}
