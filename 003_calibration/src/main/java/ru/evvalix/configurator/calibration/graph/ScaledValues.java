/*
 * Holds the diagram's axis ranges and derives an integer step and a list of tick values for each
 * axis. The constructor fixes the steps once from the bounds. Later setter calls do not recompute
 * them, so the steps and points can go stale. The address map is copied in and returned as the
 * live map.
 */
package ru.evvalix.configurator.calibration.graph;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

public class ScaledValues {
	/**
	 * There is one more point than squares, because n squares need n+1 boundaries.
	 */
	private int ysquares = DiagrammConstants.ySquares + 1;
	private int xsquares = DiagrammConstants.xSquares + 1;
	private Double yScaleLow; // Y original dimensions constraints
	private Double xScaleLow; // X original dimensions constraints
	private Double yScaleHigh; // Y original dimensions constraints
	private Double xScaleHigh; // X original dimensions constraints
	private int xScaleStep; // scale equal step
	private int yScaleStep; // scale equal step
	private TreeMap<Integer, Integer> addressesList = new TreeMap<Integer, Integer>();

	public ScaledValues(Double xScaleLow, Double xScaleHigh, Double yScaleLow,
			Double yScaleHigh) {
		super();
		setxScaleLow(xScaleLow);
		setxScaleHigh(xScaleHigh);
		// The low bound must be set before this line, because the step reads it back. The division
		// is truncated: with 10 squares, low 0 and high 1005, the step is 100.
		setxScaleStep((int) ((getxScaleHigh() - getxScaleLow()) / DiagrammConstants.xSquares));
		setyScaleLow(yScaleLow);
		// the upper Y bound is always the fixed sensor maximum
		setyScaleHigh(4095.0);
		setyScaleStep((int) ((getyScaleHigh() - getyScaleLow()) / DiagrammConstants.ySquares));
	}

	/**
	 * Starts at the truncated low bound and adds the step once per square. Because the step is
	 * truncated, the last point can fall short of the high bound: in the earlier example, the
	 * points run 0, 100, up to 1000, not 1005. A null low bound throws on unboxing.
	 */
	public int[] getYPoints() {
		int[] pts = new int[ysquares];
		pts[0] = getyScaleLow().intValue();
		for (int i = 0; i < ysquares - 1; i++) {
			pts[i + 1] = pts[i] + getyScaleStep();
		}
		return pts;
	}

	public int[] getXPoints() {
		int[] pts = new int[xsquares];
		pts[0] = getxScaleLow().intValue();
		for (int i = 0; i < xsquares - 1; i++) {
			pts[i + 1] = pts[i] + getxScaleStep();
		}
		return pts;
	}

	public Double getyScaleLow() {
		return yScaleLow;
	}

	public void setyScaleLow(Double yScaleLow) {
		this.yScaleLow = yScaleLow;
	}

	public Double getxScaleLow() {
		return xScaleLow;
	}

	public void setxScaleLow(Double xScaleLow) {
		this.xScaleLow = xScaleLow;
	}

	public Double getyScaleHigh() {
		return yScaleHigh;
	}

	public void setyScaleHigh(Double yScaleHigh) {
		this.yScaleHigh = yScaleHigh;
	}

	public Double getxScaleHigh() {
		return xScaleHigh;
	}

	public void setxScaleHigh(Double xScaleHigh) {
		this.xScaleHigh = xScaleHigh;
	}

	public int getxScaleStep() {
		return xScaleStep;
	}

	public void setxScaleStep(int xScaleStep) {
		this.xScaleStep = xScaleStep;
	}

	public int getyScaleStep() {
		return yScaleStep;
	}

	public void setyScaleStep(int yScaleStep) {
		this.yScaleStep = yScaleStep;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Lists every declared field by reflection, including the point counts and the address
		// map, and then appends both point arrays.
		for (Field f : getClass().getDeclaredFields()) {
			sb.append(f.getName() + "=");

			try {
				if (f.getType().equals(Double.class)) {
					sb.append(f.get(this));
				} else if (f.getType().equals(Integer.class)) {
					sb.append(f.get(this));
				} else {
					sb.append(f.get(this));
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			sb.append(";");
		}

		StringBuilder arr = new StringBuilder();
		arr.append("X points:[");
		for (int n : getXPoints()) {
			arr.append(n);
			arr.append(",");
		}
		// Drops the trailing comma. There is always at least one point, so a comma is always
		// present.
		arr.deleteCharAt(arr.lastIndexOf(","));
		arr.append("];");

		arr.append("Y points:[");
		for (int n : getYPoints()) {
			arr.append(n);
			arr.append(",");
		}
		arr.deleteCharAt(arr.lastIndexOf(","));
		arr.append("];");

		return this.getClass().getSimpleName() + ":[" + sb + "]" + arr;

	}

	public TreeMap<Integer, Integer> getAddressesList() {
		return addressesList;
	}

	public void setAddressesList(TreeMap<Integer, Integer> addressesList) {
		// Copies the entries into a new map, so later changes to the caller's map do not reach
		// this one. A null argument throws.
		this.addressesList = new TreeMap<>();
		for (Map.Entry<Integer, Integer> entry : addressesList.entrySet()) {
			this.addressesList.put(entry.getKey(), entry.getValue());
		}
	}

}
