// Stand-in for MPAndroidChart's LineDataSet: a labelled list of points with its line and circle
// settings; draws nothing. The real library is not served by Maven Central here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        LINEAR, CUBIC_BEZIER
    }

    private float mLineWidth = 1f;
    private int mCircleColor = Color.GRAY;
    private float mCircleRadius = 4f;
    private int mFillColor = Color.GRAY;
    private Mode mMode = Mode.LINEAR;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public float getCircleRadius() {
        return mCircleRadius;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }
}
