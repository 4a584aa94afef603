/*
 * Plug-in activator for the help bundle: the platform calls start and stop, which set and clear
 * the shared instance that getDefault returns. getProgramVersion reads the "version" entry from
 * version.properties at the root of this bundle on its first call. It caches the value in a static
 * field and also saves it to the preference store. Any exception yields the text "unknown", which
 * is cached as well.
 */
package ru.evvalix.configurator.help;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import ru.evvalix.configurator.utils.shared.store.PreferenceStore;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin implements BundleActivator {

    private static BundleContext context;
    // The plug-in ID
    public static final String PLUGIN_ID = "ru.evvalix.configurator.help";

    // The shared instance
    private static Activator plugin;

    static BundleContext getContext() {
        return context;
    }

    /**
     * Cached result of getProgramVersion; null means the file has not been read successfully yet.
     */
    private static String version = null;

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext
     * )
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        plugin = this;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext
     * )
     */
    public void stop(BundleContext context) throws Exception {
        plugin = null;
        super.stop(context);

    }

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    public static String getProgramVersion() {
        // Only the first call reads the file; later calls return the cached text, including the
        // "unknown" fallback.
        if (version == null) {
            try {
                // FileLocator.find locates the entry inside the bundle, and toFileURL turns it
                // into a local file URL whose path is opened as a plain file; the reader decodes
                // with the platform default charset.
                InputStreamReader inputStreamReader = new InputStreamReader(
                    new FileInputStream(
                        new File(FileLocator.toFileURL(
                            FileLocator.find(Platform.getBundle(PLUGIN_ID),
                                new Path("/version.properties"), null)).getPath())));
                Properties properties = new Properties();
                properties.load(inputStreamReader);
                // If the file has no "version" key this is null, and since the cache stays null
                // the next call reads the file again.
                version = properties.getProperty("version");
                inputStreamReader.close();
                PreferenceStore.savePropertyToStore("programm.version", version);
            } catch (Exception e) {
                // Any failure along the way, such as the file not being found, caches this
                // fallback text.
                version = "unknown";
                e.printStackTrace();
            }
        }
        return version;
    }
}
