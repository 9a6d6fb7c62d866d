/*
 * Shows a dialog where the user chooses the dashboard period (the current month or one of the
 * three before it) and the metrics drawn as bars and as lines, then passes the choice to the
 * hosting activity. The host must implement Dissmiss and ClickAdvertiserDashboardFilter, and
 * onAttach casts it to both. Earlier choices are restored from SharedPrefUtils. Bar and line are
 * kept as keys of the map from DialogFilterHelper.createBarsLinesTranslated and are shown through
 * it as translated labels. Apply turns the shown labels back into keys, saves them with the
 * period, sends a FiltersAdvertiserDashboard to the host and asks it to dismiss the dialog.
 */
package com.telvavio.admin.dialogfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cyrevik.exadssdk.model.statistics.Filters;
import com.cyrevik.exadssdk.model.statistics.FiltersAdvertiserDashboard;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.dialogfragment.helper.DialogFilterHelper;
import com.telvavio.admin.interfaces.ClickAdvertiserDashboardFilter;
import com.telvavio.admin.interfaces.Dissmiss;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class AdvertiserDashBoardFilterDialogFragment extends DialogFragment implements View.OnClickListener {
    private Button select_bar, select_line, select_period;
    private Dissmiss _delegateDismiss;
    private ClickAdvertiserDashboardFilter _delegateAction;
    private FiltersAdvertiserDashboard filters;
    private SharedPrefUtils _shared;

    private String[] period;
    private Map<String, String> barsLinesTranslated;

    /**
     * Number of months offered in the period picker, newest first.
     */
    private static final int NB_MONTH = 4;

    /**
     * The given Filters travel in the fragment arguments under "fragment-filters", so they survive
     * re-creation and are read back in onCreate.
     */
    public static AdvertiserDashBoardFilterDialogFragment newInstance(Filters filters) {
        Bundle args = new Bundle();
        args.putParcelable("fragment-filters", filters);
        AdvertiserDashBoardFilterDialogFragment frag = new AdvertiserDashBoardFilterDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            _delegateDismiss = (Dissmiss) getActivity();
            _delegateAction = (ClickAdvertiserDashboardFilter) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement _delegateDismiss or _delegateAction");
        }
    }

    /**
     * Without arguments, as when the fragment is built by its plain constructor, filters stays
     * null.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null)
            filters = bundle.getParcelable("fragment-filters");
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null){
            // Same sizing rule as the campaign filter: a 1920-pixel-tall screen gives 1728 pixels
            // on a phone or 960 on a tablet.
            int w = (int)(TelvavioAdminApplication.dm.widthPixels * 0.9);
            int h = (int)(TelvavioAdminApplication.dm.heightPixels * 0.9);
            if(TelvavioAdminApplication.isTablet) {
                w = (int) (TelvavioAdminApplication.dm.widthPixels * 0.5);
                h = (int) (TelvavioAdminApplication.dm.heightPixels * 0.5);
            }
            getDialog().getWindow().setLayout(w, h);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.dial_frg_advertiser_dashboard_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setTitle(R.string.filter);

        _shared = new SharedPrefUtils(getActivity());

        select_period = (Button)view.findViewById(R.id.select_period);
        select_line = (Button)view.findViewById(R.id.select_line);
        select_bar = (Button)view.findViewById(R.id.select_bar);
        Button apply = (Button)view.findViewById(R.id.apply);

        // period is built before setFilterText because its fallback shows period[0], the current
        // month.
        period = createPeriod();

        barsLinesTranslated = DialogFilterHelper.createBarsLinesTranslated(getActivity());

        setFilterText();

        select_period.setOnClickListener(this);
        select_line.setOnClickListener(this);
        select_bar.setOnClickListener(this);
        apply.setOnClickListener(this);
    }

    private String[] createPeriod()
    {
        // Starts from the current moment and steps back one month per label. Calendar.add carries
        // across years, so January is followed by December of the previous year. Labels use the
        // default locale and time zone.
        Date cDate = new Date();

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM");

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(cDate);
        String[] monthLabels = new String[NB_MONTH];

        for(int i = 0; i < NB_MONTH; i++) {
            monthLabels[i] = (new SimpleDateFormat("yyyy-MM").format(calendar.getTimeInMillis()));
            calendar.add(Calendar.MONTH, -1);
        }
        return monthLabels;
    }

    private void setFilterText() {

        // If any of the three stored values is missing, all three fall back together to the
        // current month, "Budget" bars and "Clicks" lines. "Budget" and "Clicks" are keys of
        // barsLinesTranslated.
        if(TextUtils.equals(_shared.getAdPeriod(), null) || TextUtils.equals(_shared.getAdBar(), null) ||
                TextUtils.equals(_shared.getAdLine(), null)){
            select_period.setText(period[0] + "");
            select_bar.setText(barsLinesTranslated.get("Budget"));
            select_line.setText(barsLinesTranslated.get("Clicks"));
        } else {
            select_period.setText(_shared.getAdPeriod());
            // get returns null for a saved key that is missing from the map, which leaves the
            // button without text.
            select_bar.setText(barsLinesTranslated.get(_shared.getAdBar()));
            select_line.setText(barsLinesTranslated.get(_shared.getAdLine()));
        }
    }

    @Override
    public void onClick(View v)
    {
        // Both metric pickers list the map's values in iteration order, and each click handler
        // indexes this same array, so which maps to the tapped label.
        final String[] barsLinesValues = barsLinesTranslated.values().toArray(new String[barsLinesTranslated.size()]);
        switch (v.getId()) {
            case R.id.apply:
                FiltersAdvertiserDashboard filter = new FiltersAdvertiserDashboard();

                //Period
                filter.setPeriod(select_period.getText() + "");

                //Line
                String line = null;
                // Reverse lookup: takes the first key whose translated label equals the shown
                // text. If none matches, line stays null and setLines is never called.
                for(String key : barsLinesTranslated.keySet()) {
                    if (barsLinesTranslated.get(key).equals(select_line.getText().toString())) {
                        line = key;
                        filter.setLines(key);
                        break;
                    }
                }
                //Bar
                String bar = null;
                // Same lookup for the bar metric. If two keys share one label, the first in
                // iteration order wins.
                for(String key : barsLinesTranslated.keySet()) {
                    if (barsLinesTranslated.get(key).equals(select_bar.getText().toString())) {
                        bar = key;
                        filter.setBars(key);
                        break;
                    }
                }
                // Line and bar are saved as keys, not translated text, so setFilterText can turn
                // them back into labels through barsLinesTranslated.get. The period is saved as
                // shown.
                _shared.setRetainAdFilterDialog(line, bar, select_period.getText().toString());
                // The host receives the filter before it is asked to dismiss the dialog.
                _delegateAction.onclickConfig(filter);
                // The tag string identifies this dialog to the host's dissmissWindows.
                _delegateDismiss.dissmissWindows("advertiser_dashboard_filter_dialog_fragment");
                break;

            case R.id.select_line:
                showDial(getString(R.string.select_line_values), barsLinesValues, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the button text changes here. Nothing is saved until Apply reads
                        // the text back.
                        select_line.setText(barsLinesValues[which]);
                    }
                });
                break;
            case R.id.select_bar:
                showDial(getString(R.string.select_bar_values), barsLinesValues, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select_bar.setText(barsLinesValues[which]);
                    }
                });
                break;
            case R.id.select_period:
                showDial(getString(R.string.select_period), period, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking a period only changes the label. Apply sends and saves whatever
                        // the button shows.
                        select_period.setText(period[which] + "");
                    }
                });
                break;
        }
    }

    /**
     * Opens a plain list dialog whose item taps go to onclickList; a tap on an item closes that
     * list dialog.
     */
    private void showDial(String message, String[] type, DialogInterface.OnClickListener onclickList)
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(message);
        dialog.setItems(type, onclickList);
        dialog.show();
    }


}
