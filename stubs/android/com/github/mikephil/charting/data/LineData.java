// Stand-in for MPAndroidChart's LineData: the line data sets of one chart. The real library is not
// served by Maven Central here.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<LineDataSet> mDataSets = new ArrayList<>();

    public void addDataSet(LineDataSet dataSet) {
        mDataSets.add(dataSet);
    }

    public List<LineDataSet> getDataSets() {
        return mDataSets;
    }
}
