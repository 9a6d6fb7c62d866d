// Stand-in for achartengine's DefaultRenderer: how a chart looks, with one renderer per series;
// keeps its settings. The real library is not served by Maven Central here.
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {

    private final List<SimpleSeriesRenderer> mRenderers = new ArrayList<>();
    private float mLabelsTextSize = 10f;
    private float mLegendTextSize = 12f;
    private float mZoomRate = 1.5f;
    private boolean mPanEnabled = true;
    private boolean mExternalZoomEnabled = false;
    private boolean mAntialiasing = true;
    private boolean mClickEnabled = false;
    private boolean mFitLegend = false;
    private boolean mInScroll = false;
    private boolean mShowLegend = true;
    private int[] mMargins = {20, 30, 10, 20};
    private boolean mApplyBackgroundColor = false;
    private int mLabelsColor = Color.LTGRAY;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        mRenderers.add(renderer);
    }

    public void addSeriesRenderer(int index, SimpleSeriesRenderer renderer) {
        mRenderers.add(index, renderer);
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return mRenderers.get(index);
    }

    public int getSeriesRendererCount() {
        return mRenderers.size();
    }

    public void setLabelsTextSize(float size) {
        mLabelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return mLabelsTextSize;
    }

    public void setLegendTextSize(float size) {
        mLegendTextSize = size;
    }

    public float getLegendTextSize() {
        return mLegendTextSize;
    }

    public void setZoomRate(float rate) {
        mZoomRate = rate;
    }

    public float getZoomRate() {
        return mZoomRate;
    }

    public void setPanEnabled(boolean enabled) {
        mPanEnabled = enabled;
    }

    public boolean isPanEnabled() {
        return mPanEnabled;
    }

    public void setExternalZoomEnabled(boolean enabled) {
        mExternalZoomEnabled = enabled;
    }

    public boolean isExternalZoomEnabled() {
        return mExternalZoomEnabled;
    }

    public void setAntialiasing(boolean antialiasing) {
        mAntialiasing = antialiasing;
    }

    public boolean isAntialiasing() {
        return mAntialiasing;
    }

    public void setClickEnabled(boolean enabled) {
        mClickEnabled = enabled;
    }

    public boolean isClickEnabled() {
        return mClickEnabled;
    }

    public void setFitLegend(boolean fit) {
        mFitLegend = fit;
    }

    public boolean isFitLegend() {
        return mFitLegend;
    }

    public void setInScroll(boolean inScroll) {
        mInScroll = inScroll;
    }

    public boolean isInScroll() {
        return mInScroll;
    }

    public void setShowLegend(boolean show) {
        mShowLegend = show;
    }

    public boolean isShowLegend() {
        return mShowLegend;
    }

    /** top, left, bottom, right */
    public void setMargins(int[] margins) {
        mMargins = margins;
    }

    public int[] getMargins() {
        return mMargins;
    }

    public void setApplyBackgroundColor(boolean apply) {
        mApplyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return mApplyBackgroundColor;
    }

    public void setLabelsColor(int color) {
        mLabelsColor = color;
    }

    public int getLabelsColor() {
        return mLabelsColor;
    }
}
