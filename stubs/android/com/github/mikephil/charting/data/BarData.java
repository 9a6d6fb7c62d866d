// Stand-in for MPAndroidChart's BarData: the bar data sets of one chart. The real library is not
// served by Maven Central here.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> mDataSets;

    public BarData() {
        mDataSets = new ArrayList<>();
    }

    public BarData(List<IBarDataSet> dataSets) {
        mDataSets = new ArrayList<>(dataSets);
    }

    public void addDataSet(IBarDataSet dataSet) {
        mDataSets.add(dataSet);
    }

    public List<IBarDataSet> getDataSets() {
        return mDataSets;
    }
}
