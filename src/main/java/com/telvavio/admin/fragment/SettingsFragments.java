/*
 * Settings screen that forwards the user's choices to its host activity. The activity must
 * implement both ChooseMode and Launch; onAttach casts it to each and keeps both references. Taps
 * on the two about labels call launch with a fixed key. An item selected in any AdapterView that
 * reports to this listener calls selectMode with its position.
 */
package com.telvavio.admin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.interfaces.ChooseMode;
import com.telvavio.admin.interfaces.Launch;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SettingsFragments extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
	private ChooseMode _delegate;
	private Launch _delegateLaunch;

	private TextView aboutversion;


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Both casts share one try block, so whichever interface is missing first raises the
			// ClassCastException carrying the activity's description.
			_delegate 			  = (ChooseMode)getActivity();
			_delegateLaunch		= (Launch)getActivity();

		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement SelectInTab");
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.frg_settings, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

			aboutversion = (TextView)view.findViewById(R.id.about_version);

		TextView about   = (TextView)view.findViewById(R.id.about_cyrevik);
		TextView aboutexo= (TextView)view.findViewById(R.id.about_telvavio);

		// Both labels share this fragment as their listener and are told apart by view id in
		// onClick.
		about.setOnClickListener(this);
		aboutexo.setOnClickListener(this);
		// Reports a screen view named after the fully qualified class name each time the view is
		// created.
		Tracker t = ((TelvavioAdminApplication) getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
		t.setScreenName(getClass().getName());
		t.send(new HitBuilders.ScreenViewBuilder()
				.build());
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// The selected position is passed on unchanged as the mode index.
		_delegate.selectMode(pos);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}

	@Override
	public void onClick(View v)
	{
		// Clicks from any view id other than the two about labels fall through and do nothing.
		switch (v.getId())
		{
			case R.id.about_cyrevik: _delegateLaunch.launch("cyrevik"); break;
			case R.id.about_telvavio: _delegateLaunch.launch("telvavio"); break;
		}
	}
}
