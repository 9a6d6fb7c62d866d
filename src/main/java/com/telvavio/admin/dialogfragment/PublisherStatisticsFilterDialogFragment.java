/*
 * Shows a filter dialog for publisher statistics. The user picks either a listed period or a
 * custom date range, plus an optional country, site and zone, and Apply packs these into a
 * ConfigPass that goes to the host activity. When the view is created, three asynchronous SDK
 * requests share one observer. Each success callback fills a label array and a parallel object
 * array, then enables its button. The pick dialogs write a label onto a button and store the
 * object at the same index, and Apply compares each button's text with its "all" string to decide
 * which filters to set. A separate multi-choice dialog saves which table columns to show through
 * SharedPrefUtils.
 */
package com.telvavio.admin.dialogfragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.android.volley.VolleyError;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.filter.FilterCountry;
import com.cyrevik.exadssdk.model.filter.FilterSites;
import com.cyrevik.exadssdk.model.filter.FilterZones;
import com.cyrevik.exadssdk.model.statistics.ConfigPass;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.dialogfragment.helper.DialogFilterHelper;
import com.telvavio.admin.interfaces.ClickStatisticsFilter;
import com.telvavio.admin.interfaces.Dissmiss;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The host activity must implement both Dissmiss and ClickStatisticsFilter, because onAttach casts
 * it to each and Apply calls through both.
 */
