// Stand-in for MPAndroidChart's PieData: the one data set of a pie chart. The real library is not
// served by Maven Central here.
package com.github.mikephil.charting.data;

public class PieData {

    private final PieDataSet mDataSet;

    public PieData(PieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return mDataSet;
    }

    /** Shows or hides the values of every slice. */
    public void setDrawValues(boolean enabled) {
        mDataSet.setDrawValues(enabled);
    }
}
