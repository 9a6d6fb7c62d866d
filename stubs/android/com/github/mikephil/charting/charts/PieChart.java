// Stand-in for MPAndroidChart's PieChart: keeps what it is given and lists its slices in its legend;
// draws nothing. The real library is not served by Maven Central here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {

    private final Legend mLegend = new Legend();
    private boolean mUsePercentValues = false;
    private float[] mExtraOffsets = new float[4];
    private CharSequence mCenterText = "";
    private boolean mDrawHole = true;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private boolean mRotationEnabled = true;
    private boolean mDrawEntryLabels = true;
    private OnChartValueSelectedListener mSelectionListener;

    public PieChart(Context context) {
        super(context);
    }

    /**
     * The legend gets one entry per slice (its label and colour), then one more, without colour,
     * for the data set's own label when that is not null.
     */
    @Override
    public void setData(PieData data) {
        super.setData(data);
        List<LegendEntry> entries = new ArrayList<>();
        // Null data empties the legend here, whereas the real chart's setData returns early on
        // null and leaves the legend as it was.
        if (data != null) {
            PieDataSet set = data.getDataSet();
            for (int i = 0; i < set.getValues().size(); i++) {
                entries.add(new LegendEntry(set.getValues().get(i).getLabel(), set.getColor(i)));
            }
            if (set.getLabel() != null) {
                entries.add(new LegendEntry(set.getLabel(), Color.TRANSPARENT));
            }
        }
        mLegend.setEntries(entries);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        // Values are kept as given; the real chart converts these dp values to pixels when it
        // stores them.
        mExtraOffsets = new float[] {left, top, right, bottom};
    }

    /** left, top, right, bottom */
    public float[] getExtraOffsets() {
        return mExtraOffsets;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public int getTransparentCircleColor() {
        return mTransparentCircleColor;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public int getTransparentCircleAlpha() {
        return mTransparentCircleAlpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public float getHoleRadius() {
        return mHoleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadius;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotationEnabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return mSelectionListener;
    }
}
