// Stand-in for achartengine's XYMultipleSeriesDataset: the x/y series of one chart. The real library
// is not served by Maven Central here.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {

    private final List<XYSeries> mSeries = new ArrayList<>();

    public void addSeries(XYSeries series) {
        mSeries.add(series);
    }

    public void addSeries(int index, XYSeries series) {
        mSeries.add(index, series);
    }

    public int getSeriesCount() {
        return mSeries.size();
    }

    public XYSeries getSeriesAt(int index) {
        return mSeries.get(index);
    }
}
