// Stand-in for achartengine's MultipleCategorySeries: titled categories (a doughnut's rings), each
// with its own value titles and values. The real library is not served by Maven Central here.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class MultipleCategorySeries {

    private final String mTitle;
    private final List<String> mCategories = new ArrayList<>();
    private final List<String[]> mTitles = new ArrayList<>();
    private final List<double[]> mValues = new ArrayList<>();

    public MultipleCategorySeries(String title) {
        mTitle = title;
    }

    public void add(String category, String[] titles, double[] values) {
        mCategories.add(category);
        mTitles.add(titles);
        mValues.add(values);
    }

    public String getTitle() {
        return mTitle;
    }

    public int getCategoriesCount() {
        return mCategories.size();
    }

    public String getCategory(int index) {
        return mCategories.get(index);
    }

    public String[] getTitles(int index) {
        return mTitles.get(index);
    }

    public double[] getValues(int index) {
        return mValues.get(index);
    }
}
