package ru.evvalix.configurator.calibration.graph;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.Polyline;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationDataWrapper;
import ru.evvalix.configurator.sensor.workflow.calibration.model.CalibrationVolumeRecord;

/**
 * Draws the calibration of one tank: volume along X, sensor level N along Y, one coloured line of
 * dots per sensor over a grid of DiagrammConstants.xSquares by ySquares cells.
 */
public class DiagrammGraphXYPlotter {

	/** Pixel position of the Y axis and of the top of the grid. */
	static final int X0 = DiagrammConstants.xOffset + DiagrammConstants.Y_AXIS_LEGEND_OFFSET;
	static final int Y_TOP = DiagrammConstants.yOffset + DiagrammConstants.Y_AXIS_ADDON;

	private final IFigure contentPanel = new Figure();
	private CalibrationDataWrapper data;

	public DiagrammGraphXYPlotter(Composite parent) {
		FigureCanvas canvas = new FigureCanvas(parent, SWT.DOUBLE_BUFFERED);
		canvas.setBackground(ColorConstants.white);
		contentPanel.setLayoutManager(new XYLayout());
		canvas.setContents(contentPanel);
	}

	public void setData(CalibrationDataWrapper data) {
		this.data = data;
	}

	public void plot() {
		// plot() reads the data given to setData, so setData must come first.
		Map<Integer, CalibrationVolumeRecord> records = data.getDirtyCalibrationVolumeRecordMap();
		Map<Integer, Integer> addresses = data.getAddressesList();
		List<Double> levels = new ArrayList<Double>();
		// The Y range covers every reading of every attached sensor. Sensor numbers start at 1 and
		// indications at 0, hence the sensor - 1; missing readings do not widen the range.
		for (CalibrationVolumeRecord rec : records.values())
			for (int sensor : addresses.keySet())
				if (rec.getIndicationByNumber(sensor - 1) != null)
					levels.add(rec.getIndicationByNumber(sensor - 1));
		Integer[] volumes = records.keySet().toArray(new Integer[0]);
		Double[] n = levels.toArray(new Double[0]);
		// With no readings at all, the Y range is 0..0, so every dot sits on the X axis.
		ScaledValues scale = new ScaledValues(DiagrammUtils.getMinimum(volumes), DiagrammUtils.getMaximum(volumes),
				n.length == 0 ? 0.0 : DiagrammUtils.getMinimum(n), n.length == 0 ? 0.0 : DiagrammUtils.getMaximum(n));
		scale.setAddressesList(data.getAddressesList());

		// xSquares cells need xSquares + 1 grid lines, one more than the cells.
		int[] xs = new int[DiagrammConstants.xSquares + 1];
		int[] ys = new int[DiagrammConstants.ySquares + 1];
		for (int i = 0; i < xs.length; i++)
			xs[i] = getX(scale, scale.getXPoints()[i]);
		for (int i = 0; i < ys.length; i++)
			ys[i] = getY(scale, scale.getYPoints()[i]);
		// Vertical lines span the rows of the first and last Y grid points, and horizontal lines
		// span the first and last X columns.
		for (int x : xs)
			addLine(DiagrammConstants.gridColor, x, ys[0], x, ys[ys.length - 1]);
		for (int y : ys)
			addLine(DiagrammConstants.gridColor, xs[0], y, xs[xs.length - 1], y);
		contentPanel.add(new XBar(contentPanel, scale, xs, new int[] { ys[0] }));
		contentPanel.add(new YBar(contentPanel, scale, xs, ys));

		// one line of dots per sensor, with its address in the same colour as a legend
		int legendY = DiagrammConstants.yOffset;
		for (Map.Entry<Integer, Integer> sensor : scale.getAddressesList().entrySet()) {
			PointList pl = new PointList();
			for (CalibrationVolumeRecord rec : records.values()) {
				// A record with no reading for this sensor adds no dot, and its line joins only
				// the readings present.
				Double level = rec.getIndicationByNumber(sensor.getKey() - 1);
				if (level == null)
					continue;
				int x = getX(scale, rec.getVolume()), y = getY(scale, level);
				pl.addPoint(x, y);
				ColoredDot dot = new ColoredDot(DiagrammConstants.getColour(sensor.getKey()));
				contentPanel.add(dot);
				// A 3 x 3 px box whose top left is one pixel up and left of (x, y) centres the dot
				// on the point.
				contentPanel.setConstraint(dot, new Rectangle(x - 1, y - 1, 3, 3));
			}
			Polyline line = new Polyline();
			line.setForegroundColor(DiagrammConstants.getColour(sensor.getKey()));
			line.setPoints(pl);
			contentPanel.add(line);
			Label legend = new Label(String.valueOf(sensor.getValue()));
			legend.setForegroundColor(DiagrammConstants.getColour(sensor.getKey()));
			contentPanel.add(legend);
			// Legends sit 50 px right of the last vertical grid line.
			contentPanel.setConstraint(legend, new Rectangle(xs[xs.length - 1] + 50, legendY += 15, 40, 15));
		}
	}

	private void addLine(Color color, int x1, int y1, int x2, int y2) {
		Polyline line = new Polyline();
		line.setForegroundColor(color);
		line.addPoint(new Point(x1, y1));
		line.addPoint(new Point(x2, y2));
		contentPanel.add(line);
	}

	/**
	 * A volume's pixel column: the scale's grid points fall on the grid lines, xSpan / xSquares
	 * pixels apart, and values between them in proportion.
	 */
	static int getX(ScaledValues scale, double volume) {
		// For example, a step of 100 litres with 50 px cells puts a volume 250 above the low end
		// at X0 + 125.
		return X0 + toPixels(volume - scale.getxScaleLow(), scale.getxScaleStep(),
				DiagrammConstants.xSpan / DiagrammConstants.xSquares);
	}

	/**
	 * A level's pixel row, counted up from the X axis at the bottom of the grid.
	 */
	static int getY(ScaledValues scale, double level) {
		// Y_TOP + ySpan is the bottom of the grid, so a higher level gives a smaller row.
		return Y_TOP + (int) DiagrammConstants.ySpan - toPixels(level - scale.getyScaleLow(), scale.getyScaleStep(),
				DiagrammConstants.ySpan / DiagrammConstants.ySquares);
	}

	/** A scale of one value (step 0) puts every point on the axis. */
	private static int toPixels(double offset, int step, double cell) {
		// For example, offset 250, step 100 and cell 50.0 give round(125.0) = 125. With a step of
		// 0 there would be a division by zero.
		return step == 0 ? 0 : (int) Math.round(offset * cell / step);
	}
}
