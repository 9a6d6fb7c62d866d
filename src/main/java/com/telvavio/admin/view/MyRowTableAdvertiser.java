/*
 * Builds the rows of an advertiser statistics table: one header row of sortable column titles, and
 * data rows of metrics with a volume cell and an eCPA cell for each conversion goal. An instance
 * is made with a Context that must also implement Sort and OnSortExecuted. init must run next: it
 * finds the child views, reads the colours and loads the user's column choice. After that,
 * setFirstLine builds the header or setText fills a data row. Both methods count the visible
 * columns, hide the deselected ones and give every cell one width worked out from the screen
 * width.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.StringHelper;
import com.cyrevik.exadssdk.model.goals.GoalsData;
import com.cyrevik.exadssdk.model.goals.GoalsName;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDataGoals;
import com.cyrevik.exadssdk.model.statistics.StatsDategoalsData;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.CustomisableTableColumns;
import com.telvavio.admin.helper.SortOrderHelper;
import com.telvavio.admin.helper.StringsHelper;
import com.telvavio.admin.interfaces.OnSortExecuted;
import com.telvavio.admin.interfaces.Sort;
import com.telvavio.admin.listeners.ResizeOnClickListener;
import com.telvavio.admin.utils.CalculUtils;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * T is the statistics record bound to a row. TI is the element type of the goal-name array;
 * sortGoalsColumnsByOrder casts each element to GoalsName, so any other type there fails at run
 * time.
 */
public class MyRowTableAdvertiser<T extends StatsDataGeneric, TI> extends TableRow {
    private TextView name;
    private TextView clicks;
    private TextView ctr;
    private TextView imp;
    private TextView avg_cpc;
    private TextView avg_cpm;
    private TextView cost;

    /**
     * Goal and eCPA cells are created in code and appended here in pairs, in sorted goal order,
     * after the fixed columns.
     */
    private LinearLayout goal_ecpa;
    /**
     * Header goal cells keyed "G1", "G2", … and eCPA cells keyed "eCPA1", …; insertion order is
     * display order. getClickedProperty looks up the stored sort column in these maps.
     */
    private LinkedHashMap<String, TextView> mapGoalTv;
    private LinkedHashMap<String, TextView> mapEcpaTv;
    /**
     * Decides which arrow the stored sort column gets in the header; set by init and possibly
     * flipped by getClickedProperty for the Name column.
     */
    private SortOrderHelper.SortOrder sortOrder;
    private Resources res;
    private Context context;
    private Sort interf;
    private OnSortExecuted onSortExecuted;
    private DisplayMetrics displayMetrics;
    private String title;
    private String color;
    /**
     * cg is the gray and cw the white resource colour: alternating data-row backgrounds, and cw
     * also for header text.
     */
    private int cg, cw;
    /**
     * Minimum cell width in dp. calculateWidthInPxBasedOnScreenSizeAndColumns overwrites it with
     * each result, so a later call starts from the previous width instead of 78.
     */
    private float defaultDp = 78;
    private boolean sortedDescending = false;
    private String sortedByColumn = null;
    private SharedPrefUtils _shared;

    /**
     * Null when nothing was loaded; every visibility check requires non-null, so null means all
     * columns are shown.
     */
    private String[] userSelectedColumns;
    /**
     * Seven is the name column plus the six metric columns; goal pairs are added and hidden
     * columns subtracted before widths are computed.
     */
    private int numberOfColumnsShown = 7;
    /**
     * Holds two per goal, one for the volume column and one for the eCPA column, so half of it is
     * the number of goals.
     */
    private int numberOfGoals = 0;

    /**
     * Sets only res and displayMetrics; context, interf, onSortExecuted and the inflated row
     * layout are set only by the single-argument constructor.
     */
    public MyRowTableAdvertiser(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (res == null) res = getResources();
        displayMetrics = res.getDisplayMetrics();
    }

