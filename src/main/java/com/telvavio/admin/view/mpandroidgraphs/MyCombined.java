/*
 * Builds an MPAndroidChart CombinedChart that draws one bar series and one line series from two
 * lists of statistics records, then adds it to a caller-supplied layout. The constructor only
 * creates the chart. The value-label flags, the label limit and the layout params are plain fields
 * read while init builds the data sets, so they must be set before init. init re-applies the
 * styling fields, builds both data sets through checkGraphData, fixes the axes and zoom, starts
 * the animation and attaches the chart. A title string chooses, per series, which record subclass
 * to cast to, how to scale each value and which legend text to show.
 */
package com.telvavio.admin.view.mpandroidgraphs;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyrevik.exadssdk.model.statistics.StatsCountryData;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDateData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisherData;
import com.cyrevik.exadssdk.model.statistics.StatsHostnameData;
import com.cyrevik.exadssdk.model.statistics.StatsZoneData;
import com.telvavio.admin.R;
import com.telvavio.admin.utils.CalculUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;

/**
 * The bound only guarantees StatsDataGeneric. Each data branch casts items to a concrete subclass
 * chosen by the title string, so the runtime type of the list elements must match the title passed
 * with them, or the cast throws ClassCastException.
 */
public class MyCombined <T extends StatsDataGeneric> {
    /*
        Using Combined charts

        It is a combined chart to draw columns and lines.
     */

    private Context mContext;
    /**
     * Created once in the constructor and reused by every setter. Nothing is shown until init adds
     * it to a parent.
     */
    private CombinedChart mChart;

    /**
     * Both flags are off by default. They are read only while generateLineData and generateBarData
     * run inside init, so changing them after init does not alter an already built chart.
     */
    private boolean enableLineValues = false;
    private boolean enableBarValues = false;

    /**
     * Upper bound on entry count for drawing value labels. With the default 10, a series of 10
     * entries can show labels and one of 11 cannot.
     */
    private int showValuesLimit = 10;

    /**
     * These styling fields hold the latest non-null values given to setCustomParams. They are
     * written to the chart again on every call to it, including the all-null call inside init.
     */
    private boolean mDrawGridBackground = false;
    private boolean mDrawGridLines = false;
    private boolean mDrawAxisLineLeft = false;
    private boolean mDrawAxisLineRight = false;

    private int mAxisLineColor = Color.WHITE;
    private int mBackgroundColor = Color.WHITE;

    private boolean mDrawBarShadow = false;

    public MyCombined(Context context) {
        mContext = context;
        mChart = new CombinedChart(context);
    }

    /**
     * Sets the draw order first, then styling, then data, then axes and touch behaviour, and
     * attaches the view last. titleForBar drives the bar series and titleForLine the line series,
     * and the two titles may differ.
     */
    public void init(ViewGroup root,
                     ArrayList<T> barGraphItems,
                     ArrayList<T> lineGraphItems,
                     String titleForBar,
                     String titleForLine) {
        /*
        Generating a new chart with parameters
         */

        // Drawing order of columns and lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        // Passing only nulls changes no field; it just pushes the current values to the chart.
        // Settings from an earlier setCustomParams call therefore survive init.
        setCustomParams(null, null, null, null, null, null, null);
        checkGraphData(barGraphItems, lineGraphItems, titleForBar, titleForLine);

        // Positioning for Columns (X-axis)
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Hiding the labels of the right Y-axis
        mChart.getAxisRight().setDrawLabels(false);

        // The right axis stays enabled with its labels hidden. Its line is drawn or not according
        // to mDrawAxisLineRight, while both data sets are plotted against the left axis.
        mChart.getAxisRight().setEnabled(true);

        // Set the flags to disable chart zoom
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        // With scale X/Y, pinch and double-tap zoom all off, the chart keeps a fixed viewport.
        mChart.setDoubleTapToZoomEnabled(false);

        // Hiding default chart description
        Description des = new Description();
        des.setTextColor(Color.BLACK);
        des.setText("");
        mChart.setDescription(des);
        // Chart animation
        mChart.animateXY(1000, 1000);
        mChart.invalidate();

        // An Android View can have only one parent, so a second init on the same instance would
        // add the already attached chart again and Android would reject it.
        root.addView(mChart);
    }

