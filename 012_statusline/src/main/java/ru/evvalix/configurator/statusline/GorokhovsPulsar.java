/*
 * Creates a fresh SWT image for a semaphore color through the activator's image descriptor; the
 * caller owns the image and must dispose it.
 */
package ru.evvalix.configurator.statusline;

import org.eclipse.swt.graphics.Image;

import ru.evvalix.configurator.utils.shared.SemaphoreColor;

public class GorokhovsPulsar {
	
	public static Image createImg(final SemaphoreColor color) {
		return Activator.getImageDescriptor(SemaphoreColor.lookup(color)).createImage();
	}

}
