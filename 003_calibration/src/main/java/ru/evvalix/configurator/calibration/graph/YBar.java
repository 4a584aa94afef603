/*
 * Draws the vertical axis of a diagram as a draw2d polyline and places value labels beside it on a
 * content panel. The constructor builds the line from pixel coordinate arrays and adds one tick
 * label per y entry, reading the values from ScaledValues. It also creates an "N" caption label
 * whose text can later be replaced through setnText.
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

public class YBar extends Polyline{

	private static final int Y_LABEL_W = 40;
	private static final int Y_LABEL_H = 10;
	double xSpan;
	double ySpan;
	int xOffset;
	String[] labelData = null;
	ScaledValues scaledValues = null;
	private Label lblN;
	private String nText;
	
	public YBar(IFigure contentPanel, ScaledValues scaledVal, int x[], int y[]){
		this.xSpan = DiagrammConstants.xSpan;
		this.ySpan = DiagrammConstants.ySpan + DiagrammConstants.xOffset;
		this.xOffset = DiagrammConstants.xOffset;
		this.labelData = null;
		this.scaledValues = null;
		try {
			this.scaledValues = scaledVal;
			setLineWidth(2);
			setLineStyle(Graphics.LINE_SOLID);			
			setForegroundColor(DiagrammConstants.yAxisColor);
			
			createNLabel(contentPanel);

			// The line starts at the far end of the x array on the first y row, so the first
			// segment runs horizontally back to x[0]; for x={40,100,160}, y={300,250,200} the
			// points are (160,300),(40,300),(40,250),(40,200),(40,150).
			Point ptN = new Point(x[x.length - 1], y[0]);
			// In draw2d, y grows downward, so subtracting 50 extends the axis 50 pixels above the
			// last tick.
			Point ptM = new Point(x[0], y[y.length - 1] - 50);
			
			PointList points2 = new PointList();
			points2.addPoint(ptN);
			for (int i = 0; i < y.length; i++){
				points2.addPoint(x[0],y[i]);
			}
			points2.addPoint(ptM);
			
			setPoints(points2);

			Label[] labels = new Label[y.length];
			for(int i = 0; i < y.length; i++){
				// getYPoints must have at least y.length entries; an exception here is caught
				// below and the remaining labels are not added.
				int yValue = scaledValues.getYPoints()[i];
				String s = "";
				// Zero and negative values get empty label text: 0 gives "", 25 gives "25".
				if (yValue > 0) {
					s += yValue;
				}
				labels[i] = new Label(s);
				labels[i].setForegroundColor(ColorConstants.black);
				contentPanel.add(labels[i]);
				// Each 40x10 box ends 5 pixels right of the axis; with x[0]=40 it spans x 5 to 45,
				// top edge at y[i].
				contentPanel.setConstraint(labels[i], new Rectangle(x[0] - Y_LABEL_W + 5 , y[i], Y_LABEL_W, Y_LABEL_H));	
				
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	
	}

	private void createNLabel(IFigure contentPanel) {
		lblN = new Label("N");
		lblN.setFont(SWTResourceManager.getFont("Segoe UI", 10, SWT.BOLD));
		lblN.setForegroundColor(ColorConstants.black);
		contentPanel.add(lblN);
		// The caption is placed from xOffset in DiagrammConstants, 50 pixels right of it and 5
		// from the top.
		contentPanel.setConstraint(lblN, new Rectangle(xOffset + 50, 5, 40, 20));
	}

	

	/**
	 * Returns only text set through setnText; it stays null while the label still shows the
	 * initial "N".
	 */
	public String getnText() {
		return nText;
	}

	/**
	 * Relies on the constructor having created lblN; it updates both the stored text and the
	 * visible label.
	 */
	public void setnText(String nText) {
		this.nText = nText;
		lblN.setText(nText);
	}

}
