package com.telvavio.admin.wachartengine;

import android.content.Context;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.CombinedXYChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Builds the achartengine views of the bar and combined graphs (view/achartenginegraphs).
 */
public class ChartFactory {

	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		return new GraphicalView(context, new BarChart(dataset, renderer, type));
	}

	/**
	 * types[i] is the chart type of series i, e.g. {"Bar", "Line"}.
	 */
	public static GraphicalView getCombinedXYChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String[] types) {
		return new GraphicalView(context, new CombinedXYChart(dataset, renderer, types));
	}
}
