// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// the item of a series under a touch.
package org.achartengine.model;

public class SeriesSelection {
	private final int mPointIndex;

	public SeriesSelection(int pointIndex) {
		mPointIndex = pointIndex;
	}

	public int getPointIndex() {
		return mPointIndex;
	}
}
