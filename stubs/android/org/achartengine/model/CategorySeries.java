// Stand-in for achartengine's CategorySeries: a titled list of values, one per category. The real
// library is not served by Maven Central here.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {

    private final String mTitle;
    private final List<Double> mValues = new ArrayList<>();

    public CategorySeries(String title) {
        mTitle = title;
    }

    public void add(double value) {
        mValues.add(value);
    }

    public String getTitle() {
        return mTitle;
    }

    public int getItemCount() {
        return mValues.size();
    }

    public double getValue(int index) {
        return mValues.get(index);
    }

    /** Category i becomes the point (i + 1, value), under the same title, on scale 0. */
    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries(mTitle, 0);
        for (int i = 0; i < mValues.size(); i++) {
            series.add(i + 1, mValues.get(i));
        }
        return series;
    }
}
