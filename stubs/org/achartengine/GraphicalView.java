// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// the view that draws a chart and remembers the last touch for getCurrentSeriesAndPoint.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;
import org.achartengine.model.SeriesSelection;

public class GraphicalView extends View {
	private final AbstractChart mChart;
	private float mTouchX = -1, mTouchY = -1;

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		mChart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mChart.draw(canvas, getWidth(), getHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTouchX = event.getX();
		mTouchY = event.getY();
		return super.onTouchEvent(event);
	}

	public SeriesSelection getCurrentSeriesAndPoint() {
		return mChart.getSeriesSelection(mTouchX, mTouchY);
	}

	public void repaint() {
		invalidate();
	}
}
