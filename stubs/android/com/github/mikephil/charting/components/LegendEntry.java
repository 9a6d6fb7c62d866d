// Stand-in for MPAndroidChart's LegendEntry: one legend row, a label and its colour. The real
// library is not served by Maven Central here.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
