/*
 * Shows a filter dialog for advertiser statistics where the user picks either a named period or a
 * custom date range, and chooses which table columns to show. The two radio buttons decide which
 * of the two period buttons is enabled. The named-period button opens a list of translated labels,
 * and the custom one opens DatePickerDialogFragment; writeCustomPeriod fills the custom button
 * from a Change_Date ConfigPass. Apply builds a ConfigPass from the active choice, hands it to the
 * host activity through ClickStatisticsFilter, then asks it to dismiss the dialog through
 * Dissmiss. Column choices are kept in SharedPrefUtils under advertiser-specific keys.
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

import com.cyrevik.exadssdk.model.statistics.ConfigPass;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.dialogfragment.helper.DialogFilterHelper;
import com.telvavio.admin.interfaces.ClickStatisticsFilter;
import com.telvavio.admin.interfaces.Dissmiss;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class AdvertiserStatisticsFilterDialogFragment extends DialogFragment implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private RadioButton selection_period_1;
	private RadioButton selection_period_2;
	private Button select_period;
	private Button select_period_custom;
	private Button selectColumnsButtonAdvertiser;
	
	private Dissmiss _delegateDismiss;
	private ClickStatisticsFilter _delegateAction;
	/**
	 * Single cached instance: newInstance returns it while it is set, and onDestroy clears it so
	 * the next call builds a fresh fragment.
	 */
	private static AdvertiserStatisticsFilterDialogFragment instance = null;

	private SharedPrefUtils _shared;

	/**
	 * Maps period keys such as "This Month" to their translated labels; apply reverses this lookup
	 * to get the key back from the button text.
	 */
	private Map<String, String> periodTranslated;
	
	private String[] itemsTranslated;
	/**
	 * Untranslated column names, in the same index order as itemsTranslated and the stored
	 * checkbox array; these names, not the translated ones, are saved for the table layout.
	 */
	private String[] items = {"Clicks","CTR","Impressions","Avg cpc", "Avg cpm", "Cost", "G", "eCPA"};
	
	/**
	 * Checkbox state for the column dialog, loaded from preferences or all true when nothing is
	 * stored.
	 */
	private boolean[] preselectedItems;
	
	public static AdvertiserStatisticsFilterDialogFragment newInstance() {

		if (instance == null) {

			instance = new AdvertiserStatisticsFilterDialogFragment();

			return instance;
		}

		return instance;

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		/* Verify the activity implements the delegate interfaces */
		try {
			// Both casts throw ClassCastException unless the host activity implements both
			// interfaces; the rethrow adds the activity to the message.
			_delegateDismiss = (Dissmiss) getActivity();
			_delegateAction = (ClickStatisticsFilter) getActivity();
		} catch (ClassCastException exc) {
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

		if (getDialog() == null)
			return;

		// Sizes the window to 90% of the screen, or 50% when isTablet is set; e.g. a
		// 1080-pixel-wide display gives 972 px, or 540 px on a tablet.
		int dialogWidth = (int) (TelvavioAdminApplication.dm.widthPixels * 0.9);
		int dialogHeight = (int) (TelvavioAdminApplication.dm.heightPixels * 0.9);

		if (TelvavioAdminApplication.isTablet) {
			dialogWidth = (int) (TelvavioAdminApplication.dm.widthPixels * 0.5);
			dialogHeight = (int) (TelvavioAdminApplication.dm.heightPixels * 0.5);
		}

		getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
	}
	
	private String[] createArray(ArrayList<String> list) {
		String[] tab = null;
		if (list != null && list.size() != 0) {
			tab = new String[list.size()];
			tab = list.toArray(tab);
		}
		return tab;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dial_frg_advertiser_statistics_filter,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().setTitle(R.string.filter);

		_shared = new SharedPrefUtils(getActivity());

		select_period = (Button) view.findViewById(R.id.select_period);
		select_period_custom = (Button) view.findViewById(R.id.select_period_custom);
		
		selection_period_2 = (RadioButton) view.findViewById(R.id.selection_period_2);
		selection_period_1 = (RadioButton) view.findViewById(R.id.selection_period_1);
		
		selectColumnsButtonAdvertiser = (Button) view.findViewById(R.id.select_columns_button_advertiser);
		
		Button execute = (Button) view.findViewById(R.id.apply);

		selection_period_1.setOnCheckedChangeListener(this);
		selection_period_2.setOnCheckedChangeListener(this);
		
		select_period_custom.setOnClickListener(this);
		select_period.setOnClickListener(this);

		// The named-period button always starts on the "This Month" label, whatever was picked
		// before.
		periodTranslated = DialogFilterHelper.createPeriodTranslated(getActivity());
		select_period.setText(periodTranslated.get("This Month"));
		
		selectColumnsButtonAdvertiser.setOnClickListener(this);
		execute.setOnClickListener(this);
		
		// Named period is the default mode; with the listeners already attached, a state change
		// here goes through onCheckedChanged, which sets which period button is enabled.
		selection_period_1.setChecked(true);
		selection_period_2.setChecked(false);
		
		// TextUtils.equals with null is true only when the stored date is null, so a custom range
		// that was applied before is shown again on the custom button.
		if (!TextUtils.equals(_shared.getRetainDate(), null)) {
			select_period_custom.setText("" + _shared.getRetainDate());
		}
		
		doRequest();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void doRequest() {

	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The two radio buttons are kept exclusive by hand: checking one unchecks the other and
		// flips which period button is enabled; the uncheck calls back here with isChecked false
		// and changes nothing.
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
	
			default:
				break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_columns_button_advertiser:
			createDialogColumnSelector();
			break;
		case R.id.select_period:
			// Labels follow the map's iteration order; periodValues is final so the click handler
			// can index it by the chosen position.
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
		case R.id.select_period_custom:
			createDialogPicker();
			break;
		case R.id.apply:
			ConfigPass config = new ConfigPass();
			
			// Finds the key whose label matches the button text; if none matches, the config's
			// period is left unset.
			if (selection_period_1.isChecked()) {
				for(String key : periodTranslated.keySet()){
					if(periodTranslated.get(key).equals(select_period.getText().toString())){
						config.setPeriod(key);
						break;
					}
				}
			}
			// The custom button's text, e.g. the "from -- to" string built by doPeriod, is sent as
			// the period and stored so it reappears the next time the dialog opens.
			if (selection_period_2.isChecked()) {
				config.setPeriod("" + select_period_custom.getText());
				_shared.setRetainDate("" + select_period_custom.getText());
			}
			
			// The activity receives the config first, and only then is asked to dismiss the dialog
			// under this tag.
			_delegateAction.onclickConfig(config);
			
			_delegateDismiss
					.dissmissWindows("advertiser_statistics_filter_dialog_fragment");
			break;
		default:
			break;
		}
	}
	
	private void createDialogPicker() {
		FragmentManager fm = getActivity().getSupportFragmentManager();
		DatePickerDialogFragment dialogFragment = new DatePickerDialogFragment();
		dialogFragment.show(fm, "date_picker_dialog_fragment");

	}

	private void showDial(String title, String[] types,
			DialogInterface.OnClickListener dialog) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());
		b.setTitle(title);
		b.setItems(types, dialog);
		b.show();
	}
	
	/**
	 * Writes only while the fragment is added, and only for a Change_Date config with a from-day
	 * set; any other config leaves the button text as it is.
	 */
	public void writeCustomPeriod(ConfigPass pass) {
		if (isAdded()) {
			String doPeriod = doPeriod(pass);
			if (doPeriod != null) {
				if (pass.getDays_from() != null) {
					select_period_custom.setText(doPeriod);
				}
			}
		}
	}

	/**
	 * Joins the six date parts as "year-month-day -- year-month-day" with no zero padding, so a
	 * month of 3 stays "3"; any other conf value, or a null pass, returns null.
	 */
	private String doPeriod (ConfigPass pass){
		String s = null;
		if (pass != null) {
			if (TextUtils.equals(pass.getConf(), "Change_Date")) {
				String d_from = pass.getYears_from() + "-"
						+ pass.getMonths_from() + "-" + pass.getDays_from();
				String d_to = pass.getYears_to() + "-" + pass.getMonths_to()
						+ "-" + pass.getDays_to();
				s = d_from + " -- " + d_to;
			}
		}
		return s;
}
	
	private void createDialogColumnSelector() {
		// Translated labels shown in the list, in the same index order as items.
		itemsTranslated = new String[]{getString(R.string.clicks), getString(R.string.ctr),
			getString(R.string.impressions), getString(R.string.avg_cpc), getString(R.string.avg_cpm),
			getString(R.string.cost), getString(R.string.g), getString(R.string.ecpa)};
		
		// Raw lists holding Integer column indexes and their untranslated names; the multi-choice
		// handler below changes both together.
		final ArrayList itemsSelected = new ArrayList();
		final ArrayList itemsSelectedName = new ArrayList();
		
		// An empty stored array counts as nothing saved and falls back to showing every column.
		if ( _shared != null && (_shared.loadTableColumnsArrayCheckboxes("tableColumnsCheckboxesAdvertiser")).length > 0) {
			preselectedItems = _shared
					.loadTableColumnsArrayCheckboxes("tableColumnsCheckboxesAdvertiser");
		} else {
			preselectedItems = new boolean[]{true, true, true, true, true, true, true, true};
		}
		
		// Seeds the selection lists from the preselected flags, so columns the user never touches
		// still count when OK is pressed.
		for(int i=0; i < items.length; i++) {
			if(preselectedItems[i]) {
				itemsSelected.add(i);
				itemsSelectedName.add(items[i]);
			}
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_table_columns_to_show);
		builder.setMultiChoiceItems(itemsTranslated, preselectedItems,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int selectedItemId,
					boolean isSelected) {
						if (isSelected) {
							 itemsSelected.add(selectedItemId);
							 itemsSelectedName.add(items[selectedItemId]);
						} else if (itemsSelected.contains(selectedItemId)) {
							 // Integer.valueOf makes remove drop the matching element rather than
							 // the element at that index.
							 itemsSelected.remove(Integer.valueOf(selectedItemId));
							itemsSelectedName.remove(items[selectedItemId]);
						}
					}
				})
		.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
							// Rebuilds the flags from the selected indexes; e.g. with indexes 0
							// and 3 selected, only positions 0 and 3 are saved as true.
							boolean[] checkedItems = new boolean[preselectedItems.length];
							Arrays.fill(checkedItems, Boolean.FALSE);
						
					        for (int i = 0; i < itemsSelected.size(); i++) {
					        	int position = (int) itemsSelected.get(i);
					        	checkedItems[position] = true;
					        }

					       _shared.saveTableColumnsArrayCheckboxes("tableColumnsCheckboxesAdvertiser", checkedItems);
					       
					       // Names fill the array from the front in the order they were added:
					       // preselected columns in column order, then newly checked ones
					       // appended; leftover slots stay null.
					       String[] checkedItemsNames = new String[preselectedItems.length];
					       Arrays.fill(checkedItemsNames, null);
					       
					       for (int i = 0; i < itemsSelectedName.size(); i++) {
						        String name = (String) itemsSelectedName.get(i);
						        checkedItemsNames[i] = name;
					       }
					       _shared.saveTableColumnsArrayTableLayout("tableColumnsTableLayoutAdvertiser", checkedItemsNames);
					}
				})
		.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		
		builder.show();
	}
}
