/*
 * Shows two date pickers for a custom statistics range, filled in from the range last saved in
 * SharedPrefUtils. On apply it rejects a start date after the end date with a toast. Otherwise it
 * saves the range, fills a ConfigPass marked Change_Date with 1-based months, passes it to the
 * host activity through ClickStatisticsFilter and dismisses itself.
 */
package com.telvavio.admin.dialogfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.statistics.ConfigPass;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.interfaces.ClickStatisticsFilter;
import com.telvavio.admin.utils.SharedPrefUtils;

public class DatePickerDialogFragment extends DialogFragment {
	
	private DatePicker datePicker_from;
	private DatePicker datePicker_to;	
	private ClickStatisticsFilter _delegateAction;
	private ConfigPass config = new ConfigPass();	
	private SharedPrefUtils _shared;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement ClickStatisticsFilter; otherwise the cast throws
			// ClassCastException.
			_delegateAction = (ClickStatisticsFilter) getActivity();
		} catch (ClassCastException exc) {
			throw new ClassCastException(activity.toString()
					+ " must implement _delegateDismiss");
		}
	}	
	@Override
	public void onStart() {
		super.onStart();

		if (getDialog() == null)
			return;

		// Same sizing as the filter dialog: 90% of the screen, or 50% on tablets.
		int dialogWidth = (int) (TelvavioAdminApplication.dm.widthPixels * 0.9);
		int dialogHeight = (int) (TelvavioAdminApplication.dm.heightPixels * 0.9);

		if (TelvavioAdminApplication.isTablet) {
			dialogWidth = (int) (TelvavioAdminApplication.dm.widthPixels * 0.5);
			dialogHeight = (int) (TelvavioAdminApplication.dm.heightPixels * 0.5);
		}

		getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dial_custom_period, container);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Removes the dialog's title bar.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		_shared = new SharedPrefUtils(getActivity());
		
		datePicker_from = (DatePicker) view.findViewById(R.id.datePicker);
		datePicker_to = (DatePicker) view.findViewById(R.id.datePicker2);
		
		// A from-day of 0 is taken to mean no range has been saved, since a picker never yields
		// day 0; stored months are 0-based, as updateDate expects.
		if ( _shared.getRetainDate_D_FROM()!=0) {
			datePicker_from.updateDate(_shared.getRetainDate_Y_FROM(),
					_shared.getRetainDate_M_FROM(), _shared.getRetainDate_D_FROM());
			datePicker_to.updateDate(_shared.getRetainDate_Y_TO(), _shared.getRetainDate_M_TO(),
					_shared.getRetainDate_D_TO());
		}
		
		Button ok = (Button) view.findViewById(R.id.apply);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker's month is 0-based; the parsed "Y-M-D" strings take it 1-based.
				Long d1 = DateHelper.getLongDate(""+datePicker_from.getYear()+"-"+(datePicker_from.getMonth()+1)+"-"+datePicker_from.getDayOfMonth());
				Long d2 = DateHelper.getLongDate(""+datePicker_to.getYear()+"-"+(datePicker_to.getMonth()+1)+"-"+datePicker_to.getDayOfMonth());
				
				//validate date range
				if (d1 > d2) {
					String invalidDate = getString(R.string.invalid_date_range);
					Toast.makeText(getActivity(), invalidDate, Toast.LENGTH_LONG).show();
				} else {
					// Saved with the picker's 0-based months, unlike the config below, so the
					// restore above can pass them straight back to updateDate.
					_shared.setRetainDate(datePicker_from.getDayOfMonth(), datePicker_from.getMonth(), datePicker_from.getYear(),
							datePicker_to.getDayOfMonth(), datePicker_to.getMonth(), datePicker_to.getYear());
					
					// config is a field, so each apply overwrites the same object before passing
					// it on.
					config.setConf("Change_Date");
					config.setDays_from("" + datePicker_from.getDayOfMonth());
					config.setYears_from("" + datePicker_from.getYear());
					config.setMonths_from("" + (datePicker_from.getMonth() + 1));
					config.setDays_to("" + datePicker_to.getDayOfMonth());
					config.setYears_to("" + datePicker_to.getYear());
					config.setMonths_to("" + (datePicker_to.getMonth() + 1));
					_delegateAction.onclickConfig(config);
					dismiss();
				}
			}
		});


	}

}
