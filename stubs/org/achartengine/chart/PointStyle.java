// Part of a small replacement for the AChartEngine chart library (no registry here serves it):
// the shapes a line chart draws its points in.
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE, DIAMOND
}
