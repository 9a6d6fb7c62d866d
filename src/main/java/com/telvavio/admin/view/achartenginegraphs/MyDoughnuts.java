/*
 * Turns one statistics list into a doughnut chart view whose slices are the rows' hit counts,
 * labelled by their date text. init builds the value and label arrays and a renderer with one
 * styled series renderer per colour from ColorHelper. It then builds the category dataset and the
 * view through achartengine's ChartFactory, but only when every input is present. A null or empty
 * list gives a null view.
 */
package com.telvavio.admin.view.achartenginegraphs;

import android.app.Activity;
import android.graphics.Color;

import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.helper.ColorHelper;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class MyDoughnuts<T extends StatsDataGeneric> {
	public GraphicalView init(Activity activity, ArrayList<T> stats, CharSequence t) {

		List<double[]> values = new ArrayList<double[]>();
		List<String[]> titles = new ArrayList<String[]>();
		GraphicalView mChart = null;

		values.add(doTabValue(stats,t));
		titles.add(doTabTitle(stats,t));

		int[] colors = doColorValue(stats);
		// The renderer is built even for an empty list; only the check below decides whether it is
		// used.
		DefaultRenderer renderer = buildCategoryRenderer(colors);
		
		// titles and values always hold one entry here, which is null for a null or empty list;
		// that, or a null activity, title or renderer, skips the chart.
		if(activity!=null && t!=null && renderer !=null && titles.get(0) != null && values.get(0) != null ){
			mChart =  createDoughnut(activity, t, titles, values, renderer);
		}
		
		return mChart;
	}
		
	public GraphicalView createDoughnut(Activity activity, CharSequence title, List<String[]> tabTitles, List<double[]> tabValues, DefaultRenderer renderer) {
		return ChartFactory.getDoughnutChartView(activity, buildMultipleCategoryDataset(title+"",tabTitles,tabValues), renderer);		
	}
	
	public int[] doColorValue(ArrayList<T> stats) {
		ColorHelper<T> colorHelper = new ColorHelper<T>();
		return colorHelper.doColorValue(stats);
	}

	/**
	 * One slice size per row from getHits(), or null for a null or empty list.
	 */
	public double[] doTabValue(ArrayList<T> stats, CharSequence t) {
		double[] values = null;

		if (stats != null && !stats.isEmpty()) {
			values = new double[stats.size()];
			for (int i = 0; i < stats.size(); i++) {				
				values[i] = (stats.get(i)).getHits();					
			}
		}
		return values;
	}
	
	/**
	 * Labels each slice with its date; a null date becomes the text "null" through string
	 * concatenation.
	 */
	public String[] doTabTitle(ArrayList<T> stats, CharSequence t) {
		String[] values = null;

		if (stats != null && !stats.isEmpty()) {
			values = new String[stats.size()];
			for (int i = 0; i < stats.size(); i++){
				values[i] = "" + (stats.get(i)).getDdate();									
			}
		}
		return values;
	}
	



	/**
	 * Label text size depends on TelvavioAdminApplication.isTablet: 18 on tablets, 38 otherwise.
	 * Each colour adds one dashed, highlighted series renderer, in order; a null colour array adds
	 * none.
	 */
	public DefaultRenderer buildCategoryRenderer(int[] colors) {
	    DefaultRenderer renderer = new DefaultRenderer();
	    
	    if(TelvavioAdminApplication.isTablet){
	    	renderer.setLabelsTextSize(18);
	    }else{
	    	renderer.setLabelsTextSize(38);
	    }
	    renderer.setZoomRate(0.75f);
	    
	    renderer.setPanEnabled(false);
	    renderer.setExternalZoomEnabled(false);
	    renderer.setPanEnabled(false);
	    renderer.setAntialiasing(true);
	    renderer.setClickEnabled(false);
	    renderer.setFitLegend(false);
	    renderer.setInScroll(false);
	    renderer.setShowLegend(false);
	    renderer.setMargins(new int[]{20, 50, 20, 20});

	    if(colors != null){
	    for (int color : colors) {
	    	SimpleSeriesRenderer r = new SimpleSeriesRenderer();
	    	r.setColor(color);
	    	r.setHighlighted(true);
	    	r.setStroke(BasicStroke.DASHED);
	    	renderer.addSeriesRenderer(r);
	    }
	    }
	    renderer.setApplyBackgroundColor(true);
	    
		renderer.setLabelsColor(Color.GRAY);
		return renderer;
	}

	/**
	 * Each value array becomes one category ring named 2007 plus its index, paired with the label
	 * array at the same index. init passes a single array, so there is one ring named "2007".
	 * tabTitles must hold at least as many entries as tabValues.
	 */
	public MultipleCategorySeries buildMultipleCategoryDataset(String title, List<String[]> tabTitles, List<double[]> tabValues) {
		
		MultipleCategorySeries series = new MultipleCategorySeries(title);	
		int k=0;
		for (double[] value : tabValues) {
			series.add(""+(2007+k), tabTitles.get(k), value);				
			k++;
		}
		return series;
	} 

}
