// Stand-in for achartengine's CombinedXYChart: keeps its series, renderer and the chart type of each
// series (e.g. "Bar", "Line"); draws nothing. The real library is not served by Maven Central here.
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class CombinedXYChart extends XYChart {

    private final String[] mTypes;

    public CombinedXYChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
            String[] types) {
        super(dataset, renderer);
        mTypes = types;
    }

    /** types[i] is the chart type of series i. */
    public String[] getTypes() {
        return mTypes;
    }
}
