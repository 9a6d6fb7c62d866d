// Stand-in for achartengine's XYSeries: a titled list of (x, y) points bound to one y scale. The real
// library is not served by Maven Central here.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {

    private final String mTitle;
    private final int mScaleNumber;
    private final List<double[]> mPoints = new ArrayList<>();

    public XYSeries(String title, int scaleNumber) {
        mTitle = title;
        mScaleNumber = scaleNumber;
    }

    public void add(double x, double y) {
        mPoints.add(new double[] {x, y});
    }

    public String getTitle() {
        return mTitle;
    }

    public int getScaleNumber() {
        return mScaleNumber;
    }

    public int getItemCount() {
        return mPoints.size();
    }

    public double getX(int index) {
        return mPoints.get(index)[0];
    }

    public double getY(int index) {
        return mPoints.get(index)[1];
    }
}
