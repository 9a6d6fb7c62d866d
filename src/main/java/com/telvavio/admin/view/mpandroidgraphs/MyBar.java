/*
 * Builds an MPAndroidChart bar chart from a list of statistics rows and adds it to a given panel.
 * The title string decides what each bar measures (value in hundredths, clicks, hits or CTR), how
 * the x-axis labels read and which legend text is used. init drives the work. It pushes the stored
 * style fields to the chart, builds the data through getDataSet and createBarLabels, sets axis,
 * zoom and animation options, and finally attaches the chart. The bar-value flags are read while
 * init builds the data, so they only take effect when set before init. Style options are kept in
 * fields and re-applied on every setCustomParams call.
 */
package com.telvavio.admin.view.mpandroidgraphs;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDateData;
import com.cyrevik.exadssdk.model.statistics.StatsDategoalsData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphData;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisherData;
import com.cyrevik.exadssdk.model.statistics.StatsHourgoalsData;
import com.telvavio.admin.R;
import com.telvavio.admin.utils.CalculUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;

/**
 * T is the row type; getDataSet and getXAxisValues branch on the runtime type of the first row
 * only, and apply that branch to every row.
 */
public class MyBar<T extends StatsDataGeneric> {

    private Context mContext;
    private BarChart mChart;

    /**
     * Value labels above bars are drawn only when this is true and the row count is at most
     * showValuesLimit.
     */
    private boolean enableBarValues = false;
    private int showValuesLimit = 10;

    /**
     * Style defaults; setCustomParams overwrites only the ones passed non-null, then applies all
     * of them to the chart.
     */
    private boolean mDrawGridBackground=false;
    private boolean mDrawGridLines= false;
    private boolean mDrawAxisLineLeft= false;
    private boolean mDrawAxisLineRight=false;
    private int mAxisLineColor= Color.WHITE;
    private int mBackgroundColor= Color.WHITE;
    private boolean mDrawBarShadow=false;

    public MyBar(Context context) {
        mContext = context;

        // One chart instance per MyBar; init adds it to the panel it is given.
        mChart = new BarChart(context);

    }

