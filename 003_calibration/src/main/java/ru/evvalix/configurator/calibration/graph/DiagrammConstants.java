/*
 * Holds fixed axis and label offsets together with public static spans, offsets, grid counts and
 * colours that every user of the class shares. It also provides a lookup from a colour number to a
 * draw2d colour.
 */
package ru.evvalix.configurator.calibration.graph;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Color;

import ru.evvalix.configurator.utils.Funcs;

public class DiagrammConstants {

    public static final int X_AXIS_ADDON  = 50;
    public static final int Y_AXIS_ADDON  = 50;
    public static final int Y_AXIS_LEGEND_OFFSET =  50;
    public static final int Y_AXIS_LABELS_CORRECTION = 35;
    public static final int Y_NLBL_OFF = 5;

    /**
     * These fields are public and static, so a change made directly or through the setters below
     * is seen by all diagrams at once. Nothing in the class synchronizes access to them.
     */
    public static double xSpan = 600.0;
    public static double ySpan = 400.0;

    public static int xOffset = 25;
    public static int yOffset = 25;

    public static int xSquares = 5;
    public static int ySquares = 4;

    public static Color xAxisColor = ColorConstants.black;
    public static Color yAxisColor = ColorConstants.black;
    public static Color gridColor  = ColorConstants.lightGray;

    /**
     * Numbers 1 to 6 map to red, cyan, green, blue, orange and yellow. Any other number, for
     * example 0 or 7, falls back to light grey.
     */
    public static Color getColour(int color) {

        switch (color) {
            case 1:
                return ColorConstants.red;
            case 2:
                return ColorConstants.cyan;
            case 3:
                return ColorConstants.green;
            case 4:
                return ColorConstants.blue;
            case 5:
                return ColorConstants.orange;
            case 6:
                return ColorConstants.yellow;
            default:
                return ColorConstants.lightGray;
        }
    }

    public static void setXSpan (double _xSpan) {
        // Each call logs the new value before storing it, building a throwaway DiagrammConstants
        // instance just to pass to the logger.
        Funcs.SystemOut (new DiagrammConstants(), "### setXSpan=" + _xSpan);
        xSpan = _xSpan;
    }

    public static void setYSpan (double _ySpan) {
        Funcs.SystemOut (new DiagrammConstants(), "### setYSpan=" + _ySpan);
        ySpan = _ySpan;
    }

}
