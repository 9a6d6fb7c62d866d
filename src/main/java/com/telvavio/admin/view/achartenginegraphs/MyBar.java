/*
 * Turns one list of statistics rows into a single-series bar chart view. init stores the title
 * text in the title field, builds one value array and one label array from the rows, gets colours
 * from ColorHelper, then builds the renderer, the dataset and the view through ChartFactory.
 * buildCategoryRenderer and buildMultipleCategoryDataset both read the title field, so they rely
 * on init having set it first. The value and label rules pick their branch from the runtime class
 * of the first row and from the title text, so one list is expected to hold one kind of row.
 */
package com.telvavio.admin.view.achartenginegraphs;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDateData;
import com.cyrevik.exadssdk.model.statistics.StatsDategoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisherData;
import com.telvavio.admin.helper.ColorHelper;
import com.telvavio.admin.utils.CalculUtils;
import com.telvavio.admin.wachartengine.ChartFactory;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MyBar<T extends StatsDataGeneric> {	
	/**
	 * Set by init and read by buildCategoryRenderer and buildMultipleCategoryDataset to choose
	 * legend visibility and series names; a null title passed to init becomes the text "null"
	 * here.
	 */
	private String title;
	public GraphicalView init(Activity activity, ArrayList<T> stats, CharSequence t) {
		GraphicalView view = null;

		// An empty list returns a null view, so callers must handle null.
		if (stats.size() > 0) {
			this.title = t+"";
			List<double[]> values = new ArrayList<double[]>();
			List<String[]> titles = new ArrayList<String[]>();
			// Each list gets exactly one array, the single bar series.
			values.add(doTabValue(stats, t));
			titles.add(doTabTitle(stats, t));
			int[] colors = doColorValue(stats);

			// Colours and labels are computed before the renderer because it reads colors[0] and
			// the first label array.
			XYMultipleSeriesRenderer renderer = buildCategoryRenderer(colors, titles);
			view = createBar(activity, t, values, renderer);
		}
		return view;
	}	
	public GraphicalView createBar(Activity activity, CharSequence title, List<double[]> tabValues, XYMultipleSeriesRenderer renderer ) {
		XYMultipleSeriesDataset dataset = buildMultipleCategoryDataset(title, tabValues);
		BarChart.Type type = BarChart.Type.DEFAULT;		
		return ChartFactory.getBarChartView(activity, dataset, renderer, type);
	}

	public int[] doColorValue(ArrayList<T> stats) {
		ColorHelper<T> colorHelper = new ColorHelper<T>();
		return colorHelper.doColorValue(stats);
	}

	/**
	 * Returns one bar height per row, or null for a null or empty list. Every row starts from
	 * getValue() / 100, and the branches below may replace that according to the first row's class
	 * and the title; with StatsGraphData rows and title "Clicks", for example, the height is
	 * getClicks(). If the first row is null, the loop is skipped and an all-zero array is
	 * returned.
	 */
	public double[] doTabValue(ArrayList<T> stats, CharSequence t) {
		double[] values = null;

		if (stats != null && !stats.isEmpty()) {
			values = new double[stats.size()];
			// Only the first row's class is tested, so every later row is read with the same rule.
			T classe = stats.get(0);
			if (classe != null) {
				for (int i = 0; i < stats.size(); i++) {
					values[i] = (stats.get(i)).getValue() / 100;
					
					if(classe instanceof  StatsGraphPublisherData){
						if(TextUtils.equals(t, "GRAPH_PUBLISHER_LAST_6_MONTH")){
							values[i] =(stats.get(i)).getValue() / 100000000;
						}
					}

					if(classe instanceof  StatsGraphData) {
						if(TextUtils.equals(t, "GRAPH_ADVERTISER_LAST_6_MONTH")){
							values[i] =(stats.get(i)).getValue() / 100000;
						}
						else if(TextUtils.equals(t, "Clicks")){
							values[i] = stats.get(i).getClicks();
						} 
						else if(TextUtils.equals(t, "Budget")){
							values[i] = (stats.get(i)).getValue() / 100;
						} 
						else if(TextUtils.equals(t, "Impressions")){
							values[i] = stats.get(i).getHits();
						} 
						else if(TextUtils.equals(t, "CTR")){						
							values[i] = CalculUtils.ctr(stats.get(i).getClicks(),stats.get(i).getHits());
						} 
					}
				}
			}
		}
		return values;
	}
	/**
	 * Builds one x-axis label per row, or null for a null or empty list or a null first row. The
	 * default label is the row's date text, or an empty label when there is no date. The branches
	 * below overwrite that default: StatsDategoalsData and StatsDateData rows are numbered from 1,
	 * the publisher six-month title uses the raw date, and StatsGraphData rows with a metric title
	 * are numbered from 0, e.g. "0", "1", "2" for three rows.
	 */
	public String[] doTabTitle(ArrayList<T> stats, CharSequence t) {
		String[] values = null;

		if (stats != null && !stats.isEmpty()) {
			values = new String[stats.size()];			
			T classe = stats.get(0);
			if (classe != null) {
				for (int i = 0; i < stats.size(); i++){
					if ((stats.get(i)).getDdate() != null) {
						// A result of -1 keeps the raw date text; any other result becomes the
						// label number.
						int isDate = DateHelper.isValidDate((stats.get(i)).getDdate());
						if (isDate == -1) {
							values[i] = "" + (stats.get(i)).getDdate();
						} else {
							values[i] = "" + isDate;
						}
					} else {
						values[i] = "";
					}
					if(classe instanceof  StatsDategoalsData) {
						values[i] = "" + (i+1);
					}	
					if(classe instanceof  StatsDateData) {
						values[i] = "" + (i+1);	
					}

					if(classe instanceof  StatsGraphPublisherData){
						if(TextUtils.equals(t, "GRAPH_PUBLISHER_LAST_6_MONTH")){
							values[i] = (stats.get(i)).getDdate();
						}
					}
					if(classe instanceof  StatsGraphData) {
						if(TextUtils.equals(t, "GRAPH_ADVERTISER_LAST_6_MONTH")){		
							// each date label is placed one slot to the right
							if(i+1 < stats.size()) {
							values[i+1] = (stats.get(i)).getDdate();
						}
						}
						if(TextUtils.equals(t, "Clicks")){
							values[i] = ""+i;
						} 
						if(TextUtils.equals(t, "Goals")){
							values[i] = ""+i;	
						} 
						if(TextUtils.equals(t, "Budget")){
							values[i] = ""+i;
						} 
						if(TextUtils.equals(t, "Impressions")){
							values[i] = ""+i;
						} 
						if(TextUtils.equals(t, "CTR")){						
							values[i] = ""+i;
						} 
						if(TextUtils.equals(t, "eCPA")){	
							values[i] = ""+i;
						} 
					}

				}
			} else {
				values = null;
			}
		}
		return values;
	}	
	/**
	 * Configures a single-series renderer that reads only colors[0] and the first label array, so
	 * colors must be non-empty and that array non-null.
	 */
	public XYMultipleSeriesRenderer buildCategoryRenderer(int[] colors, List<String[]> tabTitles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		

	    renderer.setLabelsTextSize(20);
	    renderer.setLegendTextSize(20);
	    
	    renderer.setZoomRate(1.1f);
	    renderer.setZoomRate(0.75f);
	    
	    renderer.setPanEnabled(false);
	    renderer.setExternalZoomEnabled(false);
	    renderer.setPanEnabled(false);
	    renderer.setAntialiasing(true);
	    renderer.setClickEnabled(false);
	    renderer.setFitLegend(false);
	    renderer.setInScroll(false);
	    
	    // The legend appears only for the two six-month titles, whose series names carry the unit
	    // note set in buildMultipleCategoryDataset.
	    if(TextUtils.equals(title,"GRAPH_ADVERTISER_LAST_6_MONTH") || TextUtils.equals(title,"GRAPH_PUBLISHER_LAST_6_MONTH")  ) {
	    	renderer.setShowLegend(true);
	    }
	    else {
	    	renderer.setShowLegend(false);
	    }
	    // Zero numeric x labels, so only the text labels added below show on the x axis.
	    renderer.setXLabels(0);
	    renderer.setMargins(new int[]{20, 50, 20, 20});	    
	    // Labels go at x = i + 1, the 1-based positions that CategorySeries.toXYSeries gives the
	    // bars; with labels {"a","b"}, "a" sits under the first bar at x 1.
	    for(int i = 0 ; i <tabTitles.get(0).length ; i++){
	    	renderer.addXTextLabel(i+1, tabTitles.get(0)[i]);	    	
	    }
	    XYSeriesRenderer r = new XYSeriesRenderer();
	    r.setColor(colors[0]);
	    r.setHighlighted(true);
	    r.setStroke(BasicStroke.DASHED);
	    renderer.addSeriesRenderer(r);

	    renderer.setBarSpacing(0.5);
	    renderer.setApplyBackgroundColor(false);
	    renderer.setMarginsColor(Color.WHITE);
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		return renderer;
	}

	/**
	 * Makes one series per value array, named by the title argument plus the index, e.g. "Budget
	 * 0". For the six-month titles, which are checked against the title field and not the
	 * argument, that name is replaced by a revenue legend text.
	 */
	public XYMultipleSeriesDataset buildMultipleCategoryDataset(CharSequence titles, List<double[]> values) {
		XYMultipleSeriesDataset dataset = new  XYMultipleSeriesDataset();

		for (int j = 0; j < values.size(); j++) {
			CategorySeries series = new  CategorySeries(titles+" "+j );
			if(TextUtils.equals(title,"GRAPH_ADVERTISER_LAST_6_MONTH")) {
				series = new  CategorySeries("Revenues (values are in 100000's)");
			}
			if(TextUtils.equals(title,"GRAPH_PUBLISHER_LAST_6_MONTH")) {
				series = new  CategorySeries("Revenues (values are in 1000000's)");
			}
			
			for (int i=0; i< values.get(j).length ; i++) {
				series.add(values.get(j)[i]);
			}

			// Category values are turned into x/y points before they join the dataset.
			dataset.addSeries( series.toXYSeries());
		}
		return dataset;
	} 

}
