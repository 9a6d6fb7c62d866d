// Stand-in for MPAndroidChart's IBarDataSet: what a bar chart reads from a bar data set. The real
// library is not served by Maven Central here.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {

    String getLabel();

    List<BarEntry> getValues();

    int getColor();

    boolean isDrawValuesEnabled();
}
