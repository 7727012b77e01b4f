// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// how one line of a line chart and its points are drawn.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
	public PointStyle pointStyle = PointStyle.CIRCLE;
	public boolean fillPoints;
	public float lineWidth = 1;

	public void setPointStyle(PointStyle style) {
		pointStyle = style;
	}

	public void setFillPoints(boolean fill) {
		fillPoints = fill;
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}
}
