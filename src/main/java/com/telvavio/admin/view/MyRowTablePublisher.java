/*
 * Builds one row of a publisher statistics table inside a TableRow, either the coloured header row
 * or a data row. The one-argument constructor inflates the row layout and takes the hosting
 * Context as both the Sort and the OnSortExecuted callback. init must then run to read the sort
 * state, colours, cell views and saved column choice before setFirstLine or setText is called.
 * Both binders hide the metric columns the user switched off, size the remaining cells evenly from
 * the screen width, and fill in text. Header taps report the column key to the host, and a data
 * row whose label contains "Other" asks the host to expand instead.
 */
package com.telvavio.admin.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.StringHelper;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDateData;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.CustomisableTableColumns;
import com.telvavio.admin.helper.SortOrderHelper;
import com.telvavio.admin.helper.StringsHelper;
import com.telvavio.admin.interfaces.OnSortExecuted;
import com.telvavio.admin.interfaces.Sort;
import com.telvavio.admin.listeners.ResizeOnClickListener;
import com.telvavio.admin.utils.CalculUtils;
import com.telvavio.admin.utils.SharedPrefUtils;

/**
 * T is the statistics record bound to a data row; its ddate is the row label, and the values
 * "TOTAL" or anything containing "Other" also select bold text or the expand action.
 */
public class MyRowTablePublisher<T extends StatsDataGeneric> extends TableRow {

    /**
     * Cell views are looked up by id in init from the layout inflated by the constructor, and they
     * stay null until init runs.
     */
    private TextView name;
    private TextView clicks;
    private TextView imp;
    private TextView click_ratio;
    private TextView ecpm;
    private TextView earnings;
    private Resources res;
    private DisplayMetrics displayMetrics;
    /**
     * This is the order whose icon the header shows for the sorted column. It is set in init from
     * sortedDescending and inverted by getClickedProperty when the stored column is Name.
     */
    private SortOrderHelper.SortOrder sortOrder;
    private Context context;
    /**
     * The hosting Context cast to Sort: header taps call sort on it, and an "Other" row calls
     * expand.
     */
    private Sort interf;

    /**
     * color is parsed with Color.parseColor for the header background and the data rows' label
     * text. title picks the header's name label and is passed back with every sort or expand call.
     */
    private String color, title;
    private OnSortExecuted onSortExecuted;
    private int colorWhite, colorGray;
    /**
     * Visible-column choice loaded in init; when it is null every column stays shown.
     */
    private String[] userSelectedColumns;

    private SharedPrefUtils shared;

    /**
     * Column width in dp. It starts at 90 and is replaced by every width computation, so each
     * later computation uses the last width as its minimum.
     */
    private float defaultDp = 90;
    private boolean sortedDescending = false;
    private String sortedByColumn = null;
    /**
     * Counts the name column plus the five metric columns, less the hidden ones. It never drops
     * below 1, because only the five metric columns can be hidden.
     */
    private int numberOfColumnsShown = 6;

