// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// a chart that draws itself into a view's area.
package org.achartengine.chart;

import android.graphics.Canvas;

import org.achartengine.model.SeriesSelection;

public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int width, int height);

	/** The item under the point (x, y), or null. */
	public SeriesSelection getSeriesSelection(float x, float y) {
		return null;
	}
}
