/*
 * A Draw2d polyline that forms the horizontal volume axis at pixel height frq[0]. Under each pixel
 * position in pts it places a label taken from the matching ScaledValues X point, and it adds a
 * bold title past the last tick. The pts array must be non-empty, and xSc must supply at least
 * pts.length X points.
 */
package ru.evvalix.configurator.calibration.graph;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.wb.swt.SWTResourceManager;

import ru.evvalix.configurator.utils.shared.I18n;

public class XBar extends Polyline {

	private static final int X_LABEL_W = 20;
	private static final int X_LABEL_H = 10;
	double xSpan = DiagrammConstants.xSpan;
	double ySpan = DiagrammConstants.ySpan
			+ DiagrammConstants.yOffset;
	int xOffset = DiagrammConstants.xOffset;
	int numSegments = 0;
	String[] labelData = null;

	public XBar(IFigure graphArea, ScaledValues xSc, int[] pts, int[] frq) {
		super();
		setLineWidth(2);
		setLineStyle(Graphics.LINE_SOLID);
		this.setForegroundColor(DiagrammConstants.xAxisColor);
		// The line starts 50 px right of the last tick so that it reaches the title label placed
		// at the same spot. It then runs through every tick and ends at the first tick.
		Point start = new Point(pts[pts.length - 1] + 50, frq[0]);
		Point end = new Point(pts[0], frq[0]);

		this.createVLabel(graphArea, pts[pts.length - 1] + 50, frq[0]);

		PointList pl = new PointList();
		pl.addPoint(start);

		for (int i = 0; i < pts.length; i++)
			pl.addPoint(pts[i], frq[0]);

		pl.addPoint(end);

		setPoints(pl);
		Label lab[] = new Label[pts.length];

		// one value label under each axis point
		for (int i = 0; i < pts.length; i++) {
			// Pairs the i-th scaled tick value with the pixel position pts[i]. The point array is
			// rebuilt on every pass.
			lab[i] = new Label(((Integer) xSc.getXPoints()[i]).toString());
			lab[i].setForegroundColor(ColorConstants.black);
			graphArea.add(lab[i]);
			graphArea.setConstraint(lab[i],
					new Rectangle(pts[i], frq[0], X_LABEL_W, X_LABEL_H));
		}

	}

	private Label lblV;

	private void createVLabel(IFigure graphArea, int x, int y) {
		lblV = new Label("V, " + I18n.getMessageForKey("Diagramm.XaxisVolume"));
		lblV.setFont(SWTResourceManager.getFont("Segoe UI", 10,
				SWT.BOLD));
		lblV.setForegroundColor(ColorConstants.black);
		graphArea.add(lblV);
		graphArea.setConstraint(lblV, new Rectangle(x, y, 40, 20));
	}

	/**
	 * Returns null until setvText is called, even though the label starts with the localized
	 * title.
	 */
	public String getvText() {
		return vText;
	}

	public void setvText(String vText) {
		// This relies on lblV, which the constructor always creates through createVLabel.
		this.vText = vText;
		this.lblV.setText(vText);
	}

	private String vText;

}
