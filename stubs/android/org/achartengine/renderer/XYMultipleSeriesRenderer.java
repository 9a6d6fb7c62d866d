// Stand-in for achartengine's XYMultipleSeriesRenderer: how an x/y chart looks, its x text labels
// and its y scales; keeps its settings. The real library is not served by Maven Central here.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer extends DefaultRenderer {

    private final int mScaleNumber;
    private final int[] mYLabelsColor;
    private final Paint.Align[] mYAxisAlign;
    private final Map<Double, String> mXTextLabels = new TreeMap<>();
    private int mXLabels = 5;
    private double mBarSpacing = 0;
    private int mMarginsColor = Color.TRANSPARENT;
    private int mXLabelsColor = Color.LTGRAY;

    public XYMultipleSeriesRenderer() {
        this(1);
    }

    /** One y scale per number, from 0 to scaleNumber - 1. */
    public XYMultipleSeriesRenderer(int scaleNumber) {
        mScaleNumber = scaleNumber;
        mYLabelsColor = new int[scaleNumber];
        Arrays.fill(mYLabelsColor, Color.LTGRAY);
        mYAxisAlign = new Paint.Align[scaleNumber];
        Arrays.fill(mYAxisAlign, Paint.Align.LEFT);
    }

    public int getScaleNumber() {
        return mScaleNumber;
    }

    /** The number of numeric x labels; 0 leaves only the text labels. */
    public void setXLabels(int count) {
        mXLabels = count;
    }

    public int getXLabels() {
        return mXLabels;
    }

    public void addXTextLabel(double x, String text) {
        mXTextLabels.put(x, text);
    }

    public String getXTextLabel(double x) {
        return mXTextLabels.get(x);
    }

    /** The x values that have a text label, in ascending order. */
    public Double[] getXTextLabelLocations() {
        return mXTextLabels.keySet().toArray(new Double[0]);
    }

    public void setBarSpacing(double spacing) {
        mBarSpacing = spacing;
    }

    public double getBarSpacing() {
        return mBarSpacing;
    }

    public void setMarginsColor(int color) {
        mMarginsColor = color;
    }

    public int getMarginsColor() {
        return mMarginsColor;
    }

    public void setXLabelsColor(int color) {
        mXLabelsColor = color;
    }

    public int getXLabelsColor() {
        return mXLabelsColor;
    }

    public void setYLabelsColor(int scale, int color) {
        mYLabelsColor[scale] = color;
    }

    public int getYLabelsColor(int scale) {
        return mYLabelsColor[scale];
    }

    public void setYAxisAlign(Paint.Align align, int scale) {
        mYAxisAlign[scale] = align;
    }

    public Paint.Align getYAxisAlign(int scale) {
        return mYAxisAlign[scale];
    }
}
