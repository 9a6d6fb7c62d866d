/*
 * Produces arrays of color ints for chart series by cycling through fixed palettes, and reads the
 * color of a view's plain color background. Each doColor method starts at the first palette entry,
 * so item i gets entry i modulo the palette length. Each returns null rather than an empty array
 * when there is nothing to color.
 */
package com.telvavio.admin.helper;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ColorHelper<T> {

    /**
     * With two entries, consecutive items alternate between the two colors.
     */
    private static final String[] COLOR_GRAPH_COMBINED = new String[]{"#13b74d", "#0d233a"};
    /**
     * Ten entries, so the eleventh item reuses the first color.
     */
    private static final String[] COLOR_GRAPH = new String[]{"#7cb5ec", "#434348", "#90ed7d", "#f7a35c", "#8085e9", "#f15c80", "#e4d354", "#8085e8", "#8d4653", "#91e8e1"};

    //one color per item, cycling through COLOR_GRAPH
    public int[] doColorValue(ArrayList<T> statslist) {

        // position wraps to 0 after the last palette index: items 0 to 11 get entries 0 to 9, then
        // 0 and 1.
        int position = 0;
        int[] lesColors;

        // Null or empty input returns null, not a zero-length array, so callers have to check for
        // null.
        if (statslist != null && !statslist.isEmpty()) {
            lesColors = new int[statslist.size()];
            for (int i = 0; i < statslist.size(); i++) {
                lesColors[i] = Color.parseColor(COLOR_GRAPH[position]);
                if (position < COLOR_GRAPH.length - 1) {
                    position = position + 1;
                } else {
                    position = 0;
                }
            }
        } else {
            lesColors = null;
        }

        return lesColors;
    }

    //one color per item, cycling through COLOR_GRAPH_COMBINED
    public int[] doColorValueCombined(ArrayList<T> statslist) {

        int position = 0;
        int[] lesColors;

        if (statslist != null && !statslist.isEmpty()) {
            lesColors = new int[statslist.size()];
            for (int i = 0; i < statslist.size(); i++) {
                lesColors[i] = Color.parseColor(COLOR_GRAPH_COMBINED[position]);
                if (position < COLOR_GRAPH_COMBINED.length - 1) {
                    position = position + 1;
                } else {
                    position = 0;
                }
            }
        } else {
            lesColors = null;
        }

        return lesColors;
    }

    //nombre colors, cycling through COLOR_GRAPH
    public int[] doColorValutab(int nombre) {

        int position = 0;
        int[] lesColors;

        // A count of zero or less returns null.
        if (nombre > 0) {
            lesColors = new int[nombre];
            for (int i = 0; i < nombre; i++) {
                lesColors[i] = Color.parseColor(COLOR_GRAPH[position]);
                if (position < COLOR_GRAPH.length - 1) {
                    position = position + 1;
                } else {
                    position = 0;
                }
            }
        } else {
            lesColors = null;
        }

        return lesColors;
    }

    /**
     * Returns 0 when the background is not a ColorDrawable, including a view with no background.
     * From Honeycomb on, getColor is used; older platforms read the private mState and mUseColor
     * fields by reflection, and a missing field also leaves 0.
     */
    public static int getBackgroundColor(View v) {
        int returnedColor = 0;
        Drawable drawable = v.getBackground();
        if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                returnedColor = colorDrawable.getColor();
            } else {
                try {
                    Field field = colorDrawable.getClass().getDeclaredField("mState");
                    field.setAccessible(true);
                    Object object = field.get(colorDrawable);

                    field = object.getClass().getDeclaredField("mUseColor");
                    field.setAccessible(true);
                    returnedColor = field.getInt(object);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return returnedColor;
    }
}
