package ru.evvalix.configurator;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The application plug-in: the source of the start dialog's images.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "ru.evvalix.configurator";

	public static ImageDescriptor getImageDescriptor(String path) {
		// The path is relative to this plug-in's bundle, and the result is null when no image is
		// found there.
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
