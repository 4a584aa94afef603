/*
 * Stand-in for WindowBuilder's ResourceManager (that bundle is not served by a registry): plug-in images,
 * loaded through JFace and cached.
 */
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ResourceManager {

	private static final Map<String, Image> images = new HashMap<>();

	public static Image getPluginImage(String symbolicName, String path) {
		return images.computeIfAbsent(symbolicName + '/' + path, key -> {
			ImageDescriptor descriptor = AbstractUIPlugin.imageDescriptorFromPlugin(symbolicName, path);
			return descriptor == null ? null : descriptor.createImage();
		});
	}

	static void disposeImages() {
		images.values().forEach(image -> {
			if (image != null) {
				image.dispose();
			}
		});
		images.clear();
	}
}
