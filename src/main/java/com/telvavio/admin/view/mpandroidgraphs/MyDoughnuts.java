/*
 * Builds an MPAndroidChart doughnut (PieChart with a hole) from one list of statistics records and
 * places it in a horizontal row beside a hand-built legend, then adds the row to a caller-supplied
 * layout. Each record becomes one slice sized by getHits and named by getDdate, and chartType is
 * shown as the centre text. init sets the data first, then styles the chart, then reads the
 * chart's computed legend entries to build the coloured rows of the custom legend. Layout params
 * given through setLayoutParams apply to the chart inside that row.
 */
package com.telvavio.admin.view.mpandroidgraphs;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.StringHelper;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.telvavio.admin.TelvavioAdminApplication;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class MyDoughnuts <T extends StatsDataGeneric> implements OnChartValueSelectedListener {

    /**
     * Passed to StringHelper.breakString for every legend label.
     */
    private static final int BREAK_LINE_CHARACTERS_NUM = 12;
    private PieChart mChart;
    private Context mContext;

    /**
     * Only creates the chart; data, styling and the legend row are all built in init.
     */
    public MyDoughnuts(Context context) {
        mContext = context;
        mChart = new PieChart(context);
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mChart.setLayoutParams(params);
    }

    /**
     * Data must be set before the legend is read, because the chart's legend entries come from its
     * data. Calling init a second time would try to add the same chart to a new row while it still
     * has a parent, which Android rejects.
     */
    public void init(ViewGroup root,
                     ArrayList<T> graphItems,
                     String chartType) {
        checkGraphData(graphItems, chartType);

        /*
        Generating a new chart with parameters
         */
        mChart.setUsePercentValues(false); // percents of data
        // Removes the extra padding around the pie so it fills its view.
        mChart.setExtraOffsets(0, 0, 0, 0); // draw offset

        // Custom setting for center text
        mChart.setCenterText(generateCenterSpannableText(chartType));

        // Custom setting for circle
        mChart.setDrawHoleEnabled(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        // An alpha of 50 out of 255 makes the ring around the hole mostly transparent.
        mChart.setTransparentCircleAlpha(50);
        // The hole takes 30% of the radius and the translucent ring extends to 35%, leaving a 5%
        // band between hole and slices.
        mChart.setHoleRadius(30f);
        mChart.setTransparentCircleRadius(35f);
        mChart.setDrawCenterText(true);

        // The possibility of rotation of the chart by touching
        mChart.setRotationEnabled(false);
        // Custom click for items
        mChart.setOnChartValueSelectedListener(this);

        Description des = new Description();
        des.setTextColor(Color.BLACK);
        des.setText("");
        mChart.setDescription(des);

        // Draw of custom item (title)
        mChart.setDrawEntryLabels(false);
        mChart.invalidate();

        // The legend object already holds one entry per slice once data is set, which the custom
        // legend copies.
        Legend legendChart = mChart.getLegend();
        // Default legend is disabled and replaced with a custom one next to the chart
        LinearLayout llLegendChartContainerMaster = constructChartWithCustomLegend(legendChart);

        root.addView(llLegendChartContainerMaster);
    }

    /**
     * Alternative setup that keeps the built-in legend at the top right, stacked vertically with
     * word wrap. Text size is 10f, or 14f when the app reports a tablet.
     */
    private void constructChartWithDefaultLegend(Legend legendChart) {
        legendChart.setEnabled(true); // Enable default LegendChart
        legendChart.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legendChart.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legendChart.setOrientation(Legend.LegendOrientation.VERTICAL);
        legendChart.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        legendChart.setXOffset(1f);
        legendChart.setWordWrapEnabled(true); // word wrap (label container)
        legendChart.setTextSize(10f);

        if (TelvavioAdminApplication.isTablet) {
            legendChart.setTextSize(14f);
        }
    }

    @NonNull
    private LinearLayout constructChartWithCustomLegend(Legend legendChart) {
        // The built-in legend is switched off, but its computed entries are still read for colours
        // and labels.
        legendChart.setEnabled(false); // Disable default LegendChart

        // tablet - 14f, phone - 10f
        float legendTextSize = 10f;
        if (TelvavioAdminApplication.isTablet) {
            legendTextSize = 14f;
        }
        return generateCustomLegendForGraph(legendChart, legendTextSize);
    }


    /**
     * Returns a full-width horizontal row holding the chart first and the legend column second,
     * centred horizontally. The width each takes depends on the layout params given to the chart.
     */
    @NonNull
    private LinearLayout generateCustomLegendForGraph(Legend l, float legendTextSize) {
        // Create the Chart and Label container
        LinearLayout.LayoutParams llLegendChartContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        LinearLayout llLegendChartContainer = new LinearLayout(mContext);
        llLegendChartContainer.setOrientation(LinearLayout.HORIZONTAL);
        llLegendChartContainer.setLayoutParams(llLegendChartContainerParams);

        // Generate custom Legend
        LinearLayout llLegendContainer = generateCustomLegend(l, legendTextSize);

        llLegendChartContainer.addView(mChart);
        llLegendChartContainer.addView(llLegendContainer);

        llLegendChartContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        return llLegendChartContainer;
    }

    /**
     * Builds a vertical column with one row per legend entry: a coloured square followed by a
     * black label.
     */
    @NonNull
    private LinearLayout generateCustomLegend(Legend l, float legendTextSize) {
        LinearLayout.LayoutParams llLegendContainerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        LinearLayout.LayoutParams llLegendElementParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        // Fixed 20x20 pixel squares, with a 10 pixel right margin to separate the colour from its
        // text.
        LinearLayout.LayoutParams llLegendColorParams = new LinearLayout.LayoutParams(
                20,
                20
        );
        llLegendColorParams.setMargins(0, 0, 10, 0); // left, top, right, bottom

        // Draw legends title color
        LinearLayout llLegendContainer = new LinearLayout(mContext);
        llLegendContainer.setOrientation(LinearLayout.VERTICAL);
        llLegendContainer.setLayoutParams(llLegendContainerParams);
        llLegendContainer.setGravity(Gravity.LEFT);
        llLegendContainer.setPadding(15, 10, 0, 0);

        // Entries follow slice order, so formColor at index i is the colour of slice i.
        LegendEntry[] colorCodes = l.getEntries();

        // The last legend entry is left out
        for(int i =0; i < colorCodes.length - 1; i++){
            // Each row is horizontal and vertically centred so the square and its text stay
            // aligned.
            LinearLayout llLegendElement = new LinearLayout(mContext);
            llLegendElement.setOrientation(LinearLayout.HORIZONTAL);
            llLegendElement.setGravity(Gravity.CENTER_VERTICAL);
            llLegendElement.setLayoutParams(llLegendElementParams);

            TextView textviewLabelColor = new TextView(mContext);
            // TextView params, text size, color
            textviewLabelColor.setLayoutParams(llLegendColorParams);
            textviewLabelColor.setGravity(Gravity.CENTER_VERTICAL);
            textviewLabelColor.setBackgroundColor(colorCodes[i].formColor);

            llLegendElement.addView(textviewLabelColor);

            String label = colorCodes[i].label;
            // The raw label is the record's getDdate value, as set on each PieEntry in getYData.
            label = parseLabelString(label);

            TextView textviewLabelString = new TextView(mContext);
            textviewLabelString.setGravity(Gravity.CENTER_VERTICAL);
            textviewLabelString.setTextColor(Color.BLACK);
            textviewLabelString.setText(label);
            textviewLabelString.setTextSize(legendTextSize);

            llLegendElement.addView(textviewLabelString);

            llLegendContainer.addView(llLegendElement);
        }
        return llLegendContainer;
    }

    /**
     * Drops everything up to and including the first " - " (pos + 3 skips its three characters),
     * then applies breakString with the limit of 12. For example, "Zone 4 - Main page" becomes
     * "Main page" before breaking. A label without the separator is only passed to breakString.
     */
    @NonNull
    private String parseLabelString(String label) {
        int pos = label.indexOf(" - ");
        if (pos != -1) {
            label = label.substring(pos + 3);
        }
        label = StringHelper.breakString(label, BREAK_LINE_CHARACTERS_NUM);
        return label;
    }


    /**
     * With a null or empty list the chart gets null data and shows its no-data state.
     */
    private void checkGraphData(ArrayList<T> graphItems,
                                String chartType) {
        if (graphItems != null && !graphItems.isEmpty()) {
            PieData pie = parseData(graphItems, chartType);
            mChart.setData(pie);
        } else {
            mChart.setData(null);
        }
    }

    /**
     * Builds one data set with an empty label, coloured by the fixed palette, with slice value
     * text turned off.
     */
    private PieData parseData(ArrayList<T> graphItems,
                              String chartType) {
        // Dataset for chart (add values)
        ArrayList<PieEntry> yVals = getYData(graphItems);
        getXData(graphItems);

        PieDataSet dataSet = new PieDataSet(yVals, "");
        ArrayList<Integer> colors = addColorsScale();

        // Slices take palette colours by position, so slice i gets palette entry i.
        dataSet.setColors(colors);

        PieData pie = new PieData(dataSet);
        // Draw value for items
        pie.setDrawValues(false);
        return pie;
    }

    /**
     * Concatenates six ColorTemplate palettes in a fixed order, then adds holo blue. The same
     * slice index therefore always gets the same colour.
     */
    @NonNull
    private ArrayList<Integer> addColorsScale() {
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Add some colors
        for (int c : ColorTemplate.COLORFUL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.JOYFUL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.VORDIPLOM_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.LIBERTY_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        for (int c : ColorTemplate.MATERIAL_COLORS) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());
        return colors;
    }

    @NonNull
    private ArrayList<String> getXData(ArrayList<T> graphItems) {
        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < graphItems.size(); i++) {
            xVals.add(graphItems.get(i).getDdate());
        }
        return xVals;
    }

    @NonNull
    private ArrayList<PieEntry> getYData(ArrayList<T> graphItems) {
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();

        for (int i = 0; i < graphItems.size(); i++) {
            yVals.add(new PieEntry(graphItems.get(i).getHits(), graphItems.get(i).getDdate()));
        }

        return yVals;
    }

    /**
     * Wraps the text without adding any styling spans.
     */
    private SpannableString generateCenterSpannableText(String data) {
        SpannableString s = new SpannableString(data);
        return s;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }



}
