// Stand-in for MPAndroidChart's Chart base class: a plain View that keeps its data and description;
// draws nothing. The real library is not served by Maven Central here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.Description;

public abstract class Chart<T> extends View {

    private T mData;
    private Description mDescription = new Description();

    public Chart(Context context) {
        super(context);
    }

    /** Null clears the chart. */
    public void setData(T data) {
        mData = data;
    }

    public T getData() {
        return mData;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }
}
