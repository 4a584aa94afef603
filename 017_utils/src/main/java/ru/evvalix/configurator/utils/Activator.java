package ru.evvalix.configurator.utils;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

	// The plug-in ID
	public static final String PLUGIN_ID = "ru.evvalix.configurator.utils";

	// The shared instance
	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after super.start returns, so getDefault stays null if the base start throws.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so code running during shutdown already sees null.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance, null before start and after stop.
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Image of this plug-in at the given path, for example "icons/book.png".
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}
}
