// Stand-in for MPAndroidChart's CombinedChart: keeps what it is given, draw order included; draws
// nothing. The real library is not served by Maven Central here.
package com.github.mikephil.charting.charts;

import android.content.Context;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder {
        BAR, LINE
    }

    private DrawOrder[] mDrawOrder = {DrawOrder.BAR, DrawOrder.LINE};

    public CombinedChart(Context context) {
        super(context);
    }

    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }
}
