// Stand-in for MPAndroidChart's Description (the chart's caption): keeps its text and colour; draws
// nothing. The real library is not served by Maven Central here.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
