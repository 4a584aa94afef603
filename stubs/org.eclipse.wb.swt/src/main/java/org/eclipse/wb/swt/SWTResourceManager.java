/*
 * Stand-in for WindowBuilder's SWTResourceManager (that bundle is not served by a registry): a cache of
 * SWT colors and fonts with the members the configurator calls.
 */
package org.eclipse.wb.swt;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	private static final Map<RGB, Color> colors = new HashMap<>();
	private static final Map<String, Font> fonts = new HashMap<>();

	public static Color getColor(int systemColorID) {
		return Display.getDefault().getSystemColor(systemColorID);
	}

	public static Color getColor(int r, int g, int b) {
		return getColor(new RGB(r, g, b));
	}

	public static Color getColor(RGB rgb) {
		return colors.computeIfAbsent(rgb, key -> new Color(Display.getDefault(), key));
	}

	public static Font getFont(String name, int size, int style) {
		return fonts.computeIfAbsent(name + '|' + size + '|' + style,
				key -> new Font(Display.getDefault(), new FontData(name, size, style)));
	}

	public static void dispose() {
		colors.values().forEach(Color::dispose);
		colors.clear();
		fonts.values().forEach(Font::dispose);
		fonts.clear();
		ResourceManager.disposeImages();
	}
}
