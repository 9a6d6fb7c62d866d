// Stand-in for achartengine's XYSeriesRenderer: how one x/y series looks, line width included. The
// real library is not served by Maven Central here.
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {

    private float mLineWidth = 1f;

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }
}