    /**
     * Data is built only when both lists are non-null and non-empty. Otherwise the chart data is
     * cleared and the chart shows its no-data state. Each series places item i at x = i + 1, so
     * bar i and line point i line up only when both lists are in the same order.
     */
    private void checkGraphData(ArrayList<T> barGraphItems,
                                ArrayList<T> lineGraphItems,
                                String titleForBar,
                                String titleForLine) {
        if (barGraphItems != null && !barGraphItems.isEmpty()
                && lineGraphItems != null && !lineGraphItems.isEmpty()) {

            // Columns order (X-axis)
            generateCulumns(barGraphItems);

            CombinedData data = new CombinedData();
            // The order of these two setData calls does not decide stacking; the draw order set in
            // init puts bars under the line.
            data.setData(generateLineData(lineGraphItems, titleForLine));
            data.setData(generateBarData(barGraphItems, titleForBar));
            mChart.setData(data);
        } else {
            mChart.setData(null);
        }
    }

    /**
     * Takes the last two characters of each getDdate value, keeping input order, so a value ending
     * in "17" yields "17". Each getDdate must have at least two characters, or substring throws
     * StringIndexOutOfBoundsException.
     */
    @NonNull
    private String[] generateCulumns(ArrayList<T> graphItems) {
        // Arranged columns in X-axis
        String[] items = new String[graphItems.size()];
        for (int i = 0; i < graphItems.size(); i++) {
            String day = graphItems.get(i).getDdate().substring(graphItems.get(i).getDdate().length() - 2);
            items[i] = day;
        }

        return items;
    }

    public int getShowValuesLimit() {
        return showValuesLimit;
    }

    /**
     * The new limit is compared with the entry count only when data sets are built, so it affects
     * a later init.
     */
    public void setShowValuesLimit(int showValuesLimit) {
        this.showValuesLimit = showValuesLimit;
    }

    public boolean isEnableLineValues() {
        return enableLineValues;
    }

    /**
     * Read by generateLineData; a true value still yields no labels when the series has more
     * entries than showValuesLimit.
     */
    public void setEnableLineValues(boolean enableLineValues) {
        this.enableLineValues = enableLineValues;
    }

    public boolean isEnableBarValues() {
        return enableBarValues;
    }

    /**
     * Read by generateBarData under the same limit rule as the line labels.
     */
    public void setEnableBarValues(boolean enableBarValues) {
        this.enableBarValues = enableBarValues;
    }

