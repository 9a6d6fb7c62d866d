// Stand-in for achartengine's DoughnutChart: keeps its rings and renderer; draws nothing. The real
// library is not served by Maven Central here.
package org.achartengine.chart;

import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class DoughnutChart extends AbstractChart {

    private final MultipleCategorySeries mDataset;
    private final DefaultRenderer mRenderer;

    public DoughnutChart(MultipleCategorySeries dataset, DefaultRenderer renderer) {
        mDataset = dataset;
        mRenderer = renderer;
    }

    public MultipleCategorySeries getDataset() {
        return mDataset;
    }

    public DefaultRenderer getRenderer() {
        return mRenderer;
    }
}
