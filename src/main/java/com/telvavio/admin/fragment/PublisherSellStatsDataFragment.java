/*
 * Shows one seller-statistics table with a chart above it, for the tab whose title was passed to
 * newInstance. The host activity feeds data through addObj, which merges each Stats object into a
 * shared AllStats. On the first call after a reset, addObj builds the chart with doGraph, attaches
 * it as a list header, picks the column heading and adapter mode from the title, and swaps the
 * progress bar for the list. Later calls only pass the updated AllStats to the existing adapter.
 * showNoData instead hides the list and shows a message; both methods rely on the views looked up
 * in onViewCreated.
 */
package com.telvavio.admin.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrevik.exadssdk.model.statistics.AllStats;
import com.cyrevik.exadssdk.model.statistics.Stats;
import com.cyrevik.exadssdk.model.statistics.StatsCountry;
import com.cyrevik.exadssdk.model.statistics.StatsCountryData;
import com.cyrevik.exadssdk.model.statistics.StatsDate;
import com.cyrevik.exadssdk.model.statistics.StatsDateData;
import com.cyrevik.exadssdk.model.statistics.StatsHostname;
import com.cyrevik.exadssdk.model.statistics.StatsHostnameData;
import com.cyrevik.exadssdk.model.statistics.StatsZone;
import com.cyrevik.exadssdk.model.statistics.StatsZoneData;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.fragment.adapter.PublisherStatsSellListViewAdapter;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.view.achartenginegraphs.MyBar;
import com.telvavio.admin.view.achartenginegraphs.MyDoughnuts;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import org.achartengine.GraphicalView;

public class PublisherSellStatsDataFragment extends Fragment implements View.OnClickListener {

	/**
	 * The title is compared against four fixed labels ("Dates", "Countries", "Sites", "Ad zones")
	 * in addObj and doGraph; any other value gives no chart, keeps adapter mode 0 and leaves the
	 * column heading unset.
	 */
	private CharSequence title = null; // Ici on stockera le titre reçu dans les arguments
	private Finish _delegateFinish;

	/**
	 * A null adapter means the next addObj call rebuilds the chart, header and list from scratch.
	 */
	private PublisherStatsSellListViewAdapter _adapter;

	private LinearLayout _header;
	private FrameLayout  _graphview;

	private TextView _title_row;

	private ProgressBar   _progressbar;
	private TextView      _tv_data_received;
	private ListView      _expandablelistview;


	/**
	 * Holds the latest object of each of the four statistic kinds received since the last reset;
	 * addObj with adapternull true discards it.
	 */
	private AllStats allStats;

