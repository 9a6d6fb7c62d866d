// Stand-in for achartengine's GraphicalView: a plain View holding the chart it shows; draws nothing.
// The real library is not served by Maven Central here.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.chart.AbstractChart;

public class GraphicalView extends View {

    private final AbstractChart mChart;

    public GraphicalView(Context context, AbstractChart chart) {
        super(context);
        mChart = chart;
    }

    public AbstractChart getChart() {
        return mChart;
    }

    public void repaint() {
        postInvalidate();
    }
}
