// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// the axes, grid, labels and titles of a line chart.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	public boolean applyBackgroundColor;
	public int backgroundColor = Color.BLACK;
	public int marginsColor = Color.TRANSPARENT;
	public int axesColor = Color.LTGRAY;
	public float axisTitleTextSize = 12;
	/**
	 * This value is stored but nothing reads it, because this stub's LineChart draws no chart
	 * title, unlike AChartEngine, which draws the title at this size.
	 */
	public float chartTitleTextSize = 15;
	public int xLabels = 5;
	public int yLabels = 5;
	public boolean showGrid;
	public int gridColor = Color.argb(75, 200, 200, 200);
	public Paint.Align xLabelsAlign = Paint.Align.CENTER;
	public Paint.Align yLabelsAlign = Paint.Align.CENTER;
	public String xTitle = "";
	public String yTitle = "";
	/** top, left, bottom, right */
	public int[] margins = { 20, 30, 10, 20 };
	public float pointSize = 3;
	public double yAxisMin = Double.NaN;
	public double yAxisMax = Double.NaN;

	public void setApplyBackgroundColor(boolean apply) {
		applyBackgroundColor = apply;
	}

	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public void setAxesColor(int color) {
		axesColor = color;
	}

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public void setChartTitleTextSize(float size) {
		chartTitleTextSize = size;
	}

	public void setXLabels(int count) {
		xLabels = count;
	}

	public void setYLabels(int count) {
		yLabels = count;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public void setGridColor(int color) {
		gridColor = color;
	}

	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public void setXTitle(String title) {
		xTitle = title;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}
}
