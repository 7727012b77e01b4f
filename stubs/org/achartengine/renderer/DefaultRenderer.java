// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// the settings of a whole chart and its series renderers.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<SimpleSeriesRenderer>();
	public float startAngle;
	public boolean displayValues;
	public boolean clickEnabled;
	public int labelsColor = Color.LTGRAY;
	public float labelsTextSize = 10;
	public float legendTextSize = 12;

	public void setStartAngle(float angle) {
		startAngle = angle;
	}

	public void setDisplayValues(boolean display) {
		displayValues = display;
	}

	public void setClickEnabled(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setLabelsColor(int color) {
		labelsColor = color;
	}

	public void setLabelsTextSize(float size) {
		labelsTextSize = size;
	}

	public void setLegendTextSize(float size) {
		legendTextSize = size;
	}

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		mRenderers.add(renderer);
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return mRenderers.get(index);
	}

	public void removeAllRenderers() {
		mRenderers.clear();
	}
}