	/**
	 * The title goes into the arguments bundle so that onCreate can read it back after the
	 * framework recreates the fragment.
	 */
	public static PublisherSellStatsDataFragment newInstance(CharSequence title) {
		Bundle args = new Bundle();
		args.putCharSequence("fragment-title", title);
		PublisherSellStatsDataFragment fragment = new PublisherSellStatsDataFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The host activity must implement Finish; a failed cast is rethrown with the
			// activity's description in the message.
			_delegateFinish		   = (Finish)getActivity();

		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement SelectInTab or Finish");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arg = getArguments();
		if (arg != null)
			title = arg.getCharSequence("fragment-title");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_publisher_sellstats_data, container, false);
	}

		@Override
		public void onViewCreated(final View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);

		_progressbar        = (ProgressBar)  view.findViewById(R.id.progressBar);
		_tv_data_received   = (TextView)     view.findViewById(R.id.tv_received_data);
		_expandablelistview = (ListView)    view.findViewById(R.id.expandableListView1);

			LayoutInflater inflater = getLayoutInflater(savedInstanceState);

			// The list is passed as the parent only for layout parameters and the view is not
			// attached here, because addHeaderView attaches it later.
			_header        = (LinearLayout) inflater.inflate(R.layout.view_publisher_pie_graph, _expandablelistview, false);
		_graphview = (FrameLayout) _header.findViewById(R.id.view_pie_graph);

			_title_row = (TextView) _header.findViewById(R.id.lin_title_row0);

		// Reports a screen view named after the fully qualified class name each time the view is
		// created.
		Tracker t = ((TelvavioAdminApplication) getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
		t.setScreenName(getClass().getName());
		t.send(new HitBuilders.ScreenViewBuilder()
				.build());
		}

		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			
			}
		}
		
		/**
		 * s is one kind of statistic, and adapternull true starts a new dataset. Example:
		 * addObj(country, true) then addObj(date, false) builds the chart and adapter from an
		 * AllStats holding only country data; the second call stores the date data and only calls
		 * setAllStats.
		 */
		public void addObj(Stats s, boolean adapternull)
		{
			if (isAdded())
			{
				if(adapternull)
				{
					_adapter = null;
					allStats = null;
					// Drop the old header and chart first so a rebuild never shows two. The old
					// adapter goes too: before API 19 a header cannot be added to a list that has one.
					_expandablelistview.removeHeaderView(_header);
					_expandablelistview.setAdapter(null);
					_graphview.removeAllViews();
				}

				// Also covers the very first call, before any reset has happened.
				if(allStats == null)
					allStats = new AllStats();

				// A Stats of any other type leaves allStats unchanged but still lets the build
				// below run.
				if(s instanceof StatsCountry)
					allStats.setStatsCountry((StatsCountry)s);
				else if(s instanceof StatsHostname)
					allStats.setStatsHostname((StatsHostname)s);
				else if(s instanceof StatsDate)
					allStats.setStatsDate((StatsDate)s);
				else if(s instanceof StatsZone)
					allStats.setStatsZone((StatsZone)s);



				if(_adapter == null)
				{
					/*            GRAPH        */
					GraphicalView mChart = doGraph(allStats);
					// doGraph returns null for an empty result list or an unrecognised title; the
					// list is then shown with no chart header.
					if (mChart != null)
					{
						_graphview.addView(mChart);
						mChart.repaint();
						// Below ICE_CREAM_SANDWICH the chart is still placed in the header's
						// frame, but the header is never attached to the list.
						if (TelvavioAdminApplication.currentApiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
							_expandablelistview.addHeaderView(_header, null, false);
					}
					/*            FIN GRAPH        */

					/*            ListView        */
					int position = 0;
					if (TextUtils.equals(title, "Dates"))
					{
						position = 0;
						_title_row.setText(R.string.date);
					}
					else if (TextUtils.equals(title, "Countries"))
					{
						position = 1;
						_title_row.setText(R.string.country);
					}
					else if (TextUtils.equals(title, "Sites"))
					{
						position = 2;
						_title_row.setText(R.string.site);
					}
					else if (TextUtils.equals(title, "Ad zones"))
					{
						position = 3;
						_title_row.setText(R.string.ad_zone);
					}
					_adapter = new PublisherStatsSellListViewAdapter(getActivity(), position, allStats);
					_expandablelistview.setAdapter(_adapter);


					_expandablelistview.setVisibility(View.VISIBLE);
					_tv_data_received.setVisibility(View.GONE);
					_progressbar.setVisibility(View.GONE);
				}
				else
				{
					// The chart is built only when the adapter is created, so data merged by later
					// calls reaches the list but not the chart.
					_adapter.setAllStats(allStats);
				}
			}
		}

	/**
	 * Picks the result list that matches the title, drawing a bar chart for "Dates" and a doughnut
	 * for the other three. The matching Stats object must already be set in stats, because its
	 * result list is read without a null check.
	 */
	private GraphicalView doGraph(AllStats stats)
	{
		GraphicalView mChart = null;

		if(TextUtils.equals(title, "Countries"))
		{
			ArrayList<StatsCountryData> s = stats.getStatsCountry().getResult();
			MyDoughnuts<StatsCountryData> e = new MyDoughnuts<StatsCountryData>();

			// An empty result list leaves mChart null.
			if(s.size() != 0)
				mChart = e.init(getActivity(), stats.getStatsCountry().getResult(), title);
		}
		else if(TextUtils.equals(title, "Sites"))
		{
			ArrayList<StatsHostnameData> s = stats.getStatsHostname().getResult();
			MyDoughnuts<StatsHostnameData> e = new MyDoughnuts<StatsHostnameData>();

			if(s.size() != 0)
				mChart = e.init(getActivity(), s, title);
		}
		else if(TextUtils.equals(title, "Ad zones"))
		{
			ArrayList<StatsZoneData> s = stats.getStatsZone().getResult();
			MyDoughnuts<StatsZoneData> e = new MyDoughnuts<StatsZoneData>();

			if(s.size() != 0)
				mChart = e.init(getActivity(), s, title);
		}
		else if(TextUtils.equals(title, "Dates"))
		{
			ArrayList<StatsDateData> s = stats.getStatsDate().getResult();
			MyBar<StatsDateData> e = new MyBar<StatsDateData>();

			if(s.size() != 0)
				mChart = e.init(getActivity(), s, title);
		}

		return mChart;
	}

	public void showNoData(String message)
	{
		_expandablelistview.setVisibility(View.GONE);
		_tv_data_received.setVisibility(View.VISIBLE);
		// Concatenating with "" turns a null message into the text "null" instead of throwing.
		_tv_data_received.setText("" + message);
		_progressbar.setVisibility(View.GONE);
	}
}