    public void init(ViewGroup panel, ArrayList<T> objectsList, final String title) {
        //set default values for each chart.
        //if you want, set varying values for each graph, call setCustomParams() after init()
        setCustomParams(null,null,null,null,null,null,null);

        // Data is set before the axis is configured; a null or empty list leaves the chart without
        // data.
        checkGraphData(objectsList, title);

        // Granularity 2 keeps x labels at least two bar indices apart, so neighbouring bars never
        // both get a label.
        mChart.getXAxis().setGranularity(2f);
        mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float value is the bar index. For the two six-month titles, bar 3 shows the
                // fourth row's date. For "Dates", bar 0 shows "1". Any other title shows the plain
                // index.
                String valueToReturn = "";
                if(title == "GRAPH_ADVERTISER_LAST_6_MONTH" || title == "GRAPH_PUBLISHER_LAST_6_MONTH"){
                    valueToReturn = objectsList.get((int)value).getDdate();
                }
                else{
                    if(title == "Dates"){
                        valueToReturn = String.valueOf((int)value + 1);
                    }
                    else {
                        valueToReturn = String.valueOf((int)value);
                    }
                }
                return valueToReturn;

            }
        });

        // One label slot per bar; none without rows.
        mChart.getXAxis().setLabelCount(objectsList == null ? 0 : objectsList.size());
        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);


        // The right axis stays enabled without labels, so only its axis line can show, controlled
        // by mDrawAxisLineRight.
        mChart.getAxisRight().setDrawLabels(false);
        mChart.getAxisRight().setEnabled(true);


        // Every zoom gesture is disabled, so the whole series is always visible at once.
        mChart.setScaleXEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // An empty description text hides the chart's default description label.
        Description description = new Description();
        description.setTextColor(Color.BLACK);
        description.setText("");
        mChart.setDescription(description);
        // Both axes animate over 1000 ms, and invalidate queues a redraw before the chart enters
        // the panel.
        mChart.animateXY(1000,1000);

        mChart.invalidate();
        panel.addView(mChart);
    }



    private void checkGraphData(ArrayList<T> statsDataList, final String title) {
        // Null and empty lists are treated alike; setData(null) clears any earlier data.
        if (statsDataList != null && !statsDataList.isEmpty()) {
            BarData data = new BarData(getDataSet(statsDataList, title));

            mChart.setData(data);

        } else {
            mChart.setData(null);
        }
    }

    public int getShowValuesLimit() {
        return showValuesLimit;
    }

    public void setShowValuesLimit(int showValuesLimit) {
        this.showValuesLimit = showValuesLimit;
    }

    public boolean isEnableBarValues() {
        return enableBarValues;
    }

    /**
     * Read only while init builds the data set, so this must be called before init.
     */
    public void setEnableBarValues(boolean enable) {
        enableBarValues = enable;
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mChart.setLayoutParams(params);
    }






    //custom values for graphs.
    //call this method after init()
    public void setCustomParams(Boolean drawGridBackground, Boolean drawGridLines, Boolean drawAxisLineLeft, Boolean drawAxisLineRight, Integer axisLineColor, Integer backgroundColor, Boolean drawBarShadow){

        //set custom values
        if(drawGridBackground!=null) { mDrawGridBackground= drawGridBackground; }
        // Boxed parameters let null mean "keep the stored value" for each option independently.
        if(drawGridLines!=null) { mDrawGridLines= drawGridLines; }
        if(drawAxisLineLeft!=null) { mDrawAxisLineLeft= drawAxisLineLeft; }
        if(drawAxisLineRight!=null) { mDrawAxisLineRight= drawAxisLineRight; }
        if(axisLineColor!=null) { mAxisLineColor= axisLineColor; }
        if(backgroundColor!=null) { mBackgroundColor= backgroundColor; }
        if(drawBarShadow!=null) { mDrawBarShadow= drawBarShadow; }


        //set params in graph
        mChart.setDrawGridBackground(mDrawGridBackground);
        // All seven options are pushed on every call, even unchanged ones, so the chart always
        // matches the fields.
        mChart.getXAxis().setDrawGridLines(mDrawGridLines);
        mChart.getAxisLeft().setDrawAxisLine(mDrawAxisLineLeft);
        mChart.getAxisRight().setDrawAxisLine(mDrawAxisLineRight);
        mChart.getXAxis().setAxisLineColor(mAxisLineColor);
        mChart.setBackgroundColor(mBackgroundColor);
        mChart.setDrawBarShadow(mDrawBarShadow);
    }



    /**
     * Builds one BarEntry per row at x = i, with the row's date attached as entry data. The y
     * value depends on the row type and title, and everything is wrapped in a single styled data
     * set.
     */
    private ArrayList<IBarDataSet> getDataSet(ArrayList<T> statsDataList, final String title) {
        ArrayList<BarEntry> valueSet = new ArrayList<>();
        T first = statsDataList.get(0);
        for (int i = 0; i < statsDataList.size(); i++) {
            // The default y is getValue in hundredths. The float cast happens before the division,
            // so 1250 gives 12.5 rather than a truncated 12.
            BarEntry value = new BarEntry(i, (float)statsDataList.get(i).getValue()/100, statsDataList.get(i).getDdate());
            // Publisher rows on the six-month title use the same formula as the default.
            if (first instanceof StatsGraphPublisherData && TextUtils.equals(title,"GRAPH_PUBLISHER_LAST_6_MONTH")){
                value = new BarEntry(i, (float)statsDataList.get(i).getValue()/100, statsDataList.get(i).getDdate() );
            }
            if(first instanceof StatsGraphData){
                if (TextUtils.equals(title,"GRAPH_ADVERTISER_LAST_6_MONTH"))
                    value = new BarEntry(i, (float)statsDataList.get(i).getValue()/100, statsDataList.get(i).getDdate() );
                else {
                    // Clicks and Impressions plot raw counts, Budget plots the hundredths value,
                    // and CTR plots CalculUtils.ctr of clicks and hits. Other titles, such as
                    // Goals or eCPA, keep the default y.
                    if (TextUtils.equals(title,"Clicks"))
                        value = new BarEntry(i, statsDataList.get(i).getClicks(), statsDataList.get(i).getDdate());
                    else {
                        if (TextUtils.equals(title,"Budget"))
                            value = new BarEntry(i, (float) statsDataList.get(i).getValue()/100, statsDataList.get(i).getDdate());
                        else
                            if (TextUtils.equals(title,"Impressions"))
                                value = new BarEntry(i, statsDataList.get(i).getHits(), statsDataList.get(i).getDdate());
                            else
                                if (TextUtils.equals(title,"CTR"))
                                    value = new BarEntry(i, CalculUtils.ctr(statsDataList.get(i).getClicks(),statsDataList.get(i).getHits()) , statsDataList.get(i).getDdate());
                    }
                }
            }
            // Exactly one entry per row keeps entry x positions equal to the list indices that the
            // axis formatter looks up.
            valueSet.add(value);
        }

        String legendLabel = createBarLabels(title);

        BarDataSet barDataSet = new BarDataSet(valueSet, legendLabel);
        barDataSet.setColor(Color.rgb(89, 199, 250));


        // With the default limit of 10, 8 rows show their values and 12 rows do not, even when
        // values are enabled.
        if (isEnableBarValues() && valueSet.size() <= getShowValuesLimit()) {
            barDataSet.setDrawValues(true);
        } else {
            barDataSet.setDrawValues(false);
        }




        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        return dataSets;
    }

    @NonNull
    private String createBarLabels(String title) {
        // The months text is the fallback. TextUtils.equals compares content and accepts a null
        // title, so a null or unknown title keeps this default. "Dates" gives days and "Hour"
        // gives hours.
        String legendLabel =  mContext.getString(R.string.graph_months);
        if (TextUtils.equals(title,"GRAPH_ADVERTISER_LAST_6_MONTH" ))
            legendLabel = mContext.getString(R.string.graph_revenues);
        if (TextUtils.equals(title,"GRAPH_PUBLISHER_LAST_6_MONTH"))
            legendLabel = mContext.getString(R.string.graph_revenues);
        if (TextUtils.equals(title,"Dates"))
            legendLabel =  mContext.getString(R.string.graph_days);
        if (TextUtils.equals(title,"Hour"))
            legendLabel = mContext.getString(R.string.graph_hours);

        return legendLabel;
    }

    /**
     * Builds one string label per row, chosen by the first row's type: hour rows use the index,
     * date rows go through checkIfValidDate, and graph rows use the date or the index depending on
     * the title.
     */
    private ArrayList<String> getXAxisValues(ArrayList<T> statsDataList, String title) {

        ArrayList<String> xAxis = new ArrayList<>();
        boolean instanceTypeExist = false;
        T first = statsDataList.get(0);

        for (int i = 0; i < statsDataList.size(); i++) {

            if (first instanceof StatsHourgoalsData) {
                instanceTypeExist = true;
                xAxis.add(String.valueOf(i));
            }

            if (first instanceof StatsDategoalsData) {
                instanceTypeExist = true;
                checkIfValidDate(statsDataList,xAxis,i);
            }

            if (first instanceof StatsDateData) {
                instanceTypeExist = true;
                checkIfValidDate(statsDataList,xAxis,i);
            }

            if (first instanceof StatsGraphPublisherData) {
                instanceTypeExist = true;
                if (TextUtils.equals(title,"GRAPH_PUBLISHER_LAST_6_MONTH" ))
                    xAxis.add(statsDataList.get(i).getDdate());
            }

            // For StatsGraphData, a title outside the listed ones adds nothing in this branch, so
            // the result can be shorter than the row list.
            if (first instanceof StatsGraphData) {
                instanceTypeExist = true;
                if (TextUtils.equals(title,"GRAPH_ADVERTISER_LAST_6_MONTH" ))
                    xAxis.add(statsDataList.get(i).getDdate());
                if (TextUtils.equals(title,"Clicks" ))
                    xAxis.add(String.valueOf(i));
                if (TextUtils.equals(title,"Goals"))
                    xAxis.add(String.valueOf(i));
                if (TextUtils.equals(title,"Budget"))
                    xAxis.add(String.valueOf(i));
                if (TextUtils.equals(title,"Impressions" ))
                    xAxis.add(String.valueOf(i));
                if (TextUtils.equals(title,"CTR" ))
                    xAxis.add(String.valueOf(i));
                if (TextUtils.equals(title,"eCPA"))
                    xAxis.add(String.valueOf(i));
            }

            // The flag depends only on the first row, so this date fallback runs for every row or
            // for none.
            if (!instanceTypeExist) {
                checkIfValidDate(statsDataList,xAxis,i);
            }

        }






        return xAxis;
    }

    /**
     * Appends one label for the row at index. A null date gives an empty string, so label
     * positions stay aligned with rows.
     */
    private void checkIfValidDate(ArrayList<T> statsDataList, ArrayList<String> xAxisValues, int index) {
        if(statsDataList.get(index).getDdate()!=null) {
            int day = DateHelper.isValidDate(statsDataList.get(index).getDdate());
            // A return of -1 keeps the raw date text; any other return becomes the label as a
            // number string.
            if (day == -1) {
                xAxisValues.add(statsDataList.get(index).getDdate());
            } else {
                xAxisValues.add(String.valueOf(day));
            }
        }
        else{
            xAxisValues.add("");
        }
    }
}
