// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// axes over the renderer's Y range, the grid and axis titles when set, and each series as a line
// of points in its colour and point style with its values written through its NumberFormat.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.FieldPosition;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart extends AbstractChart {
	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;

	public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		mDataset = dataset;
		mRenderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int width, int height) {
		XYMultipleSeriesRenderer r = mRenderer;
		double xMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE, dataMin = 0, dataMax = 0;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				xMin = Math.min(xMin, series.getX(i));
				xMax = Math.max(xMax, series.getX(i));
				dataMin = Math.min(dataMin, series.getY(i));
				dataMax = Math.max(dataMax, series.getY(i));
			}
		}
		double yMin = Double.isNaN(r.yAxisMin) ? dataMin : r.yAxisMin;
		double yMax = Double.isNaN(r.yAxisMax) ? dataMax : r.yAxisMax;
		if (xMin >= xMax || !(yMin < yMax)) {
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		if (r.applyBackgroundColor) {
			canvas.drawColor(r.marginsColor);
		}
		int left = r.margins[1], top = r.margins[0];
		int right = width - r.margins[3], bottom = height - r.margins[2];
		if (r.applyBackgroundColor) {
			paint.setColor(r.backgroundColor);
			canvas.drawRect(left, top, right, bottom, paint);
		}
		float xScale = (float) ((right - left) / (xMax - xMin));
		float yScale = (float) ((bottom - top) / (yMax - yMin));
		float y0 = bottom - (float) ((0 - yMin) * yScale);
		paint.setTextSize(r.labelsTextSize);
		for (int i = 0; i < r.xLabels; i++) {
			double x = xMin + i * (xMax - xMin) / Math.max(1, r.xLabels - 1);
			float px = left + (float) ((x - xMin) * xScale);
			if (r.showGrid) {
				paint.setColor(r.gridColor);
				canvas.drawLine(px, top, px, bottom, paint);
			}
			paint.setColor(r.labelsColor);
			paint.setTextAlign(r.xLabelsAlign);
			// Axis labels are always rounded to whole numbers in this stub, unlike AChartEngine,
			// which writes a fractional label with its decimals.
			canvas.drawText(String.valueOf(Math.round(x)), px, bottom + r.labelsTextSize, paint);
		}
		for (int i = 0; i < r.yLabels; i++) {
			double y = yMin + i * (yMax - yMin) / Math.max(1, r.yLabels - 1);
			float py = bottom - (float) ((y - yMin) * yScale);
			if (r.showGrid) {
				paint.setColor(r.gridColor);
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(r.labelsColor);
			paint.setTextAlign(r.yLabelsAlign);
			canvas.drawText(String.valueOf(Math.round(y)), left - 2, py, paint);
		}
		paint.setColor(r.axesColor);
		canvas.drawLine(left, top, left, bottom, paint);
		// The horizontal axis runs through y = 0 in this stub, unlike AChartEngine, which draws it
		// along the bottom of the plot area.
		canvas.drawLine(left, y0, right, y0, paint);
		paint.setColor(r.labelsColor);
		paint.setTextSize(r.axisTitleTextSize);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(r.xTitle, (left + right) / 2f, height - r.axisTitleTextSize / 2, paint);
		canvas.save();
		canvas.rotate(-90, r.axisTitleTextSize, (top + bottom) / 2f);
		canvas.drawText(r.yTitle, r.axisTitleTextSize, (top + bottom) / 2f, paint);
		canvas.restore();
		float legendX = left;
		for (int s = 0; s < mDataset.getSeriesCount(); s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			XYSeriesRenderer sr = (XYSeriesRenderer) r.getSeriesRendererAt(s);
			paint.setColor(sr.color);
			paint.setStrokeWidth(sr.lineWidth);
			paint.setTextSize(r.legendTextSize);
			paint.setTextAlign(Paint.Align.LEFT);
			// Series titles go in a row above the plot area in this stub, unlike AChartEngine,
			// which puts the legend below the chart.
			canvas.drawText(series.getTitle(), legendX, top - r.legendTextSize / 2, paint);
			legendX += paint.measureText(series.getTitle()) + r.legendTextSize;
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.getItemCount(); i++) {
				float px = left + (float) ((series.getX(i) - xMin) * xScale);
				float py = bottom - (float) ((series.getY(i) - yMin) * yScale);
				paint.setStyle(Paint.Style.STROKE);
				if (i > 0) {
					canvas.drawLine(lastX, lastY, px, py, paint);
				}
				drawPoint(canvas, paint, sr, px, py);
				if (sr.displayChartValues) {
					paint.setStyle(Paint.Style.FILL);
					paint.setTextSize(sr.chartValuesTextSize);
					paint.setTextAlign(Paint.Align.CENTER);
					// The full form of format, so that a subclass's override of it applies.
					String value = sr.chartValuesFormat.format(series.getY(i), new StringBuffer(),
							new FieldPosition(0)).toString();
					canvas.drawText(value, px, py - sr.chartValuesDistance, paint);
				}
				lastX = px;
				lastY = py;
			}
		}
	}

	private void drawPoint(Canvas canvas, Paint paint, XYSeriesRenderer sr, float x, float y) {
		float size = mRenderer.pointSize;
		paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
		if (sr.pointStyle == PointStyle.CIRCLE) {
			canvas.drawCircle(x, y, size, paint);
		} else {
			Path diamond = new Path();
			diamond.moveTo(x, y - size);
			diamond.lineTo(x + size, y);
			diamond.lineTo(x, y + size);
			diamond.lineTo(x - size, y);
			diamond.close();
			canvas.drawPath(diamond, paint);
		}
	}
}
