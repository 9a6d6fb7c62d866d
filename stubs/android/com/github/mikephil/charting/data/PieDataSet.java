// Stand-in for MPAndroidChart's PieDataSet: a labelled list of slices with their colours. The real
// library is not served by Maven Central here.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }
}