    /**
     * Inflates the row layout and adds it as this row's only child; init then finds the cells
     * inside it.
     */
    public MyRowTableAdvertiser(Context context) {
        super(context);
        if (res == null) res = getResources();
        displayMetrics = res.getDisplayMetrics();
        this.context = context;
        // Both casts throw ClassCastException unless the Context implements Sort and
        // OnSortExecuted.
        interf = (Sort) context;
        onSortExecuted = (OnSortExecuted) context;
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.view_advertiser_campaign_details_data_tablerow, null);
        addView(view);
    }

    /**
     * Must be called before setText or setFirstLine, because it finds every cell view, reads the
     * two colours and loads the column selection that they use. For example, sortedDescending true
     * sets sortOrder to DESCENDING, which later gives the header the descending arrow.
     */
    public void init(CharSequence title, CharSequence color, boolean sortedDescending, String sortedByColumn) {
        this.sortedDescending = sortedDescending;
        if (this.sortedDescending) {
            sortOrder = SortOrderHelper.SortOrder.DESCENDING;
        } else {
            sortOrder = SortOrderHelper.SortOrder.ASCENDING;
        }
        this.sortedByColumn = sortedByColumn;

        // Concatenating with "" turns a null argument into the text "null"; a colour given that
        // way then fails Color.parseColor in setText and setFirstLine.
        this.title = title + "";
        this.color = color + "";
        cw = ContextCompat.getColor(context, R.color.white);
        cg = ContextCompat.getColor(context, R.color.gray_google);

        name = (TextView) findViewById(R.id.name);
        clicks = (TextView) findViewById(R.id.clicks);
        ctr = (TextView) findViewById(R.id.ctr);
        imp = (TextView) findViewById(R.id.imp);
        avg_cpc = (TextView) findViewById(R.id.avg_cpc);
        avg_cpm = (TextView) findViewById(R.id.avg_cpm);
        cost = (TextView) findViewById(R.id.cost);
        goal_ecpa = (LinearLayout) findViewById(R.id.goal_ecpa);

        // The column selection is stored under the key "tableColumnsTableLayoutAdvertiser", which
        // is separate from the keys of other tables.
        _shared = new SharedPrefUtils(context);
        userSelectedColumns = _shared.loadTableColumnsArrayTableLayout("tableColumnsTableLayoutAdvertiser");

    }

    /**
     * Fills this instance as a data row and then shades it by its position. For example, index 3
     * gives the gray background and index 4 gives white.
     */
    public TableRow setText(T stats, int index, TI[] array_goals_name) {
        setText(this, stats, array_goals_name);
        setBackground(index);
        return this;
    }

    /**
     * Writes into the cells of the given row, but the column selection, context, colour, title and
     * column count all come from this instance. The row's cells must already have been found by
     * init on that row.
     */
    public TableRow setText(MyRowTableAdvertiser row, T stats, TI[] array_goals_name) {
        // The shown columns are counted afresh on each call, so one instance can bind several rows.
        numberOfColumnsShown = 7;
        numberOfGoals = 0;
        // Adds one volume column and one eCPA column per goal. For example, three goals give 7 + 6
        // = 13 columns, with numberOfGoals = 6.
        if (stats instanceof StatsDataGoals && ((StatsDataGoals) stats).getGoals() != null) {
            ArrayList<GoalsData> goals = ((StatsDataGoals) stats).getGoals().getGoals();
            if (goals != null && goals.size() > 0) {
                for (int i = 0; i < goals.size(); i++) {
                    numberOfColumnsShown += 2;
                    numberOfGoals += 2;
                }
            }
        }
        // Each hidden goal kind removes one column per goal. With three goals and "G" deselected,
        // 13 - 6 / 2 = 10 columns remain.
        if (userSelectedColumns != null && !CustomisableTableColumns.areAllColumnsVisible(userSelectedColumns)) {
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "G")) {
                numberOfColumnsShown -= numberOfGoals / 2;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "eCPA")) {
                numberOfColumnsShown -= numberOfGoals / 2;
            }

        }
        // Each deselected metric cell is set to GONE and no longer counts toward the width split;
        // with ten columns and "Clicks" deselected, nine remain.
        if (userSelectedColumns != null && !CustomisableTableColumns.areAllColumnsVisible(userSelectedColumns)) {
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Clicks")) {
                row.clicks.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "CTR")) {
                row.ctr.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Impressions")) {
                row.imp.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Avg cpc")) {
                row.avg_cpc.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Avg cpm")) {
                row.avg_cpm.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Cost")) {
                row.cost.setVisibility(GONE);
                numberOfColumnsShown--;
            }

        }

        // The width is computed only after every hidden column is subtracted, so the visible cells
        // share the whole screen width. The name cell is not sized here; it takes WRAP_CONTENT
        // below.
        int px = calculateWidthInPxBasedOnScreenSizeAndColumns();
        row.clicks.setWidth(px);
        row.ctr.setWidth(px);
        row.imp.setWidth(px);
        row.avg_cpc.setWidth(px);
        row.avg_cpm.setWidth(px);
        row.avg_cpm.setWidth(px);
        row.cost.setWidth(px);
        // Only the displayed label is shortened by StringHelper.trimString (limit 13, ".."
        // suffix); the full date string goes to ResizeOnClickListener.
        String trimmedString = StringHelper.trimString(stats.getDdate(), 13, "..");
        row.name.setText(trimmedString);
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        row.name.setLayoutParams(layoutParams);
        row.name.setGravity(Gravity.RIGHT);
        // A later setOnClickListener replaces this one, which is how the "Other" row gets its
        // expand action below.
        row.name.setOnClickListener(new ResizeOnClickListener(context, stats.getDdate()));
        row.name.setTextColor(Color.parseColor(color));
        row.clicks.setText(CalculUtils.today(stats.getClicks()) + "");
        row.ctr.setText(CalculUtils.today(stats.getCtr()) + "%");
        row.imp.setText(CalculUtils.today(stats.getHits() + ""));

        row.avg_cpc.setText(StringsHelper.currency(context, CalculUtils.avg(stats.getAvg_cpc()) + ""));
        row.avg_cpm.setText(StringsHelper.currency(context, CalculUtils.avg(stats.getAvg_cpm()) + ""));
        row.cost.setText(StringsHelper.currency(context, CalculUtils.toDouble(stats.getValue())));


        if (stats instanceof StatsDataGoals && ((StatsDataGoals) stats).getGoals() != null) {
            ArrayList<GoalsData> goals = ((StatsDataGoals) stats).getGoals().getGoals();
            if (goals != null && goals.size() > 0) {
                // Sorts the goals in the same order as the header, so each volume and eCPA cell
                // lines up under its own header title.
                sortGoalsColumnsByOrder(array_goals_name, goals);
                // one goal volume cell and one eCPA cell per goal
                for (int i = 0; i < goals.size(); i++) {
                    TextView goal = getTextView();
                    TextView ecpa = getTextView();
                    goal.setWidth(px);
                    ecpa.setWidth(px);
                    goal.setText((int) goals.get(i).getVolume() + "");
                    // The eCPA is multiplied by 100 before currency formatting; for example, 0.25
                    // is passed on as 25.0.
                    ecpa.setText(StringsHelper.currency(context, goals.get(i).getEcpa() * 100) + "");

                    if (TextUtils.equals("TOTAL", stats.getDdate())) {
                        goal.setTypeface(null, Typeface.BOLD);
                        ecpa.setTypeface(null, Typeface.BOLD);
                    }
                    row.goal_ecpa.addView(goal);
                    row.goal_ecpa.addView(ecpa);
                    // The cells are added first and then hidden, so a deselected goal kind still
                    // takes its place in the container but shows nothing.
                    if (userSelectedColumns != null && !CustomisableTableColumns.areAllColumnsVisible(userSelectedColumns)) {
                        if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "G")) {
                            goal.setVisibility(GONE);
                        }
                        if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "eCPA")) {
                            ecpa.setVisibility(GONE);
                        }

                    }
                }
            }
        }
        // TextUtils.equals(x, null) is true only when x is null. A goals-by-date record with no
        // date gets dashes in the name and all six metric cells, written over the values set
        // above; goal cells keep their numbers.
        if (stats instanceof StatsDategoalsData && TextUtils.equals(stats.getDdate(), null)) {
            row.name.setText("-");
            row.clicks.setText("-");
            row.ctr.setText("-");
            row.imp.setText("-");
            row.avg_cpc.setText("-");
            row.avg_cpm.setText("-");
            row.cost.setText("-");
        }
        // A row whose label contains "Other" asks the Sort host to expand the name column for this
        // table title, instead of resizing the label.
        if(stats.getDdate() != null && stats.getDdate().contains("Other")){
            row.name.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    interf.expand("Name", -1, title);

                }
            });
        }

        // The totals row is recognised only by the exact label "TOTAL"; its goal cells were
        // already made bold in the loop above.
        if (TextUtils.equals("TOTAL", stats.getDdate())) {
            row.name.setTypeface(null, Typeface.BOLD);
            row.clicks.setTypeface(null, Typeface.BOLD);
            row.ctr.setTypeface(null, Typeface.BOLD);
            row.imp.setTypeface(null, Typeface.BOLD);
            row.avg_cpc.setTypeface(null, Typeface.BOLD);
            row.avg_cpm.setTypeface(null, Typeface.BOLD);
            row.cost.setTypeface(null, Typeface.BOLD);
        }
        return row;
    }



    /**
     * Cells made here are centred and have no width; callers set the width and the text.
     */
    public TextView getTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        return textView;


    }

    /**
     * Builds this instance as the header row. Every title first gets the neutral sort icon; then
     * getClickedProperty redraws the stored sort column with its arrow, and the goal columns get
     * their width and visibility. The background is the colour passed to init.
     */
    public TableRow setFirstLine(T stats, TI[] array_goals_name) {
        // The shown columns are counted afresh on each call, so one instance can bind several rows.
        numberOfColumnsShown = 7;
        numberOfGoals = 0;
        if (stats instanceof StatsDataGoals && ((StatsDataGoals) stats).getGoals() != null) {
            ArrayList<GoalsData> goals = ((StatsDataGoals) stats).getGoals().getGoals();
            if (goals != null && goals.size() > 0) {
                for (int i = 0; i < goals.size(); i++) {
                    numberOfColumnsShown += 2;
                    numberOfGoals += 2;
                }
            }
        }
        if (userSelectedColumns != null && !CustomisableTableColumns.areAllColumnsVisible(userSelectedColumns)) {
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "G")) {
                numberOfColumnsShown -= numberOfGoals / 2;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "eCPA")) {
                numberOfColumnsShown -= numberOfGoals / 2;
            }
        }
        if (userSelectedColumns != null && !CustomisableTableColumns.areAllColumnsVisible(userSelectedColumns)) {
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Clicks")) {
                clicks.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "CTR")) {
                ctr.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Impressions")) {
                imp.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Avg cpc")) {
                avg_cpc.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Avg cpm")) {
                avg_cpm.setVisibility(GONE);
                numberOfColumnsShown--;
            }
            if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, "Cost")) {
                cost.setVisibility(GONE);
                numberOfColumnsShown--;
            }
        }

        int px = calculateWidthInPxBasedOnScreenSizeAndColumns();
        name.setWidth(px);
        clicks.setWidth(px);
        ctr.setWidth(px);
        imp.setWidth(px);
        avg_cpc.setWidth(px);
        avg_cpm.setWidth(px);
        avg_cpm.setWidth(px);
        cost.setWidth(px);

        // The neutral icon for every column and the arrow for the active column, both derived from
        // sortOrder as set by init.
        int defaultOrder = getCurrentSortOrder(SortOrderHelper.SortOrder.NONE);
        int clickedColumnOrder = getCurrentSortOrder(sortOrder);

        // The first column's title depends on which table this row heads, chosen by title.
        getNameColumnBasedOnTab(defaultOrder);
        sortableTableHeader(clicks, res.getString(R.string.clicks), defaultOrder);
        sortableTableHeader(ctr, res.getString(R.string.ctr), defaultOrder);
        sortableTableHeader(imp, res.getString(R.string.imps), defaultOrder);
        sortableTableHeader(avg_cpc, res.getString(R.string.avg_cpc), defaultOrder);
        sortableTableHeader(avg_cpm, res.getString(R.string.avg_cpm), defaultOrder);
        sortableTableHeader(cost, res.getString(R.string.cost), defaultOrder);
        name.setTextColor(cw);
        clicks.setTextColor(cw);
        ctr.setTextColor(cw);
        imp.setTextColor(cw);
        avg_cpc.setTextColor(cw);
        avg_cpm.setTextColor(cw);
        cost.setTextColor(cw);
        name.setTypeface(null, Typeface.BOLD);
        clicks.setTypeface(null, Typeface.BOLD);
        ctr.setTypeface(null, Typeface.BOLD);
        imp.setTypeface(null, Typeface.BOLD);
        avg_cpc.setTypeface(null, Typeface.BOLD);
        avg_cpm.setTypeface(null, Typeface.BOLD);
        cost.setTypeface(null, Typeface.BOLD);
        name.setGravity(Gravity.CENTER);
        clicks.setGravity(Gravity.CENTER);
        ctr.setGravity(Gravity.CENTER);
        imp.setGravity(Gravity.CENTER);
        avg_cpc.setGravity(Gravity.CENTER);
        avg_cpm.setGravity(Gravity.CENTER);
        cost.setGravity(Gravity.CENTER);

        // Each header click first reports the column key to OnSortExecuted and then asks the Sort
        // host to sort; -1 means the column is not a goal column.
        name.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                passData("Name");
                interf.sort("Name", -1, title);

            }
        });
        clicks.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                passData("Clicks");
                interf.sort("Clicks", -1, title);
            }
        });
        ctr.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                passData("CTR");
                interf.sort("CTR", -1, title);
            }
        });
        imp.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                passData("Impressions");
                interf.sort("Impressions", -1, title);
            }
        });
        avg_cpc.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                passData("Avg cpc");
                interf.sort("Avg cpc", -1, title);
            }
        });
        avg_cpm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                passData("Avg cpm");
                interf.sort("Avg cpm", -1, title);
            }
        });
        cost.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                passData("Cost");
                interf.sort("Cost", -1, title);
            }
        });
        // The maps are rebuilt only when the record has goals; otherwise they keep whatever they
        // held before, which is null on a fresh instance.
        if (stats instanceof StatsDataGoals && ((StatsDataGoals) stats).getGoals() != null) {
            ArrayList<GoalsData> goals = ((StatsDataGoals) stats).getGoals().getGoals();
            if (goals != null && goals.size() > 0) {
                mapGoalTv = new LinkedHashMap<String, TextView>();
                mapEcpaTv = new LinkedHashMap<String, TextView>();

                sortGoalsColumnsByOrder(array_goals_name, goals);
                for (int i = 0; i < goals.size(); i++) {
                    final int finalI = i;
                    TextView goal = getTextView();
                    TextView ecpa = getTextView();
                    goal.setWidth(px);
                    ecpa.setWidth(px);

                    // Titles are one-based while the sort index is zero-based. For example, the
                    // third goal shows "G3", reports "G3" to OnSortExecuted and calls sort("G", 2,
                    // title).
                    final String goalTitle = "G" + (i + 1);
                    final String ecpaTitle = "eCPA" + (i + 1);

                    sortableTableHeader(goal, goalTitle, defaultOrder);
                    sortableTableHeader(ecpa, ecpaTitle, defaultOrder);
                    goal.setTextColor(cw);
                    ecpa.setTextColor(cw);
                    goal.setTypeface(null, Typeface.BOLD);
                    ecpa.setTypeface(null, Typeface.BOLD);
                    goal.setGravity(Gravity.CENTER);
                    ecpa.setGravity(Gravity.CENTER);

                    goal_ecpa.addView(goal);
                    goal_ecpa.addView(ecpa);
                    // finalI and the titles are captured per iteration, so each listener sorts by
                    // its own goal.
                    goal.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            passData(goalTitle);
                            interf.sort("G", finalI, title);
                        }
                    });
                    ecpa.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            passData(ecpaTitle);

                            interf.sort("eCPA", finalI, title);
                        }
                    });
                    // Keys equal the header titles, which match the patterns in
                    // getClickedProperty.
                    mapGoalTv.put(goalTitle, goal);
                    mapEcpaTv.put(ecpaTitle, ecpa);
                }

            }
        }
        // Runs after the goal maps are filled, so a stored goal or eCPA column can be found and
        // given its arrow.
        getClickedProperty(clickedColumnOrder);

        // Applies the width again to the goal header cells and hides them when their kind is
        // deselected; with no goals both maps are null or empty and nothing happens.
        setVisibilityAndWidthForGoalsColumns(px, mapGoalTv, "G");
        setVisibilityAndWidthForGoalsColumns(px, mapEcpaTv, "eCPA");

        // Color.parseColor throws IllegalArgumentException if the colour string from init cannot
        // be parsed.
        setBackgroundColor(Color.parseColor(color));

        return this;

    }

    /**
     * Width shared by every cell. If the columns at the default minimum would be wider than the
     * screen, the minimum is kept and the table scrolls. Otherwise the screen width is split
     * evenly. For example, at 1080 px wide and density 3 with 7 columns, 7 * 234 px = 1638 px >
     * 1080, so each cell stays 78 units (234 px). With 4 columns, 4 * 234 = 936 ≤ 1080, so each
     * cell gets 270 px, or 90 units. Units are dp, whatever the font scale.
     */
    private int calculateWidthInPxBasedOnScreenSizeAndColumns() {
        float density = displayMetrics.density;
        float widthPx = displayMetrics.widthPixels;

        // The default minimum in pixels at the current density; for example, 78 dp at density 2 is
        // 156 px.
        float minColumnWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultDp, displayMetrics);
        float tempWidthPx = minColumnWidthPx * numberOfColumnsShown;

        float newMinColumnWidthDp;
        if (tempWidthPx > widthPx) {
            newMinColumnWidthDp = defaultDp;
        } else {
            float newMinColumnWidthPx = widthPx / numberOfColumnsShown;
            newMinColumnWidthDp = newMinColumnWidthPx / density;
        }

        // This overwrite makes the result the minimum used by the next call on this instance.
        defaultDp = newMinColumnWidthDp;
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultDp, displayMetrics);
        return px;
    }

    /**
     * Header goal cells only; data rows handle their goal cells' visibility inside setText.
     */
    private void setVisibilityAndWidthForGoalsColumns(int px, LinkedHashMap<String, TextView> goalsMap, String column) {
        if (goalsMap != null && goalsMap.size() > 0) {
            for (String key : goalsMap.keySet()) {
                TextView tvFromMap = goalsMap.get(key);
                tvFromMap.setWidth(px);
                if (userSelectedColumns != null && !CustomisableTableColumns.areAllColumnsVisible(userSelectedColumns)) {
                    if (!CustomisableTableColumns.isColumnVisible(userSelectedColumns, column)) {
                        tvFromMap.setVisibility(GONE);
                    }

                }
            }
        }
    }



    /**
     * For each goal whose hash matches a GoalsName id, copies that entry's order and name onto the
     * goal, then sorts the list in place by GoalsData's natural ordering. Goals with a null hash,
     * or with no match, keep their own order and name. A null or empty name array skips the
     * copying, but the list is still sorted.
     */
    private void sortGoalsColumnsByOrder(TI[] array_goals_name, ArrayList<GoalsData> goals) {
        for (int i = 0; i < goals.size(); i++) {
            if (goals.get(i).getHash() != null && array_goals_name != null && array_goals_name.length > 0) {
                for (int index = 0; index < array_goals_name.length; index++) {
                    GoalsName gn = (GoalsName) array_goals_name[index];
                    if (goals.get(i).getHash().equals(gn.getId())) {
                        goals.get(i).setOrder(gn.getOrder());
                        goals.get(i).setName(gn.getName());
                    }
                }
            }
        }
        // The caller's list is reordered, so the same GoalsData objects come back in display
        // order.
        Collections.sort(goals);
    }

    /**
     * Title matching is exact and case-sensitive; any title not listed, including null, gets the
     * generic name header.
     */
    private void getNameColumnBasedOnTab(int defaultOrder) {
        if (TextUtils.equals(title, "Dates")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_DATES);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Countries")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_COUNTRIES);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Sites")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_SITES);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Ad zones")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_AD_ZONES);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Devices")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_DEVICES);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Variations")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_VARIATIONS);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "OS")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_OS);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Browsers")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_BROWSER);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Languages")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_LANGUAGES);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Categories")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_CATEGORY);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Carriers")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_CARRIER);
            sortableTableHeader(name, columnText, defaultOrder);
        } else if (TextUtils.equals(title, "Hour")) {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_HOUR);
            sortableTableHeader(name, columnText, defaultOrder);
        } else {
            String columnText = context.getString(R.string.ADV_STAT_TABLE_NAME);
            sortableTableHeader(name, columnText, defaultOrder);
        }
    }

    /**
     * Reads the column last stored as sorted and redraws only that header with an arrow; if
     * nothing is stored, every header keeps the neutral icon.
     */
    private void getClickedProperty(int clickedColumnOrder) {
        if (_shared != null && _shared.getFirstTimeSorted() != null) {
            String clickedColumn = _shared.getFirstTimeSorted();
            // String.matches needs the whole string to match, so "G12" and "eCPA3" match, but
            // "Goal1" or "eCPA" without a number do not.
            String patternGoals = "[G]\\d+$";
            String patternEcpa = "eCPA\\d+$";

            // For the Name column the arrow is the reverse of the sortedDescending passed to init,
            // and the field sortOrder is changed too; other columns use the arrow computed from
            // init's order.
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
            } else if (clickedColumn.equals("CTR")) {
                sortableTableHeader(ctr, res.getString(R.string.ctr), clickedColumnOrder);
            } else if (clickedColumn.equals("Impressions")) {
                sortableTableHeader(imp, res.getString(R.string.imps), clickedColumnOrder);
            } else if (clickedColumn.equals("Avg cpc")) {
                sortableTableHeader(avg_cpc, res.getString(R.string.avg_cpc), clickedColumnOrder);
            } else if (clickedColumn.equals("Avg cpm")) {
                sortableTableHeader(avg_cpm, res.getString(R.string.avg_cpm), clickedColumnOrder);
            } else if (clickedColumn.equals("Cost")) {
                sortableTableHeader(cost, res.getString(R.string.cost), clickedColumnOrder);
            } else if (clickedColumn.matches(patternGoals)) {
                // A stored key with no cell in this header, for example "G5" with only three
                // goals, leaves the header without an arrow.
                if (mapGoalTv != null && mapGoalTv.containsKey(clickedColumn)) {
                    TextView tvFromMap = mapGoalTv.get(clickedColumn);
                    sortableTableHeader(tvFromMap, clickedColumn, clickedColumnOrder);
                }
            } else if (clickedColumn.matches(patternEcpa)) {
                if (mapEcpaTv != null && mapEcpaTv.containsKey(clickedColumn)) {
                    TextView tvFromMap = mapEcpaTv.get(clickedColumn);
                    sortableTableHeader(tvFromMap, clickedColumn, clickedColumnOrder);
                }
            }
        }

    }

    /**
     * The key handed on is the column title: fixed names such as "Clicks", or one-based goal
     * titles such as "G2".
     */
    public void passData(String data) {
        onSortExecuted.onSortExecuted(data);
    }

    /**
     * Any order other than ASCENDING or DESCENDING, including NONE and null, gives the neutral
     * sortable icon.
     */
    @Nullable
    private int getCurrentSortOrder(SortOrderHelper.SortOrder sortOrder) {
        int resource = R.drawable.ic_light_sortable;
        if (sortOrder != SortOrderHelper.SortOrder.NONE) {
            if (sortOrder == SortOrderHelper.SortOrder.ASCENDING) {
                resource = R.drawable.ic_light_sorted_asc;
            } else if (sortOrder == SortOrderHelper.SortOrder.DESCENDING) {
                resource = R.drawable.ic_light_sorted_desc;
            }
        }
        return resource;
    }

    /**
     * Sets the column's title, 5 dp of vertical padding and a square sort icon after the text,
     * replacing any icon drawn earlier; getClickedProperty relies on this to swap the neutral icon
     * for an arrow.
     */
    private void sortableTableHeader(TextView column, String columnText, int resourceId) {
        float density = displayMetrics.density;
        // The cast applies to density before the multiplication, so density 2.625 gives 2 * 16 =
        // 32 px and density 3 gives 48 px.
        int size = (int) density * 16;
        Drawable drawable = ResourcesCompat.getDrawable(res, resourceId, null);
        drawable.setBounds(0, 0, size, size);

        // Here the product is cast, so density 2.625 gives (int) 13.125 = 13 px.
        int padding = (int) (5 * displayMetrics.density);
        column.setPadding(0, padding, 0, padding);
        column.setText(columnText);
        // setCompoundDrawables uses the bounds set above, so the drawable appears at 16 times the
        // truncated density, placed on the right of the text.
        column.setCompoundDrawables(null, null, drawable, null);
        column.setGravity(Gravity.CENTER);
    }

    /**
     * Alternates row shading by parity: odd indexes are gray and even ones, zero included, are
     * white.
     */
    public void setBackground(int index) {
        if (index % 2 != 0) {
            this.setBackgroundColor(cg);
        } else {
            this.setBackgroundColor(cw);
        }
    }

}
