// Stand-in for MPAndroidChart's ColorTemplate: a few sets of plain, distinct colours. The real
// library is not served by Maven Central here.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFDD835, 0xFF8E24AA};
    public static final int[] JOYFUL_COLORS = {0xFFFB8C00, 0xFF00ACC1, 0xFFD81B60, 0xFF7CB342, 0xFF5E35B1};
    public static final int[] VORDIPLOM_COLORS = {0xFFB3E5FC, 0xFFC8E6C9, 0xFFFFF9C4, 0xFFFFCCBC, 0xFFD1C4E9};
    public static final int[] LIBERTY_COLORS = {0xFF1A237E, 0xFF004D40, 0xFF3E2723, 0xFF880E4F, 0xFF263238};
    public static final int[] PASTEL_COLORS = {0xFFF8BBD0, 0xFFB2EBF2, 0xFFDCEDC8, 0xFFFFE0B2, 0xFFCFD8DC};
    public static final int[] MATERIAL_COLORS = {0xFF009688, 0xFFFF5722, 0xFF3F51B5, 0xFFCDDC39};

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
