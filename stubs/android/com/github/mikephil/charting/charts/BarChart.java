// Stand-in for MPAndroidChart's BarChart: keeps what it is given; draws nothing. The real library is
// not served by Maven Central here.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }
}