    /**
     * Forwarded straight to the chart view, so it applies both before and after the view is
     * attached.
     */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mChart.setLayoutParams(params);
    }

    /**
     * A null argument keeps that field's current value. For example, setCustomParams(true, null,
     * null, null, null, null, null) turns on the grid background and leaves the other six settings
     * unchanged. All seven stored values are then written to the chart immediately.
     */
    public void setCustomParams(Boolean drawGridBackground,
                                Boolean drawGridLines,
                                Boolean drawAxisLineLeft,
                                Boolean drawAxisLineRight,
                                Integer axisLineColor,
                                Integer backgroundColor,
                                Boolean drawBarShadow) {
        if (drawGridBackground != null) {
            mDrawGridBackground = drawGridBackground;
        }
        if (drawGridLines != null) {
            mDrawGridLines = drawGridLines;
        }
        if (drawAxisLineLeft != null) {
            mDrawAxisLineLeft = drawAxisLineLeft;
        }
        if (drawAxisLineRight != null) {
            mDrawAxisLineRight = drawAxisLineRight;
        }
        if (axisLineColor != null) {
            mAxisLineColor = axisLineColor;
        }
        if (backgroundColor != null) {
            mBackgroundColor = backgroundColor;
        }
        if (drawBarShadow != null) {
            mDrawBarShadow = drawBarShadow;
        }

        // Custom setting for X and Y-axis
        mChart.setDrawGridBackground(mDrawGridBackground);
        mChart.getXAxis().setDrawGridLines(mDrawGridLines);
        mChart.getAxisLeft().setDrawAxisLine(mDrawAxisLineLeft);
        mChart.getAxisRight().setDrawAxisLine(mDrawAxisLineRight);
        mChart.getXAxis().setAxisLineColor(mAxisLineColor);
        // Colours the whole chart view, not only the plotting area drawn by setDrawGridBackground.
        mChart.setBackgroundColor(mBackgroundColor);
        mChart.setDrawBarShadow(mDrawBarShadow);
    }

    /**
     * Produces one Entry per item: x is index + 1, and y is the field picked by chartType,
     * optionally scaled. The data set is styled yellow, drawn as a smooth curve on the left axis,
     * and labelled through createCombinedLabels.
     */
    private LineData generateLineData(ArrayList<T> graphItems, String chartType) {
        LineData d = new LineData();

        ArrayList<Entry> lineEntries = new ArrayList<Entry>();
        Entry entry = null;

        for (int index = 0; index < graphItems.size(); index++) {

            // The branches are separate ifs comparing against distinct literals, so at most one
            // matches per item. Each branch casts to the subclass it needs; "Countries", for
            // instance, requires StatsCountryData items.
            if(TextUtils.equals(chartType, "Countries")) {
                entry = new Entry(index + 1,
                        ((StatsCountryData) graphItems.get(index)).getHits());
            }
            if(TextUtils.equals(chartType, "Sites")) {
                entry = new Entry(index + 1,
                        ((StatsHostnameData) graphItems.get(index)).getHits());
            }
            if(TextUtils.equals(chartType, "Ad zones")) {
                entry = new Entry(index + 1,
                        ((StatsZoneData) graphItems.get(index)).getHits());
            }
            if(TextUtils.equals(chartType, "Dates")) {
                entry = new Entry(index + 1,
                        ((StatsDateData) graphItems.get(index)).getHits());
            }
            // Integer-like values are divided by 100.0 and narrowed to float, so a value of 12345
            // plots as 123.45.
            if(TextUtils.equals(chartType, "GRAPH_PUBLISHER_LAST_6_MONTH")) {
                entry = new Entry(index + 1,
                        (float) (((StatsGraphPublisherData) graphItems.get(index)).getValue() / 100.0));
            }

            if(TextUtils.equals(chartType, "GRAPH_ADVERTISER_LAST_6_MONTH")) {
                entry = new Entry(index + 1,
                        (float) (((StatsGraphData) graphItems.get(index)).getValue() / 100.0));
            }

            if(TextUtils.equals(chartType, "Clicks")) {
                entry = new Entry(index + 1,
                        ((StatsGraphData) graphItems.get(index)).getClicks());
            }

            // Plots the result of CalculUtils.cut on getValue, cast to float, without further
            // scaling.
            if(TextUtils.equals(chartType, "Budget")) {
                entry = new Entry(index + 1,
                        (float) CalculUtils.cut(((StatsGraphData) graphItems.get(index)).getValue()));
            }

            // The cast applies to the cut result before dividing by 1000f, so a cut result of
            // 25000 plots as 25.0.
            if(TextUtils.equals(chartType, "Impressions")) {
                entry = new Entry(index + 1,
                        (float) CalculUtils.cut(((StatsGraphData) graphItems.get(index)).getHits()) / 1000f);
            }

            // The y value is whatever CalculUtils.ctr computes from this item's clicks and hits.
            if(TextUtils.equals(chartType, "CTR")) {
                entry = new Entry(index + 1,
                        CalculUtils.ctr(((StatsGraphData) graphItems.get(index)).getClicks(),
                                ((StatsGraphData) graphItems.get(index)).getHits()));
            }

            if(TextUtils.equals(chartType, "eCPA")) {
                entry = new Entry(index + 1,
                        (float)((StatsGraphData) graphItems.get(index)).getEcpa());
            }

            if(TextUtils.equals(chartType, "Goals")) {
                entry = new Entry(index + 1,
                        ((StatsGraphData) graphItems.get(index)).getGoals());
            }

            // One entry is added per iteration, so lineEntries has exactly as many elements as
            // graphItems.
            lineEntries.add(entry);
        }

        // The legend text comes from the same chartType that chose the values, so label and
        // scaling stay paired.
        String combinedLabel = createCombinedLabels(chartType);
        LineDataSet lineSet = new LineDataSet(lineEntries, combinedLabel);
        lineSet.setColor(Color.rgb(240, 238, 70));
        lineSet.setLineWidth(2.5f);
        lineSet.setCircleColor(Color.rgb(240, 238, 70));
        lineSet.setCircleRadius(5f);
        lineSet.setFillColor(Color.rgb(240, 238, 70));
        lineSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        lineSet.setValueTextSize(10f);
        lineSet.setValueTextColor(Color.rgb(240, 238, 70));

        lineSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // Labels appear only when enabled and the series is small enough. With the default limit
        // of 10, 12 entries draw no labels even when enabled.
        if (isEnableLineValues() && lineEntries.size() <= getShowValuesLimit()) {
            lineSet.setDrawValues(true);
        } else {
            lineSet.setDrawValues(false);
        }

        d.addDataSet(lineSet);
        return d;
    }

    /**
     * Uses the same chartType branches, casts and scaling as generateLineData, but builds BarEntry
     * objects. A bar series and a line series given the same title therefore get identical values.
     * The set is green and plotted on the left axis.
     */
    private BarData generateBarData(ArrayList<T> graphItems, String chartType) {
        BarData d = new BarData();
        ArrayList<BarEntry> barEntries = new ArrayList<BarEntry>();
        BarEntry entry = null;

        for (int index = 0; index < graphItems.size(); index++) {

            // Each branch casts to the subclass named by its title, so items and title must agree.
            if(TextUtils.equals(chartType, "Countries")) {
                entry = new BarEntry(index + 1,
                        ((StatsCountryData) graphItems.get(index)).getHits());
            }
            if(TextUtils.equals(chartType, "Sites")) {
                entry = new BarEntry(index + 1,
                        ((StatsHostnameData) graphItems.get(index)).getHits());
            }
            if(TextUtils.equals(chartType, "Ad zones")) {
                entry = new BarEntry(index + 1,
                        ((StatsZoneData) graphItems.get(index)).getHits());
            }
            if(TextUtils.equals(chartType, "Dates")) {
                entry = new BarEntry(index + 1,
                        ((StatsDateData) graphItems.get(index)).getHits());
            }
            // As for the line series, a value of 12345 becomes a bar of height 123.45.
            if(TextUtils.equals(chartType, "GRAPH_PUBLISHER_LAST_6_MONTH")) {
                entry = new BarEntry(index + 1,
                        (float) (((StatsGraphPublisherData) graphItems.get(index)).getValue() / 100.0));
            }

            if(TextUtils.equals(chartType, "GRAPH_ADVERTISER_LAST_6_MONTH")) {
                entry = new BarEntry(index + 1,
                        (float) (((StatsGraphData) graphItems.get(index)).getValue() / 100.0));
            }

            if(TextUtils.equals(chartType, "Clicks")) {
                entry = new BarEntry(index + 1,
                        ((StatsGraphData) graphItems.get(index)).getClicks());
            }

            if(TextUtils.equals(chartType, "Budget")) {
                entry = new BarEntry(index + 1,
                        (float) CalculUtils.cut(((StatsGraphData) graphItems.get(index)).getValue()));
            }

            if(TextUtils.equals(chartType, "Impressions")) {
                entry = new BarEntry(index + 1,
                        (float) CalculUtils.cut(((StatsGraphData) graphItems.get(index)).getHits()) / 1000f);
            }

            if(TextUtils.equals(chartType, "CTR")) {
                entry = new BarEntry(index + 1,
                        CalculUtils.ctr(((StatsGraphData) graphItems.get(index)).getClicks(),
                                ((StatsGraphData) graphItems.get(index)).getHits()));
            }

            if(TextUtils.equals(chartType, "eCPA")) {
                entry = new BarEntry(index + 1,
                        (float)((StatsGraphData) graphItems.get(index)).getEcpa());
            }

            if(TextUtils.equals(chartType, "Goals")) {
                entry = new BarEntry(index + 1,
                        ((StatsGraphData) graphItems.get(index)).getGoals());
            }


            // One bar per item, so barEntries matches graphItems in size and order.
            barEntries.add(entry);
        }

        String combinedLabel = createCombinedLabels(chartType);
        BarDataSet barSet = new BarDataSet(barEntries, combinedLabel);
        barSet.setColor(Color.rgb(60, 220, 78));
        barSet.setValueTextColor(Color.rgb(60, 220, 78));
        barSet.setValueTextSize(10f);

        barSet.setAxisDependency(YAxis.AxisDependency.LEFT);

        // The same rule as for the line labels: enabled plus at most showValuesLimit entries.
        if (isEnableBarValues() && barEntries.size() <= getShowValuesLimit()) {
            barSet.setDrawValues(true);
        } else {
            barSet.setDrawValues(false);
        }

        d.addDataSet(barSet);
        return d;
    }

    /**
     * Six titles map to localized resource strings, and Budget, Impressions and Clicks also get a
     * scale suffix string. Any other title, for example "Countries", is shown verbatim in the
     * legend.
     */
    private String createCombinedLabels(String chartType) {
        // Legend labels for line and bar data sets
        String combinedLabel = chartType;

        if(TextUtils.equals(chartType, "Budget")) {
            combinedLabel = mContext.getString(R.string.graph_budget) + " " + mContext.getString(R.string.graph_values_1000);
        } else if(TextUtils.equals(chartType, "Impressions")) {
            combinedLabel = mContext.getString(R.string.graph_impressions) + " " + mContext.getString(R.string.graph_values_1000000);
        } else if(TextUtils.equals(chartType, "Clicks")) {
            combinedLabel = mContext.getString(R.string.graph_clicks) + " " + mContext.getString(R.string.graph_values_1000);
        } else if(TextUtils.equals(chartType, "CTR")) {
            combinedLabel = mContext.getString(R.string.graph_ctr);
        } else if(TextUtils.equals(chartType, "eCPA")) {
            combinedLabel = mContext.getString(R.string.graph_ecpa);
        } else if(TextUtils.equals(chartType, "Goals")) {
            combinedLabel = mContext.getString(R.string.graph_goals);
        }
        return combinedLabel;
    }
}
