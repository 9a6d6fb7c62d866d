/*
 * Shows one statistics breakdown as a table plus a chart, with up to twelve cached instances
 * handed out by the static factories. A caller supplies goal and row names through addGoalsName
 * and addName, then passes the rows to getData. getData fills in values, pads "Dates" and "Hour"
 * series, keeps the result in original, and calls addObj. addObj strips and re-adds the total row,
 * aligns goal columns, draws the chart and rebuilds the table. The Sort callbacks re-sort original
 * and rebuild only the table. onStop cancels the host's requests, and onDestroy empties every
 * cache slot.
 */
package com.telvavio.admin.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.goals.GoalsData;
import com.cyrevik.exadssdk.model.goals.GoalsName;
import com.cyrevik.exadssdk.model.statistics.StatsDataGeneric;
import com.cyrevik.exadssdk.model.statistics.StatsDataGoals;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.CalculHelper;
import com.telvavio.admin.helper.Mode;
import com.telvavio.admin.helper.NameHelper;
import com.telvavio.admin.helper.SorterHelper;
import com.telvavio.admin.helper.TotalHelper;
import com.telvavio.admin.interfaces.CancelAll;
import com.telvavio.admin.interfaces.Sort;
import com.telvavio.admin.view.MyRowTableAdvertiser;
import com.telvavio.admin.view.MyRowTablePublisher;
import com.telvavio.admin.view.achartenginegraphs.MyBar;
import com.telvavio.admin.view.achartenginegraphs.MyDoughnuts;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;

import org.achartengine.GraphicalView;

public class DetailsStatsDataFragment<T extends StatsDataGeneric,TI> extends Fragment implements View.OnClickListener,Sort{
	
	/**
	 * Twelve static cache slots, one per newInstanceN factory. Each one holds its fragment until
	 * any instance's onDestroy clears all of them.
	 */
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance1 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance2 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance3 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance4 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance5 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance6 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance7 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance8 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance9 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance10 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance11 = null;
	private static DetailsStatsDataFragment<StatsDataGeneric,Object> instance12 = null;
	private ProgressBar _progressbar;
	private TextView _tv_data_received;
	/**
	 * array_name is applied to original through NameHelper. The elements of array_goals_name are
	 * cast to GoalsName in sortGoalsColumnsByOrder and are also passed to the advertiser table
	 * rows.
	 */
	private TI[] array_name,array_goals_name;
	private LinearLayout _header;
	private CharSequence title = null;
	private CharSequence tag = null;
	private CharSequence color = null;
	private FrameLayout _graphview;
	/**
	 * The list given to getData after it is filled and padded, and before the top-level sort. sort
	 * and expand always start again from this list.
	 */
	private ArrayList<T> original;
	/**
	 * Flipped by every sort call. It starts false, so the first sort call goes through sortdata.
	 */
	private boolean sortDescending = false;
	private String sortedByColumn = null;
	/**
	 * Row limit passed to SorterHelper. expand doubles it on each call (10, 20, 40…), and later
	 * sortdata calls keep the larger value.
	 */
	private int TOP = 10;
	private LinearLayout _container,_graph;
	private TableLayout _tablelayout;
	/**
	 * Read from the "activity-savemode" argument and compared with Mode.ADVERTISER and
	 * Mode.PUBLISHER. It selects the row classes, how totals are built and how dates are padded.
	 */
	private int advOpub;
	private LayoutInflater inflater;
	private CancelAll cancelAll;
	