    /**
     * The context must implement both Sort and OnSortExecuted, or the casts throw
     * ClassCastException. The inflated layout is added as a child so that init can find the cells
     * by id.
     */
    public MyRowTablePublisher(Context context) {
        super(context);
        if (res == null) {
            res = getResources();
        }
        displayMetrics = res.getDisplayMetrics();
        this.context = context;
        interf = (Sort) context;
        onSortExecuted = (OnSortExecuted) context;
        addView(((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_publisher_campaign_details_data_tablerow,
                null));
    }

    /**
     * Sets only the resources and display metrics, leaving context, both callbacks and the cell
     * layout unset.
     */
    public MyRowTablePublisher(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (res == null) {
            res = getResources();
        }
        displayMetrics = res.getDisplayMetrics();
    }

    /**
     * Must run after the one-argument constructor and before either binder, since both read the
     * cells, colours and column choice set here. Appending "" turns a null title or color into the
     * text "null". color has to be a form Color.parseColor accepts, such as "#RRGGBB", or the
     * binders throw IllegalArgumentException.
     */
    public void init(CharSequence title, CharSequence color, boolean sortedDescending, String sortedByColumn) {

        this.sortedDescending = sortedDescending;

        if (this.sortedDescending) {
            sortOrder = SortOrderHelper.SortOrder.DESCENDING;
        } else {
            sortOrder = SortOrderHelper.SortOrder.ASCENDING;
        }

        this.sortedByColumn = sortedByColumn;

        this.title = title + "";
        this.color = color + "";

        colorWhite = ContextCompat.getColor(context, R.color.white);
        colorGray = ContextCompat.getColor(context, R.color.gray_google);

        name = (TextView) findViewById(R.id.name);
        clicks = (TextView) findViewById(R.id.clicks);
        imp = (TextView) findViewById(R.id.imp);
        click_ratio = (TextView) findViewById(R.id.click_ratio);
        ecpm = (TextView) findViewById(R.id.ecpm);
        earnings = (TextView) findViewById(R.id.earnings);

        shared = new SharedPrefUtils(context);
        // The choice is read once here, so a choice saved later reaches this row only after init
        // runs again.
        userSelectedColumns = shared.loadTableColumnsArrayTableLayout("tableColumnsTableLayoutPublisher");
    }


    /**
     * Binds stats into this same row and then stripes it by its position.
     */
    public TableRow setText(T stats, int position) {
        setText(this, stats);
        setBackground(position);

        return this;
    }


    /**
     * Writes stats into row's cells while reading visibility, colour, title, context and width
     * state from this instance, so one configured instance can fill another row. The ddate label
     * goes to the name cell and the metrics to the others; empty, "Other" and "TOTAL" rows are
     * then adjusted in that order.
     */
    public TableRow setText(MyRowTablePublisher row, T stats) {
        // The shown columns are counted afresh on each call, so one instance can bind several rows.
        numberOfColumnsShown = 6;

        // are we doing a customized "show / hide" columns?
        if (userSelectedColumns != null && !CustomisableTableColumns.areAllColumnsVisible(userSelectedColumns)) {

            // check each one
            // clicks
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Clicks")) {
                row.clicks.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }

            // imps
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Impressions")) {
                row.imp.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }

            // click ratio
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Click Ratio")) {
                row.click_ratio.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }

