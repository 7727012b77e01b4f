// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// how one series, or one pie slice, is drawn.
package org.achartengine.renderer;

import java.text.NumberFormat;

public class SimpleSeriesRenderer {
	public int color;
	public boolean highlighted;
	public boolean displayChartValues;
	public float chartValuesDistance;
	public float chartValuesTextSize = 10;
	public NumberFormat chartValuesFormat = NumberFormat.getNumberInstance();

	public void setColor(int color) {
		this.color = color;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setDisplayChartValues(boolean display) {
		displayChartValues = display;
	}

	public void setDisplayChartValuesDistance(int distance) {
		chartValuesDistance = distance;
	}

	public void setChartValuesTextSize(float size) {
		chartValuesTextSize = size;
	}

	public void setChartValuesFormat(NumberFormat format) {
		chartValuesFormat = format;
	}
}
