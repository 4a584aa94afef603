package ru.evvalix.configurator.statusline;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The status line plug-in: the source of its semaphore images.
 */
public class Activator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "ru.evvalix.configurator.statusline";

	/**
	 * The path is relative to this plug-in's root. PLUGIN_ID must equal the bundle's symbolic name
	 * for the lookup to resolve.
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