            // ecpm
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Epcm")) {
                row.ecpm.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }

            // earnings
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Earning")) {
                row.earnings.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }
        }

        // Computed after the hidden columns are counted, because the width divides the screen
        // among the shown ones. Only the metric cells get this width; the name cell gets
        // wrap_content below.
        int px = calculateWidthInPxBasedOnScreenSizeAndColumns();

        // make sure our columns are equal size
        row.clicks.setWidth(px);
        row.imp.setWidth(px);
        row.click_ratio.setWidth(px);
        row.ecpm.setWidth(px);
        row.earnings.setWidth(px);

        String ddate = stats.getDdate();

        // The cell shows the label as shortened by StringHelper.trimString with 13 and "..", while
        // the click listener below receives the full ddate.
        String trimmedString = StringHelper.trimString(ddate, 13, "..");

        row.name.setText(trimmedString);

        // Inside this subclass, LayoutParams resolves to TableRow.LayoutParams.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        row.name.setLayoutParams(layoutParams);

        row.name.setGravity(Gravity.RIGHT);

        // show full text if user clicks on row
        row.name.setOnClickListener(new ResizeOnClickListener(context, stats.getDdate()));

        row.name.setTextColor(Color.parseColor(color));

        row.clicks.setText("" + CalculUtils.today(stats.getClicks()));

        row.imp.setText(CalculUtils.today(stats.getHits() + ""));
        // Click ratio is divided by 100.0 before formatting, so a stored 250 becomes 2.5, and the
        // result is shown with a "%" suffix.
        row.click_ratio.setText(CalculUtils.today(stats.getClick_ratio() / 100.0) + "%");

        // eCPM is derived from value and hits by CalculUtils.epcm, turned into a string and then
        // formatted as currency.
        row.ecpm.setText(StringsHelper.currency(context, CalculUtils.epcm(stats.getValue(), stats.getHits()) + ""));

        row.earnings.setText(StringsHelper.currency(context, CalculUtils.today(stats.getEarning() + "")));

        // A date-type record with a null ddate counts as empty, because TextUtils.equals treats
        // two nulls as equal. Its dashes are written after the values, so they replace them.
        boolean empty = stats instanceof StatsDateData && TextUtils.equals(stats.getDdate(), null);

        if (empty) {
            row.name.setText("-");
            row.clicks.setText("-");
            row.imp.setText("-");
            row.click_ratio.setText("-");
            row.ecpm.setText("-");
            row.earnings.setText("-");
        }

        // The listener replaces the resize listener set above on the bound row's name.
        if (stats.getDdate() != null && stats.getDdate().contains("Other")) {
            row.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interf.expand("Name", -1, title);
                }
            });
        }

        // TextUtils.equals accepts null, so a null ddate simply skips the bold styling.
        if (TextUtils.equals("TOTAL", stats.getDdate())) {
            row.name.setTypeface(null, Typeface.BOLD);
            row.clicks.setTypeface(null, Typeface.BOLD);
            row.imp.setTypeface(null, Typeface.BOLD);
            row.click_ratio.setTypeface(null, Typeface.BOLD);
            row.ecpm.setTypeface(null, Typeface.BOLD);
            row.earnings.setTypeface(null, Typeface.BOLD);
        }

        return row;
    }


    /**
     * Turns this row into the table header. It hides and sizes columns as setText does, draws each
     * label with a sort icon, wires taps to the host's sort, and paints the background with the
     * init color. It binds into this instance's own cells and never reads stats.
     */
    public TableRow setFirstLine(T stats) {
        // The shown columns are counted afresh on each call, so one instance can bind several rows.
        numberOfColumnsShown = 6;

        // are we doing a customized "show / hide" columns?
        if (userSelectedColumns != null && !CustomisableTableColumns.areAllColumnsVisible(userSelectedColumns)) {

            // check each one
            // clicks
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Clicks")) {
                clicks.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }

            // imps
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Impressions")) {
                imp.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }

            // click ratio
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Click Ratio")) {
                click_ratio.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }

            // ecpm
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Epcm")) {
                ecpm.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }

            // earnings
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Earning")) {
                earnings.setVisibility(View.GONE);

                numberOfColumnsShown--;
            }
        }

        int px = calculateWidthInPxBasedOnScreenSizeAndColumns();

        // make sure our columns are equal size
        name.setWidth(px);
        clicks.setWidth(px);
        imp.setWidth(px);
        click_ratio.setWidth(px);
        ecpm.setWidth(px);
        earnings.setWidth(px);

        // Every header first gets the neutral sortable icon. clickedColumnOrder holds the icon for
        // the current order and is applied later, by getClickedProperty, only to the saved column.
        int defaultOrder = getCurrentSortOrder(SortOrderHelper.SortOrder.NONE);
        int clickedColumnOrder = getCurrentSortOrder(sortOrder);

        getNameColumnBasedOnTab(defaultOrder);

        sortableTableHeader(clicks, res.getString(R.string.clicks), defaultOrder);
        sortableTableHeader(imp, res.getString(R.string.imps), defaultOrder);
        sortableTableHeader(click_ratio, res.getString(R.string.click_ratio), defaultOrder);
        sortableTableHeader(ecpm, res.getString(R.string.ecpm), defaultOrder);
        sortableTableHeader(earnings, res.getString(R.string.earnings), defaultOrder);

        name.setTextColor(colorWhite);
        clicks.setTextColor(colorWhite);
        imp.setTextColor(colorWhite);
        click_ratio.setTextColor(colorWhite);
        ecpm.setTextColor(colorWhite);
        earnings.setTextColor(colorWhite);

        name.setTypeface(null, Typeface.BOLD);
        clicks.setTypeface(null, Typeface.BOLD);
        imp.setTypeface(null, Typeface.BOLD);
        click_ratio.setTypeface(null, Typeface.BOLD);
        ecpm.setTypeface(null, Typeface.BOLD);
        earnings.setTypeface(null, Typeface.BOLD);

        name.setGravity(Gravity.CENTER);
        clicks.setGravity(Gravity.CENTER);
        imp.setGravity(Gravity.CENTER);
        click_ratio.setGravity(Gravity.CENTER);
        ecpm.setGravity(Gravity.CENTER);
        earnings.setGravity(Gravity.CENTER);

        // Each tap reports the column key to OnSortExecuted, then asks the host to sort by that
        // key with -1 and the tab title. The keys are the same strings that getClickedProperty and
        // the visibility checks compare.
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passData("Name");
                interf.sort("Name", -1, title);
            }
        });

        clicks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passData("Clicks");
                interf.sort("Clicks", -1, title);
            }
        });

        imp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passData("Impressions");
                interf.sort("Impressions", -1, title);
            }
        });

        click_ratio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passData("Click Ratio");
                interf.sort("Click Ratio", -1, title);
            }
        });

        ecpm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passData("Epcm");
                interf.sort("Epcm", -1, title);
            }
        });

        earnings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passData("Earning");
                interf.sort("Earning", -1, title);
            }
        });

        // Runs after all headers have the neutral icon, so that it can overwrite the icon of the
        // one saved column.
        getClickedProperty(clickedColumnOrder);

        // The header takes the init color as its background and shows its text in white on top of
        // it.
        setBackgroundColor(Color.parseColor(color));

        return this;

    }


    /**
     * The column width is computed and converted back in dp. Example at density 3, six
     * columns: 90dp is 270px, and 6 × 270 = 1620px. On a 1080px screen that exceeds
     * the width, so each column stays 90, i.e. 270px. On an 1800px screen, 1800 / 6 / 3 = 100dp,
     * giving 300px per column.
     */
    private int calculateWidthInPxBasedOnScreenSizeAndColumns() {
        // Screen width comes from the default display, while the dp conversions below use the
        // resource DisplayMetrics.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;

        float widthPx = outMetrics.widthPixels;

        float minColumnWidthPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, defaultDp, displayMetrics);

        // numberOfColumnsShown is the six columns less the hidden ones, counted by the setText or
        // setFirstLine call that asks for the width.
        float tempWidthPx = minColumnWidthPx * numberOfColumnsShown;

        float newMinColumnWidthDp;

        // If the shown columns do not fit at the current minimum, each column keeps the minimum
        // and the row becomes wider than the screen. Otherwise the screen width is split evenly
        // among the shown columns.
        if (tempWidthPx > widthPx) {
            newMinColumnWidthDp = defaultDp;
        } else {
            newMinColumnWidthDp = (widthPx / numberOfColumnsShown) / density;
        }

        // Keeping the result makes it the next call's minimum. At density 3 on an 1800px screen,
        // starting from 90dp with five columns: 5 × 270 = 1350px fits, so the width becomes 1800 /
        // 5 / 3 = 120dp. A later six-column call needs 6 × 360 = 2160px, which does not fit, so it
        // keeps 120dp.
        defaultDp = newMinColumnWidthDp;

        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, defaultDp, displayMetrics);
    }


    /**
     * Picks the name column's header label from the tab title by exact match. Any other title,
     * including "null" from a null init argument, gets the generic name label.
     */
    private void getNameColumnBasedOnTab(int defaultOrder) {
        if (TextUtils.equals(title,
                "Dates")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_DATES);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Countries")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_COUNTRIES);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Sites")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_SITES);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Ad zones")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_AD_ZONES);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Devices")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_DEVICES);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Variations")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_VARIATIONS);

            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title,
                "OS")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_OS);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Browsers")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_BROWSER);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Languages")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_LANGUAGES);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Categories")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_CATEGORY);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Carriers")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_CARRIER);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Hour")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_HOUR);

            sortableTableHeader(name, columnText, defaultOrder);

        } else if (TextUtils.equals(title,
                "Sub")) {

            String columnText = context.getString(R.string.PUB_STAT_TABLE_SUB);

            sortableTableHeader(name, columnText, defaultOrder);

        } else {
            String columnText = context.getString(R.string.PUB_STAT_TABLE_NAME);
            sortableTableHeader(name, columnText, defaultOrder);
        }
    }


    /**
     * Repaints only the header column stored as first-time sorted. A missing value, or one
     * matching no key, leaves every header with the neutral icon.
     */
    private void getClickedProperty(int clickedColumnOrder) {
        if (shared != null && shared.getFirstTimeSorted() != null) {

            String clickedColumn = shared.getFirstTimeSorted();

            // For Name the icon shows the reverse of init's order: sortedDescending true shows the
            // ascending icon. The sortOrder field keeps that reversed value.
            if (clickedColumn.equals("Name")) {

                if (sortedDescending) {
                    sortOrder = SortOrderHelper.SortOrder.ASCENDING;

                } else {
                    sortOrder = SortOrderHelper.SortOrder.DESCENDING;
                }

                int customColumnOrder = getCurrentSortOrder(sortOrder);
                getNameColumnBasedOnTab(customColumnOrder);

            } else if (clickedColumn.equals("Clicks")) {
                sortableTableHeader(clicks, res.getString(R.string.clicks), clickedColumnOrder);

            } else if (clickedColumn.equals("Impressions")) {
                sortableTableHeader(imp, res.getString(R.string.imps), clickedColumnOrder);

            } else if (clickedColumn.equals("Click Ratio")) {
                sortableTableHeader(click_ratio, res.getString(R.string.click_ratio), clickedColumnOrder);

            } else if (clickedColumn.equals("Epcm")) {
                sortableTableHeader(ecpm, res.getString(R.string.ecpm), clickedColumnOrder);

            } else if (clickedColumn.equals("Earning")) {
                sortableTableHeader(earnings, res.getString(R.string.earnings), clickedColumnOrder);
            }
        }
    }


    /**
     * Forwards a column key to the hosting Context through OnSortExecuted; the header taps call it
     * before sort.
     */
    public void passData(String data) {
        onSortExecuted.onSortExecuted(data);
    }


    /**
     * Maps an order to the drawable id of its header icon. ASCENDING and DESCENDING get their
     * arrows, and NONE or null falls through to the neutral sortable icon.
     */
    @Nullable
    private int getCurrentSortOrder(SortOrderHelper.SortOrder sortOrder) {
        int resourceId = R.drawable.ic_light_sortable;

        if (sortOrder != SortOrderHelper.SortOrder.NONE) {
            if (sortOrder == SortOrderHelper.SortOrder.ASCENDING) {

                resourceId = R.drawable.ic_light_sorted_asc;

            } else if (sortOrder == SortOrderHelper.SortOrder.DESCENDING) {

                resourceId = R.drawable.ic_light_sorted_desc;
            }
        }

        return resourceId;
    }


    /**
     * Sets the label, a 16dp icon on the right and 5dp vertical padding; at density 3 that is a 48
     * × 48px icon with 15px padding. Bounds are set first because setCompoundDrawables, unlike the
     * intrinsic-bounds variant, draws each drawable at the bounds it already has.
     */
    private void sortableTableHeader(TextView column, String columnText, int resourceId) {
        float density = displayMetrics.density;
        int valueInPixels = (int) (density * 16);

        final Drawable drawable = ResourcesCompat.getDrawable(res, resourceId, null);

        drawable.setBounds(0, 0, valueInPixels, valueInPixels);

        int padding = (int) (5 * displayMetrics.density);

        column.setPadding(0, padding, 0, padding);

        column.setText(columnText);
        column.setCompoundDrawables(null, null, drawable, null);
        column.setGravity(Gravity.CENTER);
    }


    /**
     * Stripes data rows: odd positions are gray and even positions white, so position 0 is white
     * and position 1 is gray.
     */
    public void setBackground(int position) {
        if (position % 2 != 0) {
            setBackgroundColor(colorGray);
        } else {
            setBackgroundColor(colorWhite);
        }
    }
}
