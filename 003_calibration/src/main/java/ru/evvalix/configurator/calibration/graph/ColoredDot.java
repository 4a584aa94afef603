/*
 * Draws a filled 3 by 3 pixel ellipse in the given colour, black by default. It is opaque, so its
 * background colour is painted as the fill.
 */
package ru.evvalix.configurator.calibration.graph;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Ellipse;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Color;

public class ColoredDot extends Ellipse {

    public ColoredDot () {
        this (ColorConstants.black);
    }

    public ColoredDot (Color c) {
        setSize (new Dimension (3,3));
        setBackgroundColor (c);
        setOpaque(true);
    }

}
