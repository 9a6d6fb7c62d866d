// Stand-in for MPAndroidChart's YAxis: keeps its settings; draws nothing. The real library is not
// served by Maven Central here.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Which y axis a data set is scaled against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