	/**
	 * Returns the cached instance1 if there is one and creates it otherwise. While a fragment is
	 * cached, the arguments of later calls are ignored. The other eleven factories follow the same
	 * pattern with their own slot.
	 */
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance1(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance1 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance1 = mf;
		} else {
			mf = instance1;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance2(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance2 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance2 = mf;
		} else {
			mf = instance2;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance3(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance3 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<StatsDataGeneric,Object>();
			mf.setArguments(args);
			instance3 = mf;
		} else {
			mf = instance3;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance4(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance4 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance4 = mf;
		} else {
			mf = instance4;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance5(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance5 == null) {
			Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance5 = mf;
		} else {
			mf = instance5;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance6(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance6 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance6 = mf;
		} else {
			mf = instance6;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance7(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance7 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance7 = mf;
		} else {
			mf = instance7;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance8(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance8 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance8 = mf;
		} else {
			mf = instance8;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance9(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance9 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance9 = mf;
		} else {
			mf = instance9;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance10(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance10 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance10 = mf;
		} else {
			mf = instance10;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance11(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance11 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance11 = mf;
		} else {
			mf = instance11;
		}
		return mf;
	}
	public static DetailsStatsDataFragment<StatsDataGeneric,Object> newInstance12(final CharSequence tag,final CharSequence title, final CharSequence color, final int advOpub) {
		final DetailsStatsDataFragment<StatsDataGeneric,Object> mf;
		if (instance12 == null) {
			final Bundle args = createBundle(tag, title, color, advOpub);
			mf = new DetailsStatsDataFragment<>();
			mf.setArguments(args);
			instance12 = mf;
		} else {
			mf = instance12;
		}
		return mf;
	}
 
	@NonNull
	private static Bundle createBundle(CharSequence tag, CharSequence title, CharSequence color, int advOpub) {
		final Bundle args = new Bundle();
		args.putCharSequence("fragment-tag", tag);
		args.putCharSequence("fragment-title", title);
		args.putCharSequence("fragment-color", color);
		args.putInt("activity-savemode", advOpub);
		return args;
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	    try {
	    	 cancelAll = (CancelAll) getActivity();
	    } catch (final ClassCastException e) {
	      throw new ClassCastException(getActivity().toString()+ " must implement SelectInTab or Finish");
	    }
	}
 
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arg = getArguments();
		if (arg != null) {
			tag = arg.getCharSequence("fragment-tag");
			title = arg.getCharSequence("fragment-title");
			color = arg.getCharSequence("fragment-color");
			advOpub = arg.getInt("activity-savemode");
		}
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_publisher_sellstats_data_2, container, false);
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		_progressbar = (ProgressBar) view.findViewById(R.id.progressBar);
		_tv_data_received = (TextView) view.findViewById(R.id.tv_received_data);
		
		inflater = getLayoutInflater(savedInstanceState);
		_header =  (LinearLayout) inflater.inflate(R.layout.view_advertiser_pie_graph,null,false);
		_graphview = (FrameLayout) _header.findViewById(R.id.view_pie_graph);
		_container = (LinearLayout) view.findViewById(R.id.container);
		_graph = (LinearLayout) view.findViewById(R.id.graph);
		_tablelayout = (TableLayout) view.findViewById(R.id.tablelayout);
		
		final Tracker t = ((TelvavioAdminApplication)getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
		t.setScreenName(getClass().getName());
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		if(cancelAll != null){
			cancelAll.cancelAllReq();
		}
		super.onStop();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		instance1 = instance2 = instance3 = instance4 = instance5 = instance6 = instance7 = instance8 = instance9 = instance10 = instance11 = instance12 = null;
		_progressbar = null;
		_tv_data_received = null;
		array_name = null;
		_header = null;
		title = tag = color = null;
		_graphview = null;
		original = null;
		_container = _graph = null;
		_tablelayout = null;
		inflater = null;
		cancelAll = null;
		super.onDestroy();
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onClick(final View v) {
		final int _id = v.getId();
		switch (_id) {
		default:
			break;
		}
	}
	
	/**
	 * Does nothing unless the fragment is attached. The existing total row is removed first so
	 * that it takes no part in goal padding or the chart.
	 */
	private void addObj(ArrayList<T> s, final boolean doGraph) {
		if(isAdded()){
			final TotalHelper<T> totalHelper = new TotalHelper<>();
			totalHelper.removeTotal(s);
			_tablelayout.removeAllViews();
			if(s == null){
				s = new ArrayList<>();
			}
			// Finds the largest goal-list size across all rows. For example, rows with 3 goals, 1
			// goal and a null list give maxGoals 3.
			int maxGoals = 0;
			for(final T e : s){
				if(e instanceof StatsDataGoals){
					if(((StatsDataGoals)e).getGoals() != null){
						if(((StatsDataGoals)e).getGoals().getGoals() != null){
							if(maxGoals < ((StatsDataGoals)e).getGoals().getGoals().size()){
								maxGoals = ((StatsDataGoals)e).getGoals().getGoals().size();
							}
						}
					}
				}
			}
			
			// pad every row with empty goals so all rows have the same number of goal columns
			for(final T e : s){
				if(e instanceof StatsDataGoals){
					int currentGoals = 0;
					if(((StatsDataGoals)e).getGoals() != null){
						if(((StatsDataGoals)e).getGoals().getGoals() != null){
							currentGoals = ((StatsDataGoals)e).getGoals().getGoals().size();
						}
					}
					// Tracing the example: the row with 1 goal gets 2 empty GoalsData. For the
					// null list, the first pass creates a one-element list and the next two passes
					// add to it, ending with 3. A row whose getGoals() itself is null is left
					// unpadded.
					int numOfMissing = maxGoals - currentGoals;
					for(int i = 0; i< numOfMissing; i++){
						if(((StatsDataGoals)e).getGoals() != null){
							if(((StatsDataGoals)e).getGoals().getGoals() != null){
								((StatsDataGoals)e).getGoals().getGoals().add(new GoalsData());
							}else{
								final ArrayList<GoalsData> arraylistGoal = new ArrayList<>();
								arraylistGoal.add(new GoalsData());
								((StatsDataGoals)e).getGoals().setGoals(arraylistGoal);
							}
						}
					}
				}
			}

			// Each non-empty goal list is given names and order from array_goals_name and then
			// sorted, so the columns line up across rows.
			for(final T e : s){
				if(e instanceof StatsDataGoals){
					if(((StatsDataGoals)e).getGoals() != null){
						final ArrayList<GoalsData> goals = ((StatsDataGoals)e).getGoals().getGoals();
						if(goals != null && goals.size() > 0){
							sortGoalsColumnsByOrder(array_goals_name,goals);
						}
					}
				}
			}
			
			if(doGraph){
				doGraph(s);
			}
			
			// The total is added after the chart is drawn, so the chart shows only real rows while
			// the table also shows the total row.
			totalHelper.addTotal(s,advOpub);
			constructTable(s);
			
			// The content is revealed and the loading and no-data views are hidden only after the
			// table is built.
			_container.setVisibility(View.VISIBLE);
			_tv_data_received.setVisibility(View.GONE);
			_progressbar.setVisibility(View.GONE);
		}
	}

	/**
	 * For each goal with a hash, copies order and name from the GoalsName whose id equals that
	 * hash; if several match, the last one wins. Goals with no match keep their values. The list
	 * is then sorted by GoalsData's own natural ordering.
	 */
	private void sortGoalsColumnsByOrder(final TI[] array_goals_name, final ArrayList<GoalsData> goals) {
		for(int i = 0; i< goals.size(); i++){
			if(goals.get(i).getHash() != null){
				if(array_goals_name != null && array_goals_name.length>0){
					for(int x = 0; x < array_goals_name.length; x++){
						final GoalsName gn = (GoalsName) array_goals_name[x];
						if(goals.get(i).getHash().equals(gn.getId())){
							goals.get(i).setOrder(gn.getOrder());
							goals.get(i).setName(gn.getName());
						}
					}
				}
			}
		}
		Collections.sort(goals);
	}
	
	/**
	 * Adds a header built from the first row, then one row per element with its index. Rows are
	 * added only when advOpub is ADVERTISER or PUBLISHER.
	 */
	private void constructTable(final ArrayList<T> s) {
		if(s != null && s.size() > 0){
			// sort() reaches this point before it flips sortDescending and stores sortedByColumn.
			// So during sortdata the flag is still false and rows get true, during sortdataInverse
			// rows get false, and the column is the one from the previous call.
			final boolean sortedDescending = !sortDescending;
			if(advOpub == Mode.ADVERTISER){
				final MyRowTableAdvertiser<T,TI> rowtitle = new MyRowTableAdvertiser<>(getActivity());
				rowtitle.init(tag, color, sortedDescending, sortedByColumn);
				_tablelayout.addView(rowtitle.setFirstLine(s.get(0), array_goals_name));
				
				for(int i = 0; i<  s.size(); i++){
					final MyRowTableAdvertiser<T,TI> my = new MyRowTableAdvertiser<>(getActivity());
					my.init(tag, color, sortedDescending, sortedByColumn);
					_tablelayout.addView(my.setText(s.get(i),i, array_goals_name));
				}
			}else if(advOpub == Mode.PUBLISHER){
				final MyRowTablePublisher<T> rowtitle = new MyRowTablePublisher<>(getActivity());
				rowtitle.init(tag, color, sortedDescending, sortedByColumn);
				_tablelayout.addView(rowtitle.setFirstLine(s.get(0)));
				
				for(int i = 0; i<  s.size(); i++){
					final MyRowTablePublisher<T> my = new MyRowTablePublisher<>(getActivity());
					my.init(tag, color, sortedDescending, sortedByColumn);
					_tablelayout.addView(my.setText(s.get(i),i));
				}
			}
		}
	}

	/**
	 * tag "Dates" or "Hour" gives a bar chart, and any other tag gives a doughnut. With
	 * URLHelper.USE_OLD_GRAPHS, the chart object returns a GraphicalView that is placed in
	 * _graphview inside the header. Otherwise the chart adds itself to _graph through init. Both
	 * containers are cleared first so a redraw does not stack charts.
	 */
	private void doGraph(ArrayList<T> stats) {
		if(stats != null && stats.size() > 0){
			_graph.removeAllViews();
			_graphview.removeAllViews();
			GraphicalView mChart = null;
			if (TextUtils.equals(tag, "Dates")) {
				if(URLHelper.USE_OLD_GRAPHS){
					final MyBar<T> e = new MyBar<>();
					mChart = e.init(getActivity(), stats, title);
				}else{
					final String chartTitle = "Dates";
					
					final com.telvavio.admin.view.mpandroidgraphs.MyBar chartDates = new com.telvavio.admin.view.mpandroidgraphs.MyBar<>(getActivity());
					chartDates.setCustomParams(false, false, false, false, -1, -1, false);
					// The bar height comes from the view_pie_graph dimension and spans the full
					// width.
					int valueInPixels = (int) getResources().getDimension(R.dimen.view_pie_graph);
					final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, valueInPixels);
					chartDates.setLayoutParams(params);
					chartDates.setEnableBarValues(false);
					chartDates.init(_graph, stats, chartTitle);
				}
			}else if (TextUtils.equals(tag, "Hour")) {
				if(URLHelper.USE_OLD_GRAPHS){
					final MyBar<T> e = new MyBar<>();
					mChart = e.init(getActivity(), stats, title);
				}else{
					final String chartTitle = "Hour";
					
					final com.telvavio.admin.view.mpandroidgraphs.MyBar chartHours = new com.telvavio.admin.view.mpandroidgraphs.MyBar<>(getActivity());
					chartHours.setCustomParams(false, false, false, false, -1, -1, false);
					int valueInPixels = (int) getResources().getDimension(R.dimen.view_pie_graph);
					final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, valueInPixels);
					chartHours.setLayoutParams(params);
					chartHours.setEnableBarValues(false);
					chartHours.init(_graph, stats, chartTitle);
				}
			}else {
				if(URLHelper.USE_OLD_GRAPHS){
					final MyDoughnuts<T> e = new MyDoughnuts<>();
					mChart = e.init(getActivity(), stats, title);
				}else{
					final String chartTitle = title.toString();
					
					final com.telvavio.admin.view.mpandroidgraphs.MyDoughnuts chartStatsDoughnuts = new com.telvavio.admin.view.mpandroidgraphs.MyDoughnuts<>(getActivity());
					int valueInPixels = (int) getResources().getDimension(R.dimen.view_pie_graph);
					final LinearLayout.LayoutParams params;
					// Portrait uses a square of the view_pie_graph dimension. Landscape keeps that
					// height but uses a width of 450 dp.
					if(isOrientationPortrait()){
						params = new LinearLayout.LayoutParams(valueInPixels, valueInPixels);	
					}else{
						// 450 dp: density 1.5 gives 675 px and 3.0 gives 1350 px.
						int valueInPixelsLandscape = (int) (getResources().getDisplayMetrics().density * 450);
						params = new LinearLayout.LayoutParams(valueInPixelsLandscape, valueInPixels);	
					}
					chartStatsDoughnuts.setLayoutParams(params);
					_graph.setGravity(Gravity.CENTER_HORIZONTAL);
					chartStatsDoughnuts.init(_graph, stats, chartTitle);
				}
			}
			
			// Only the old chart path sets mChart. The header holding it is appended to _graph
			// only on API level 14 or higher.
			if(mChart != null){
				_graphview.addView(mChart);
				mChart.repaint();
				if(TelvavioAdminApplication.currentApiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
					_graph.addView(_header);
				}
			}
		}
	}
	
	public boolean isOrientationPortrait(){
	    // Any orientation other than ORIENTATION_PORTRAIT, including an undefined one, is treated
	    // as landscape.
	    int currentOrientation = getActivity().getResources().getConfiguration().orientation;
	    
	    if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
	        return true;
	    } else {
	        return false;
	    }
	}
	
	/**
	 * Clears both chart containers and the table and shows the no-data text. Unlike addObj, it
	 * leaves _container's visibility unchanged.
	 */
	private void showNoData(){
		if(isAdded()){
			_tv_data_received.setVisibility(View.VISIBLE);
			_graphview.removeAllViews();
			_graph.removeAllViews();
			_tablelayout.removeAllViews();
			_tv_data_received.setText(R.string.no_data_found);
			_progressbar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The names are applied at once only if original already holds rows. getData does not call
	 * setName, so names given before the data take effect only when setName is called again.
	 */
	public void addName(final TI[] advertiserDevicesName) {
		array_name = advertiserDevicesName;
		setName();
	}
	
	public void setName() {
		if(array_name != null && array_name.length > 0 && original != null && original.size() > 0){
			final NameHelper<T,TI> e = new NameHelper<>(this, original, array_name);
			e.set();
		}
	}
	
	/**
	 * Only stored here; the names are used at the next addObj and by the advertiser header and
	 * rows.
	 */
	public void addGoalsName(final TI[] goalsNames) {
		array_goals_name = goalsNames;
	}
	
	/**
	 * A null period makes a "Dates" tab pad over "This Month" (see defaultMonthRange).
	 */
	public void getData(final ArrayList<T> s) {
		getData(s, null);
	}
	
	/**
	 * A null or empty list shows the no-data state. Otherwise CalculHelper fills in the stats, and
	 * for "Dates" it pads the series with the method that matches the mode, using the period
	 * string. For "Hour" it pads by hour.
	 */
	public void getData(ArrayList<T> s,final String period) {
		if(s != null && s.size() > 0){
			final CalculHelper calculHelper = new CalculHelper(getActivity());
			calculHelper.remplirStats(s);
			
			// Never null, so the period check below always passes.
			final String periodOrDefault = defaultMonthRange(period);
			if(advOpub == Mode.ADVERTISER || advOpub == Mode.PUBLISHER){
				if (TextUtils.equals(tag, "Dates")) {
					if(periodOrDefault != null){
						if(advOpub == Mode.ADVERTISER){
							s = calculHelper.populateDates(s,DateHelper.returnStr(periodOrDefault));
						}
						if(advOpub == Mode.PUBLISHER){
							s = calculHelper.populateDatesPublisher(s,DateHelper.returnStr(periodOrDefault));
						}
					}
				}else if (TextUtils.equals(tag, "Hour")) {
					s = calculHelper.populateHour(s);
				}
			}
			// "Dates" and "Hour" keep the order CalculHelper gave them. Other tags are sorted by
			// SorterHelper.sortez with a null column before display. Both paths draw the chart.
			original = s;
			final SorterHelper<T> sort = new SorterHelper<>(advOpub);
			if (TextUtils.equals(tag, "Dates") || TextUtils.equals(tag, "Hour")) {
				addObj(s,true);
			}else{
				addObj(sort.sortez(s,null),true);
			}
		}else{
			showNoData();
		}
	}
	
	/**
	 * Replaces a null period with "This Month"; any other value passes through unchanged.
	 */
	private String defaultMonthRange(final String s) {
		return s == null ? "This Month" : s;
	}
	
	@Override
	public void sort(final String wich, final int number, final String title) {
		if(sortDescending){
			sortdataInverse(wich, number);
			sortDescending = false;
			sortedByColumn = wich;
		}else{
			sortdata(wich, number);
			sortDescending = true;
			sortedByColumn = wich;
		}
	}
	
	@Override
	public void expand(final String wich, final int number, final String title) {
		if(original != null && original.size() > 0){
			final SorterHelper<T> sort = new SorterHelper<>(advOpub);
			TOP+=TOP;
			addObj(sort.sortez(original, wich, number,TOP), false);
		}
	}

	/**
	 * Re-sorts original on the given column, limited to TOP rows, and rebuilds only the table.
	 */
	private void sortdata(final String wich, final int number) {
		if(original != null && original.size() > 0){
			final SorterHelper<T> sort = new SorterHelper<>(advOpub);
			addObj(sort.sortez(original, wich, number, TOP), false);
		}
	}
	
	/**
	 * Reverses the list that sortez returns, in place, before the table is rebuilt.
	 */
	public void sortdataInverse(final String wich, final int number) {
		if(original != null && original.size() > 0){
			final SorterHelper<T> sort = new SorterHelper<>(advOpub);
			final ArrayList<T> list = sort.sortez(original, wich, number, TOP);
			Collections.reverse(list);
			addObj(list, false);
		}
	}
	
}
