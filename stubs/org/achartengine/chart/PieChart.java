// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// one slice per category, sized by its value, from the start angle, a highlighted slice pulled
// out, each with its name (and value when display values is on).
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import java.text.NumberFormat;

public class PieChart extends AbstractChart {
	private final CategorySeries mSeries;
	private final DefaultRenderer mRenderer;
	private float mCenterX, mCenterY, mRadius;

	public PieChart(CategorySeries series, DefaultRenderer renderer) {
		mSeries = series;
		mRenderer = renderer;
	}

	private double total() {
		double total = 0;
		for (int i = 0; i < mSeries.getItemCount(); i++) {
			total += mSeries.getValue(i);
		}
		return total;
	}

	@Override
	public void draw(Canvas canvas, int width, int height) {
		mCenterX = width / 2f;
		mCenterY = height / 2f;
		mRadius = Math.min(width, height) * 0.3f;
		double total = total();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
		text.setColor(mRenderer.labelsColor);
		text.setTextSize(mRenderer.labelsTextSize);
		text.setTextAlign(Paint.Align.CENTER);
		float angle = mRenderer.startAngle;
		// This stub draws no legend and never reads legendTextSize, unlike AChartEngine, whose pie
		// chart shows a legend by default.
		for (int i = 0; i < mSeries.getItemCount(); i++) {
			SimpleSeriesRenderer r = mRenderer.getSeriesRendererAt(i);
			float sweep = (float) (mSeries.getValue(i) / total * 360);
			double mid = Math.toRadians(angle + sweep / 2);
			float shift = r.highlighted ? mRadius * 0.1f : 0;
			float cx = mCenterX + (float) Math.cos(mid) * shift;
			float cy = mCenterY + (float) Math.sin(mid) * shift;
			paint.setColor(r.color);
			canvas.drawArc(new RectF(cx - mRadius, cy - mRadius, cx + mRadius, cy + mRadius), angle, sweep,
					true, paint);
			String label = mSeries.getCategory(i);
			if (mRenderer.displayValues) {
				label += " " + NumberFormat.getNumberInstance().format(mSeries.getValue(i));
			}
			float labelRadius = mRadius * 1.25f + shift;
			canvas.drawText(label, mCenterX + (float) Math.cos(mid) * labelRadius,
					mCenterY + (float) Math.sin(mid) * labelRadius, text);
			angle += sweep;
		}
	}

	@Override
	public SeriesSelection getSeriesSelection(float x, float y) {
		float dx = x - mCenterX, dy = y - mCenterY;
		if (!mRenderer.clickEnabled || Math.hypot(dx, dy) > mRadius * 1.1f) {
			return null;
		}
		double touched = Math.toDegrees(Math.atan2(dy, dx)) - mRenderer.startAngle;
		touched = ((touched % 360) + 360) % 360;
		double total = total();
		double angle = 0;
		for (int i = 0; i < mSeries.getItemCount(); i++) {
			angle += mSeries.getValue(i) / total * 360;
			if (touched < angle) {
				return new SeriesSelection(i);
			}
		}
		return null;
	}
}
