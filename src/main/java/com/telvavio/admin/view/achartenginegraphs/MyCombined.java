/*
 * Draws two statistics lists on one chart, the first as bars on the left y axis and the second as
 * a line on the right one. init turns each list into a value array and a label array according to
 * its title, gets colours for the first list from ColorHelper, and returns null if either value
 * array is missing. Otherwise the dataset puts series j on scale j, the renderer sets up both
 * scales and the x labels, and createCombi hands both to ChartFactory. The title text decides
 * which statistics class each row is cast to, so a list must hold rows of the class its title
 * expects.
 */
package com.telvavio.admin.view.achartenginegraphs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.cyrevik.exadssdk.model.statistics.StatsCountryData;
import com.cyrevik.exadssdk.model.statistics.StatsDateData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisherData;
import com.cyrevik.exadssdk.model.statistics.StatsHostnameData;
import com.cyrevik.exadssdk.model.statistics.StatsZoneData;
import com.telvavio.admin.helper.ColorHelper;
import com.telvavio.admin.utils.CalculUtils;
import com.telvavio.admin.wachartengine.ChartFactory;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MyCombined<T> {
	
	/**
	 * Both lists should be the same length: x labels come from the first list only, and the points
	 * of both series share x positions 0, 1, 2 and so on.
	 */
	public GraphicalView init(Activity activity, ArrayList<T> stats, ArrayList<T> stats2, CharSequence t, CharSequence t2) {

		List<double[]> values = new ArrayList<double[]>();
		List<String[]> titles = new ArrayList<String[]>();
		
		values.add(doTabValue(stats,t));		
		values.add(doTabValue(stats2,t2));
		
		titles.add(doTabTitle(stats,t));
		titles.add(doTabTitle(stats2,t2));
		
		// Colours come from the first list only; index 0 paints the bars, index 1 the line and the
		// right-axis labels.
		int[] colors = doColorValue(stats);
		// A null or empty list has no values, and then there is no chart.
		if (values.contains(null)) {
			return null;
		}

		// t and t2 travel in a fresh varargs array, so the unit notes appended inside
		// buildMultipleCategoryDataset leave these two values unchanged.
		XYMultipleSeriesDataset dataset = buildMultipleCategoryDataset(values, t, t2);
		XYMultipleSeriesRenderer renderer = buildCategoryRenderer(colors, titles, values);
		return createCombi(activity, values, dataset, renderer, t, t2);
	}
	
	/**
	 * The dataset and renderer must each hold exactly two series, in the same order as the chart
	 * type names.
	 */
	public GraphicalView createCombi(Activity activity, List<double[]> tabValues, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer multipleRenderer,CharSequence... t) {
		// first series is drawn as bars, second as a line
		return ChartFactory.getCombinedXYChartView(activity, dataset, multipleRenderer, new String[]{"Bar", "Line"});
	}

	public int[] doColorValue(ArrayList<T> stats) {
		ColorHelper<T> colorHelper = new ColorHelper<T>();
		return colorHelper.doColorValueCombined(stats);
	}
	
	/**
	 * Returns one value per row, or null for a null or empty list. The title picks the row class
	 * and field, e.g. "Countries" reads StatsCountryData.getHits(). A title that matches no branch
	 * leaves every value at 0, and a row of the wrong class makes the cast throw
	 * ClassCastException.
	 */
	public double[] doTabValue(ArrayList<T> stats,CharSequence t) {
		double[] values = null;

		if (stats != null && !stats.isEmpty()) {
			values = new double[stats.size()];
			for (int i = 0; i < stats.size(); i++) {
				if(TextUtils.equals(t,"Countries")) {
					values[i] = ((StatsCountryData) stats.get(i)).getHits();
				} 
				if(TextUtils.equals(t,"Sites")) {
					values[i] = ((StatsHostnameData) stats.get(i)).getHits();
				} 

				if(TextUtils.equals(t,"Ad zones")) {
					values[i] = ((StatsZoneData) stats.get(i)).getHits();
				} 
				if(TextUtils.equals(t,"Dates")) {
					values[i] = ((StatsDateData) stats.get(i)).getHits();	
				} 


				if(TextUtils.equals(t,"GRAPH_PUBLISHER_LAST_6_MONTH")){
					values[i] = ((StatsGraphPublisherData) stats.get(i)).getValue() / 100;
				}
				if(TextUtils.equals(t,"GRAPH_ADVERTISER_LAST_6_MONTH")){
					values[i] =((StatsGraphData) stats.get(i)).getValue() / 100;
				}
				if(TextUtils.equals(t,"Clicks")){
					values[i] =((StatsGraphData) stats.get(i)).getClicks();
				} 
				if(TextUtils.equals(t,"Budget")){
					values[i] =CalculUtils.cut(((StatsGraphData) stats.get(i)).getValue());			
				}
				if(TextUtils.equals(t,"Impressions")){
					values[i] =CalculUtils.cut(((StatsGraphData) stats.get(i)).getHits());
				} 
				if(TextUtils.equals(t,"CTR")){						
					values[i] =CalculUtils.ctr(((StatsGraphData) stats.get(i)).getClicks(),((StatsGraphData) stats.get(i)).getHits());
				} 
				if(TextUtils.equals(t,"eCPA")){
					values[i] =((StatsGraphData) stats.get(i)).getEcpa();
				} 
				if(TextUtils.equals(t,"Goals")){
					values[i] =((StatsGraphData) stats.get(i)).getGoals();
				}
			}
		}
		return values;
	}
	
	/**
	 * Returns one x label per row, or null for a null or empty list; a title that matches no
	 * branch leaves every label null. "Dates" and the metric titles are numbered from 1, while
	 * "Countries", "Sites" and "Ad zones" use the row's country or id.
	 */
	public String[] doTabTitle(ArrayList<T> stats,CharSequence t) {
		String[] values = null;

		if (stats != null && !stats.isEmpty()) {
			values = new String[stats.size()];
			for (int i = 0; i < stats.size(); i++) {
				if(TextUtils.equals(t,"Countries")) {
					values[i] = ""+((StatsCountryData) stats.get(i)).getCountry();	
				} 
				if(TextUtils.equals(t,"Sites")) {
					values[i] = ""+((StatsHostnameData) stats.get(i)).getIdsite();
				} 

				if(TextUtils.equals(t,"Ad zones")) {
					values[i] = ""+((StatsZoneData) stats.get(i)).getIdzone();
				} 
				if(TextUtils.equals(t,"Dates")) {
					values[i] = ""+(i+1);
				} 
				// For the six-month titles each row's date goes to the next slot: with six rows,
				// slots 1 to 5 get the dates of rows 0 to 4, slot 0 stays null and the last row's
				// date is not used.
				if(TextUtils.equals(t,"GRAPH_PUBLISHER_LAST_6_MONTH")){
					if(i+1 < stats.size()) {
						values[i+1] = ((StatsGraphPublisherData) stats.get(i)).getDdate();
				}
				}
				if(TextUtils.equals(t,"GRAPH_ADVERTISER_LAST_6_MONTH")){
					if(i+1 < stats.size()) {		
						values[i+1] = ((StatsGraphData) stats.get(i)).getDdate();
					}
				}
				if(TextUtils.equals(t,"Clicks")){
					values[i] = ""+(i+1);	
				} 
				if(TextUtils.equals(t,"Goals")){
					values[i] = ""+(i+1);	
				} 
				if(TextUtils.equals(t,"Budget")){
					values[i] = ""+(i+1);	
				} 
				if(TextUtils.equals(t,"Impressions")){
					values[i] = ""+(i+1);	
				} 
				if(TextUtils.equals(t,"CTR")){						
					values[i] = ""+(i+1);	
				} 
				if(TextUtils.equals(t,"eCPA")){	
					values[i] = ""+(i+1);	
				} 
			}
		}
		return values;
	}

	/**
	 * Sets up a two-scale renderer, with series 0 (bars) on scale 0 and the left axis and series 1
	 * (line) on scale 1 and the right axis, matching the scale numbers that
	 * buildMultipleCategoryDataset gives each XYSeries.
	 */
	public XYMultipleSeriesRenderer buildCategoryRenderer(int[] colors, List<String[]> tabTitles, List<double[]> values) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(2);
		
		renderer.setLabelsTextSize(20);
		renderer.setZoomRate(1.1f);
	    renderer.setExternalZoomEnabled(false);
	    renderer.setAntialiasing(true);
	    renderer.setClickEnabled(false);
	    renderer.setFitLegend(false);
	    renderer.setInScroll(false);
	    	    
	    renderer.setShowLegend(true);
	    renderer.setLegendTextSize(20);
	    renderer.setMargins(new int[]{20, 50, 20, 20});
	    // No numeric x labels; only the text labels added at the end show.
	    renderer.setXLabels(0);
	    
	    XYSeriesRenderer r = new XYSeriesRenderer();
	    // colors[0] is applied when at least one colour exists; otherwise the bar series keeps
	    // the renderer default.
	    if(colors.length>0)
	    	r.setColor(colors[0]);
	    r.setHighlighted(true);

	    XYSeriesRenderer r2 = new XYSeriesRenderer();
	    // colors[1] is applied when at least two colours exist.
	    if(colors.length>1) 
	    	r2.setColor(colors[1]);
	    
	    r2.setHighlighted(false);
	    r2.setStroke(BasicStroke.SOLID);	    
	    r2.setLineWidth(4);
	    
	    renderer.addSeriesRenderer(0, r);
	    renderer.addSeriesRenderer(1, r2);
	    
	    renderer.setYAxisAlign(Paint.Align.RIGHT, 1);
	    renderer.setYAxisAlign(Paint.Align.LEFT, 0);
	    // Only the line series prints its values beside its points.
	    renderer.getSeriesRendererAt(1).setDisplayChartValues(true);
	    renderer.getSeriesRendererAt(1).setChartValuesTextSize(18);
	    renderer.setBarSpacing(0.5);
	    renderer.setApplyBackgroundColor(false);
	    renderer.setMarginsColor(Color.WHITE);
		renderer.setXLabelsColor(Color.BLACK);
		// The left-axis labels get a fixed colour; the right axis takes the line colour when there
		// is one.
		renderer.setYLabelsColor(0, Color.parseColor("#006633"));		
		if(colors.length>1) 
			renderer.setYLabelsColor(1, colors[1]);
		// Labels sit at x = i, the same 0-based positions the points use, so label "1" of a Dates
		// chart falls under the first point at x 0. Only the first label array is read, and it
		// must not be null.
		for(int i = 0 ; i <tabTitles.get(0).length ; i++){	    	
    		renderer.addXTextLabel(i, tabTitles.get(0)[i]);	    	
    	}
	    
		return renderer;
	}

	/**
	 * Adds a unit note to the plain metric titles before naming each series; titles must hold at
	 * least as many entries as values. Each XYSeries gets scale j, which ties series 0 to the left
	 * axis and series 1 to the right.
	 */
	public XYMultipleSeriesDataset buildMultipleCategoryDataset(List<double[]> values, CharSequence... titles) {
		
		XYMultipleSeriesDataset dataset = new  XYMultipleSeriesDataset();

		for (int j = 0; j < values.size(); j++) {
			if(TextUtils.equals(titles[j],"Budget")){titles[j] = "Budget (values are in 100000's)";}
			if(TextUtils.equals(titles[j],"Impressions")){titles[j] = "Impressions (values are in 1000's)";}	
			if(TextUtils.equals(titles[j],"Clicks")){titles[j] = "Clicks (values are in 1000's)";}	
			
			XYSeries series = new  XYSeries(""+ titles[j],j );
			for (int i=0; i< values.get(j).length ; i++){
				// Points take their x from the array index: 0, 1, 2 and so on.
				series.add(i, values.get(j)[i]);								
			}
			dataset.addSeries(j ,series);
		}
		return dataset;
	}



}