public class PublisherStatisticsFilterDialogFragment extends DialogFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Your interfaces
     */
    private Dissmiss _delegateDismiss;
    private ClickStatisticsFilter _delegateAction;

    /**
     * Buttons
     **/
    private Button select_period, select_period_custom, select_country, select_sites, select_zones, selectColumnsButtonPublisher;
    /**
     * Radios
     **/
    private RadioButton selection_period_1, selection_period_2;
    /**
     * Selected filters
     **/
    private FilterCountry filterCountry;
    /**
     * Each selected-filter field holds the object stored at the index picked in its list dialog.
     * Index 0, the "all" entry, stores null.
     */
    private FilterSites filterSites;
    private FilterZones filterZones;
    /**
     * Arrys
     **/
    private String[] country;
    /**
     * Maps an untranslated period key such as "This Month" to the label shown on select_period.
     * Apply searches this map by value to turn the label back into its key.
     */
    private Map<String, String> periodTranslated;
    private String[] sites;
    private String[] zones;
    private String[] dates;
    /**
     * These arrays run parallel to country, sites and zones. They have the same length, and slot i
     * holds the object whose label is at slot i, with slot 0 holding null.
     */
    private FilterCountry[] tab_filterCountry;
    private FilterSites[] tab_filterSites;
    private FilterZones[] tab_filterZones;
    private String[] display;
    private String[] itemsTranslated;
    private boolean[] preselectedItems;
    /**
     * Static single instance. newInstance hands it out, and onDestroy clears it so that the next
     * call builds a fresh fragment.
     */
    private static PublisherStatisticsFilterDialogFragment instance = null;

    private SharedPrefUtils _shared;

    /**
     * Items for the column select dialog
     */
    private String[] items = {"Clicks",
            "Impressions",
            "Click Ratio",
            "Epcm",
            "Earning"
    };


    /**
     * Returns the shared instance, creating it if needed.
     */
    public static PublisherStatisticsFilterDialogFragment newInstance() {
        // Returns the same object for as long as the fragment has not been destroyed.
        if (null == instance) {
            instance = new PublisherStatisticsFilterDialogFragment();
        }

        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            // Both casts sit inside one try block, so failing either one raises the same message.
            _delegateDismiss = (Dissmiss) getActivity();
            _delegateAction = (ClickStatisticsFilter) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement _delegateDismiss");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Sizes the window to 90% of the screen in each dimension on phones and 50% on
            // tablets. For example, a screen 1080 px wide gives 972 px on a phone and 540 px on a
            // tablet.
            int width = (int) (TelvavioAdminApplication.dm.widthPixels * 0.9);
            int heigh = (int) (TelvavioAdminApplication.dm.heightPixels * 0.9);

            if (TelvavioAdminApplication.isTablet) {
                width = (int) (TelvavioAdminApplication.dm.widthPixels * 0.5);
                heigh = (int) (TelvavioAdminApplication.dm.heightPixels * 0.5);
            }

            getDialog().getWindow().setLayout(width, heigh);
        }
    }


    private String[] createArray(ArrayList<String> items) {
        String[] tab = null;
        if (null != items && 0 != items.size()) {
            tab = new String[items.size()];
            tab = items.toArray(tab);
        }

        return tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dial_frg_publisher_statistics_filter, container, false);
        return v;
        
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        getDialog().setTitle(R.string.filter);
        _shared = new SharedPrefUtils(getActivity());

        select_period = (Button) v.findViewById(R.id.select_period);
        // The country button comes from the select_line view and the sites button from select_bar.
        // onClick dispatches on these same ids.
        select_country = (Button) v.findViewById(R.id.select_line);
        select_sites = (Button) v.findViewById(R.id.select_bar);
        select_zones = (Button) v.findViewById(R.id.select_zones);
        selectColumnsButtonPublisher = (Button) v.findViewById(R.id.select_columns_button_publisher);
        Button  apply = (Button) v.findViewById(R.id.apply);
        select_period_custom = (Button) v.findViewById(R.id.select_period_custom);


        selection_period_2 = (RadioButton) v.findViewById(R.id.selection_period_2);
        selection_period_1 = (RadioButton) v.findViewById(R.id.selection_period_1);

        // The listeners are attached before setChecked below, so the initial check runs
        // onCheckedChanged and sets which period button is enabled.
        selection_period_1.setOnCheckedChangeListener(this);
        selection_period_2.setOnCheckedChangeListener(this);

        select_period_custom.setOnClickListener(this);
        select_period.setOnClickListener(this);

        periodTranslated = DialogFilterHelper.createPeriodTranslated(getActivity());

        // The default label is the translation of the "This Month" key. Apply maps it back to that
        // key if the user changes nothing.
        select_period.setText(periodTranslated.get("This Month"));

        selectColumnsButtonPublisher.setOnClickListener(this);

        apply.setOnClickListener(this);

        // Checking period 1 here enables select_period and disables select_period_custom through
        // onCheckedChanged.
        selection_period_1.setChecked(true);
        selection_period_2.setChecked(false);

        // Restores the custom range saved by the last Apply. TextUtils.equals with null is true
        // only when no range has been stored.
        if (!TextUtils.equals(_shared.getRetainDate(), null))
            select_period_custom.setText("" + _shared.getRetainDate());

        // The requests run last because their callbacks read _shared and the button fields
        // assigned above.
        doRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Clears the static reference so that newInstance does not return a destroyed fragment.
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /***
     * do 3 request to fill the country list | sites list | zones list
     * **/
    private void doRequest() {
        // One observer serves all three requests. Each response type arrives through its own
        // onSuccess overload, so every callback touches only its own arrays.
        ResponseObserver obs = new ResponseObserver() {
            @Override
            public void onSuccess(FilterCountry[] filterCountryArrays) {
                // A response can arrive after the fragment has been removed. getString needs an
                // attached fragment, so nothing is done in that case.
                if (isAdded()) {
                    /*pour pas avoir k one le bouton avant k je l iniitalise*/
                    select_country.setOnClickListener(PublisherStatisticsFilterDialogFragment.this);

                    if (null != filterCountryArrays && 0 != filterCountryArrays.length) {
                        // The arrays are one longer than the response so that slot 0 can hold the
                        // "all" entry. For example, 3 countries give length 4, and slot 2 holds
                        // filterCountryArrays[1].
                        country = new String[filterCountryArrays.length + 1];
                        tab_filterCountry = new FilterCountry[filterCountryArrays.length + 1];

                        for (int i = 0; i < country.length; i++) {
                            if (i == 0) {
                                country[i] = getString(R.string.all_country);
                                tab_filterCountry[i] = null;
                            } else {
                                country[i] = filterCountryArrays[i - 1].getName();
                                tab_filterCountry[i] = filterCountryArrays[i - 1];
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {

            }

            @Override
            public void onSuccess(FilterSites[] filterSitesArrays) {
                if (isAdded()) {
                    select_sites.setOnClickListener(PublisherStatisticsFilterDialogFragment.this);

                    if (null != filterSitesArrays && 0 != filterSitesArrays.length) {
                        sites = new String[filterSitesArrays.length + 1];
                        tab_filterSites = new FilterSites[filterSitesArrays.length + 1];

                        for (int i = 0; i < sites.length; i++) {
                            if (i == 0) {
                                sites[i] = getString(R.string.all_sites);
                                tab_filterSites[i] = null;
                            } else {
                                sites[i] = filterSitesArrays[i - 1].getName();
                                tab_filterSites[i] = filterSitesArrays[i - 1];
                            }
                        }
                    }
                }
            }

            @Override
            public void onSuccess(FilterZones[] filterZonesArrays) {
                if (isAdded()) {
                    select_zones.setOnClickListener(PublisherStatisticsFilterDialogFragment.this);

                    if (null != filterZonesArrays && 0 != filterZonesArrays.length) {
                        zones = new String[filterZonesArrays.length + 1];
                        tab_filterZones = new FilterZones[filterZonesArrays.length + 1];

                        for (int i = 0; i < zones.length; i++) {
                            if (i == 0) {
                                zones[i] = getString(R.string.all_zones);
                                tab_filterZones[i] = null;
                            } else {
                                // A zone label is its site id, a space and the zone name, for
                                // example "12 Banner".
                                zones[i] = "" + filterZonesArrays[i - 1].getIdsite() + " " + filterZonesArrays[i - 1].getName();
                                tab_filterZones[i] = filterZonesArrays[i - 1];
                            }
                        }
                    }
                }
            }
        };


        // The three requests are issued together. Their responses may come back in any order.
        CyrevikSDK.filterGetCountry(_shared.getTokenType(), _shared.getUserToken(), true, obs);
        CyrevikSDK.filterGetSites(_shared.getTokenType(), _shared.getUserToken(), "" + _shared.getUserid(), true, obs);
        CyrevikSDK.filterGetZones(_shared.getTokenType(), _shared.getUserToken(), "" + _shared.getUserid(), true, obs);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two radios are kept mutually exclusive by hand. Checking one unchecks the other and
        // switches which period button is enabled. Events with isChecked false are ignored, which
        // also stops the setChecked(false) call from starting another round.
        switch (buttonView.getId()) {
            case R.id.selection_period_1:
                if (isChecked) {
                    select_period_custom.setEnabled(false);
                    select_period.setEnabled(true);
                    selection_period_2.setChecked(false);
                }
                break;

            case R.id.selection_period_2:
                if (isChecked) {
                    select_period_custom.setEnabled(true);
                    select_period.setEnabled(false);
                    selection_period_1.setChecked(false);
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply:
                ConfigPass config = new ConfigPass();

                // find the period key whose translation is shown on the button
                if (selection_period_1.isChecked())
                    for (String key : periodTranslated.keySet())
                        if (periodTranslated.get(key).equals(select_period.getText().toString())) {
                            config.setPeriod(key);
                            break;
                        }

                // The custom range text is sent as the period as it stands, and it is saved so
                // that the next opening shows it again.
                if (selection_period_2.isChecked()) {
                    config.setPeriod("" + select_period_custom.getText());
                    _shared.setRetainDate("" + select_period_custom.getText());
                }
                // Each filter is added only when its button no longer shows the "all" label. The
                // id comes from the object saved when that label was picked.
                if (!TextUtils.equals(select_country.getText().toString(), getString(R.string.all_country)))
                    config.setCountry("" + filterCountry.getIso3());

                if (!TextUtils.equals(select_sites.getText().toString(), getString(R.string.all_sites)))
                    config.setSites("" + filterSites.getIdsite());

                if (!TextUtils.equals(select_zones.getText().toString(), getString(R.string.all_zones)))
                    config.setZones("" + filterZones.getId());

                _delegateAction.onclickConfig(config);
                _delegateDismiss.dissmissWindows("advertiser_statistics_filter_dialog_fragment");
                break;

            case R.id.select_period:
                // The labels are listed in the map's iteration order. The chosen label goes onto
                // the button, and Apply later maps it back to a key.
                final String[] periodValues = periodTranslated.values().toArray(new String[periodTranslated.size()]);
                showDial(getString(R.string.select_period),
                        periodValues,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                select_period.setText("" + periodValues[which]);
                            }
                        });
                break;


            case R.id.select_line:
                showDial(getString(R.string.select_country),
                        country,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                select_country.setText(country[which]);
                                // The same index reads both parallel arrays, so choosing the first
                                // entry stores null.
                                filterCountry = tab_filterCountry[which];
                            }
                        });
                break;

            case R.id.select_bar:
                showDial(getString(R.string.select_site),
                        sites,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                select_sites.setText(sites[which]);
                                filterSites = tab_filterSites[which];
                            }
                        });
                break;

            case R.id.select_zones:
                showDial(getString(R.string.select_zone), zones, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select_zones.setText(zones[which]);
                        filterZones = tab_filterZones[which];
                    }
                });
                break;

            case R.id.select_period_custom:
                // The picker is a separate fragment. Its range appears on select_period_custom
                // only when writeCustomPeriod is called with it.
                createDialogPicker();
                break;

            case R.id.select_columns_button_publisher:
                createDialogColumnSelector();
                break;
        }
    }


    /**
     * create a date picker
     */
    private void createDialogPicker() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        DatePickerDialogFragment dial = new DatePickerDialogFragment();
        dial.show(fm, "date_picker_dialog_fragment");
    }

    /**
     * Builds a plain list dialog. The listener receives the index of the tapped item, and the
     * callers use that index for their parallel arrays.
     */
    private void showDial(String msg, String[] types, DialogInterface.OnClickListener dial) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(msg);
        builder.setItems(types, dial);
        builder.show();
    }

    /***
     * Write on the button the period.
     * **/
    public void writeCustomPeriod(ConfigPass config) {
        // The text is replaced only when the fragment is attached, doPeriod returns a range, and
        // the config has a start day.
        if (isAdded()) {
            String s = doPeriod(config);

            if (null != s) {
                if (null != config.getDays_from()) {
                    select_period_custom.setText(s);
                }
            }
        }
    }

    private String doPeriod(ConfigPass config) {
        String s = null;

        // Returns null unless the config is marked "Change_Date". Otherwise it joins the parts as
        // years-months-days -- years-months-days, with no zero padding added here.
        if (null != config && TextUtils.equals(config.getConf(), "Change_Date")) {
            /**START**/
            String d_from = config.getYears_from() + "-";
            d_from += config.getMonths_from() + "-";
            d_from += config.getDays_from();

            /**END**/
            String d_to = config.getYears_to() + "-";
            d_to += config.getMonths_to() + "-";
            d_to += config.getDays_to();

            s = d_from + " -- " + d_to;
        }

        return s;
    }

    /**
     * The dialog to select the columns displayed in the tab
     */
    private void createDialogColumnSelector() {

        itemsTranslated = new String[]{
                getString(R.string.clicks),
                getString(R.string.impressions),
                getString(R.string.click_ratio),
                getString(R.string.ecpm),
                getString(R.string.earnings)
        };

        // These are raw lists. itemsSelected holds Integer indexes and itemsSelectedName holds
        // English names, both in the order the items were checked.
        final ArrayList itemsSelected = new ArrayList();
        final ArrayList itemsSelectedName = new ArrayList();

        // Preset the preselectedItems
        if (_shared != null && _shared.loadTableColumnsArrayCheckboxes("tableColumnsCheckboxesPublisher").length > 0) {
            preselectedItems = _shared.loadTableColumnsArrayCheckboxes("tableColumnsCheckboxesPublisher");
        } else {
            final boolean preselectedItemsPublisher[] = {true, true, true, true, true};
            preselectedItems = preselectedItemsPublisher;
        }

        // Populate the selected items with the preselected items
        for (int i = 0; i < items.length; i++) {
            if (preselectedItems[i]) {
                itemsSelected.add(i);
                itemsSelectedName.add(items[i]);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_table_columns_to_show);
        builder.setMultiChoiceItems(itemsTranslated, preselectedItems, new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int selectedItemId, boolean isSelected) {
                // Checking an item appends it and unchecking removes it. Integer.valueOf makes
                // ArrayList.remove match the value instead of treating the number as a position.
                if (isSelected) {
                    // If the user checked the item, add it to the selected items
                    itemsSelected.add(selectedItemId);
                    itemsSelectedName.add(items[selectedItemId]);
                } else if (itemsSelected.contains(selectedItemId)) {
                    // Else, if the item is already in the list, remove it
                    itemsSelected.remove(Integer.valueOf(selectedItemId));
                    itemsSelectedName.remove(items[selectedItemId]);
                }
            }
        });


        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // build an array of primitive booleans from the selected positions for storing in _shared
                final boolean checkedItemsBoolean[] = new boolean[preselectedItems.length];
                Arrays.fill(checkedItemsBoolean, false);

                for (int i = 0; i < itemsSelected.size(); i++) {
                    int pos = (int) itemsSelected.get(i);
                    checkedItemsBoolean[pos] = true;
                }


                _shared.saveTableColumnsArrayCheckboxes("tableColumnsCheckboxesPublisher", checkedItemsBoolean);


                // Names are packed to the front in selection order, and the unused slots stay
                // null. For example, unchecking and then rechecking Clicks from the full set moves
                // "Clicks" to the last slot.
                final String checkedItemsName[] = new String[preselectedItems.length];
                Arrays.fill(checkedItemsName, null);

                for (int i = 0; i < itemsSelectedName.size(); i++) {
                    String name = (String) itemsSelectedName.get(i);
                    checkedItemsName[i] = name;
                }

                _shared.saveTableColumnsArrayTableLayout("tableColumnsTableLayoutPublisher", checkedItemsName);

            }
        });


        // Cancel closes the dialog without saving anything to _shared.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

}
