// Stand-in for MPAndroidChart's IAxisValueFormatter: turns an axis value into its label. The real
// library is not served by Maven Central here.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
