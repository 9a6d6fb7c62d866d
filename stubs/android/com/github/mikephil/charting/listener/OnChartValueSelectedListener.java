// Stand-in for MPAndroidChart's OnChartValueSelectedListener: told when a value of a chart is picked
// or the pick is cleared. The real library is not served by Maven Central here.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
