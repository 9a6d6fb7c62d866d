/*
 * Toggles a table cell between an expanded state and a collapsed state on each click. The first
 * click saves the layout params of the cell and its row and the row's background colour. It then
 * sizes the cell to wrap content, shows the full value and greys the row. The next click restores
 * the saved params and colour, shows the value shortened by StringHelper.trimString and clears the
 * saved state. Null saved params mark the collapsed state, so each instance holds the state of one
 * cell and must stay attached to that cell. The clicked view must be a TextView whose parent is a
 * TableRow.
 */
package com.telvavio.admin.listeners;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.StringHelper;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.ColorHelper;

public class ResizeOnClickListener implements View.OnClickListener {

    private Context context;
    private String value;
    private int previousColor = 0;

    private TableRow.LayoutParams previousParamsTv = null;
    private TableRow.LayoutParams previousParamsTr = null;

    public ResizeOnClickListener(Context context, String value) {
        this.context = context;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        spreadColumnsOnClick(v);
    }

    private void spreadColumnsOnClick(View v) {

        final TextView tv = (TextView) v;
        TableRow tr = (TableRow) tv.getParent();

        if (previousParamsTv == null && previousParamsTr == null) {

            previousParamsTv = (TableRow.LayoutParams) tv.getLayoutParams();
            previousParamsTr = (TableRow.LayoutParams) tr.getLayoutParams();
            previousColor = ColorHelper.getBackgroundColor(tr);

            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(layoutParams);
            tv.setText(value);

            tr.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_line_separator));

            tr.setGravity(Gravity.RIGHT);

        } else {

            tv.setLayoutParams(previousParamsTv);
            tr.setLayoutParams(previousParamsTr);
            tr.setBackgroundColor(previousColor);

            tr.setGravity(Gravity.RIGHT);

            String trimmedString = StringHelper.trimString(value, 13, "..");
            tv.setText(trimmedString);

            previousParamsTv = null;
            previousParamsTr = null;
            previousColor = 0;
        }
    }
}
