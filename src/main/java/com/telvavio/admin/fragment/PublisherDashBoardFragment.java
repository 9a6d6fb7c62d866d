/*
 * Shows a publisher's earnings dashboard: today's and this month's earnings, last month's total, a
 * month-end forecast with its change against last month, a six-month bar graph and the publisher
 * account status. onViewCreated binds the views and calls dashboardReq once. dashboardReq renews
 * an expired token if needed, then sends three requests that all answer through one
 * ResponseObserver. The stats and graph callbacks each fill shared fields and then call
 * forecastper, so the forecast is recomputed from whatever both responses have set so far.
 * Failures and token expiry are passed to the host activity through Finish.
 */
package com.telvavio.admin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStats;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStatsResult;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisher;
import com.cyrevik.exadssdk.model.statistics.StatsGraphPublisherData;
import com.cyrevik.exadssdk.model.users.AdvertiserUsers;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.TelvavioApiToken;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.GlobalUserHelper;
import com.telvavio.admin.helper.StringsHelper;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.utils.CalculUtils;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.telvavio.admin.view.achartenginegraphs.MyBar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.achartengine.GraphicalView;

public class PublisherDashBoardFragment extends Fragment implements
		View.OnClickListener {
	// ///////////////////////////////////////////////////////////////
	// VARIABLES STATIC
	// ///////////////////////////////////////////////////////////////
	public static final int NUMBER_MONTH = 7;

	// ///////////////////////////////////////////////////////////////
	// VARIABLES GLOBALES
	// ///////////////////////////////////////////////////////////////
	private SharedPrefUtils _shared;
	/**
	 * Host activity, cast in onAttach; the request callbacks report general failures and expired
	 * tokens to it.
	 */
	private Finish _delegateFinish;

	private ProgressBar _progressbar;
	private TextView _tv_data_received;
	private TableLayout _tablelayout;
	private LinearLayout _layout_graph2;
	private TextView last_month,this_month,this_month_forcast,percent,status,_today,tv_login;
	
	/**
	 * Values shared between the asynchronous callbacks and forecastper: this_month_double and
	 * today come from the stats response, lastmonth from the graph response, and day_forcast and
	 * perlast are forecastper's results. All start at 0 and keep their last value when a response
	 * does not set them.
	 */
	private double this_month_double,lastmonth,perlast,day_forcast,today;
	/**
	 * Day counts of the current month, set only by the graph callback; e.g. on 15 April currentday
	 * is 15 and monthMaxDays is 30. Until that callback runs both are 0.
	 */
	private float monthMaxDays,currentday;

	// ===============================================================
	// Interface
	// ===============================================================

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Fails fast when the host activity does not implement Finish, since every error path
			// below calls it.
			_delegateFinish = (Finish) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement SelectInTab");
		}
	}

	// ===============================================================
	// Override methods
	// ===============================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_publisher_dashboard, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding the views, sending the requests and reporting the analytics screen view happen
		// only when there is no saved state.
		if (savedInstanceState == null) {
			_shared = new SharedPrefUtils(getActivity());
			_progressbar = (ProgressBar) view.findViewById(R.id.progressBar);
			_tv_data_received = (TextView) view
					.findViewById(R.id.tv_received_data);
			_tablelayout = (TableLayout) view.findViewById(R.id.tableLayout);
			
			tv_login = (TextView) view.findViewById(R.id.tv_login);
			_today = (TextView) view.findViewById(R.id.today);
			status = (TextView) view.findViewById(R.id.status);
			last_month = (TextView) view.findViewById(R.id.last_month);
			this_month = (TextView) view.findViewById(R.id.this_month);
			this_month_forcast = (TextView) view.findViewById(R.id.this_month_forcast);
			percent = (TextView) view.findViewById(R.id.percent);
			_layout_graph2 = (LinearLayout) view.findViewById(R.id.graph2);
			// query publisherGetDashboard info
			dashboardReq();
			// Reports a screen view named after this class to the application's analytics tracker.
			Tracker t = ((TelvavioAdminApplication) this.getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
			t.setScreenName(this.getClass().getName());	
			t.send(new HitBuilders.ScreenViewBuilder().build());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit: {

		}

		default:
			break;
		}
	}

	// ===============================================================
	// Methods
	// ===============================================================
	/**
	 * Function pour obtenir les infos publisherGetDashboard (query)
	 */
	private void dashboardReq() {
		// Initialize the response observer for get data

		ResponseObserver observer = new ResponseObserver() {
			@Override
			public void onError(VolleyError volleyError) {
				// HTTP errors with a status of 400 or more, and errors without a network response
				// (no connection, a timeout), reach the host. 401 means the token is no longer
				// accepted; anything else is a general failure.
				if(isAdded() && volleyError != null && (volleyError.networkResponse == null || volleyError.networkResponse.statusCode >= 400)){
					if(volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401){
						_delegateFinish.finishedErrorTokenExpired();
					}else if (volleyError != null) {
						_delegateFinish.finishedError();
					}
				}
			}

			@Override
			public void onSuccess(StatsGraphPublisher statsGraphPublisher) {
				// The answer can arrive after the fragment is detached; isAdded guards every
				// getActivity and view access below.
				if(isAdded() && statsGraphPublisher != null){
					_layout_graph2.removeAllViews();
					GraphicalView mChart = null;
					ArrayList<StatsGraphPublisherData>s= new ArrayList<StatsGraphPublisherData>();
					s.addAll(statsGraphPublisher.getResult());//l ajout des donnes dans la liste 
					// Group Data by monts
					s = GlobalUserHelper.groupDataByMonthsPublisher(s);
					// URLHelper.USE_OLD_GRAPHS selects between the view.achartenginegraphs MyBar,
					// whose chart view is added here, and the view.mpandroidgraphs MyBar, whose
					// init is handed the container.
					if(URLHelper.USE_OLD_GRAPHS){
						MyBar<StatsGraphPublisherData> myBar = new MyBar<StatsGraphPublisherData>();
						// An empty grouped list leaves mChart null, so no chart view is added.
						if (s.size() != 0)
							mChart = myBar.init(getActivity(), s,
								"GRAPH_PUBLISHER_LAST_6_MONTH");
						if (mChart != null)
							_layout_graph2.addView(mChart);
					} else{
						String type = "GRAPH_PUBLISHER_LAST_6_MONTH";
						com.telvavio.admin.view.mpandroidgraphs.MyBar chartLast6MonthPublisher = new com.telvavio.admin.view.mpandroidgraphs.MyBar<>(getActivity());
						int size = (int) getResources().getDimension(R.dimen.view_pie_graph);
						chartLast6MonthPublisher.setCustomParams(false, false, false, false, -1, -1, false);
						chartLast6MonthPublisher.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
						chartLast6MonthPublisher.setEnableBarValues(false);
						chartLast6MonthPublisher.setShowValuesLimit(6);
						chartLast6MonthPublisher.init(_layout_graph2, s, type);
					}
					
					////////////Affichage right side/////////////////
					if (s.size() >1)lastmonth = s.get(s.size() - 2).getValue();
					
					String lastmon ="0";
					// Shown as 0 unless a previous-month entry exists and its value is positive.
					if (s.size()>1 && lastmonth > 0) {
						lastmon = CalculUtils.toDouble(lastmonth);
					}
					last_month.setText(StringsHelper.currency(getActivity(), lastmon));
					
					// The day counts for the forecast come from the device calendar, not from the
					// response.
					Calendar hj=Calendar.getInstance();
					 monthMaxDays=hj.getActualMaximum(Calendar.DAY_OF_MONTH);
					 currentday=(hj.get(Calendar.DAY_OF_MONTH));
					// The stats callback also calls forecastper, so whichever of the two responses
					// arrives last produces the forecast and percentage on screen.
					forecastper() ;
				
				}	
			}

			@Override
			public void onSuccess(AdvertiserUsers advertiserUsers) {
				// The user id, currency and VAT flag go to shared preferences before the status
				// lookup, outside its try.
				_shared.setUserid(advertiserUsers.getId());
				_shared.setUserCurrency(advertiserUsers.getCurrency());
				_shared.setUserVAT(advertiserUsers.getCompany().getApply_vat());
				// initiate Publisher Status data
				try {
					// Any exception in the getStatus().getPublisher() chain falls to the catch and
					// shows "-". A status of 1 or more shows the server's description in green; 0
					// or below shows it in red.
					int st = advertiserUsers.getStatus().getPublisher().getStatus();
					if (st >= 1) {
						// user is successfully a publisher
						// get publisher status
						status.setText(advertiserUsers.getStatus()
								.getPublisher().getDescription());
						status.setTextColor(ContextCompat.getColor(getActivity(),
								R.color.google_green_dark));
					} else {
						status.setText(advertiserUsers.getStatus()
								.getPublisher().getDescription());
						status.setTextColor(ContextCompat.getColor(getActivity(),
								R.color.google_red_dark));
					}
				} catch (Exception e) {
					status.setText("-");
				}
			}

			@Override
			public void onSuccess(PublisherStats publisherStats) {
				if(isAdded() && publisherStats != null){
					// The login label shows the user name stored in shared preferences.
					tv_login.setText(_shared.getUserName());		
					
					PublisherStatsResult[] ps=publisherStats.getResult();
					String t=DateHelper.getCurrentDay();
					String r ="0";
					String m ="0";
					// An empty result leaves both labels at "0" and keeps this_month_double and
					// today from before.
					if (ps.length >0) {
						double to_day=0,this_month=0;
						// Every entry is added to the month total, and the entry dated today
						// supplies today's value; if several entries match, the last one wins.
						// E.g. entries 2.5 and 4.0, with 4.0 dated today, give this_month 6.5 and
						// to_day 4.0.
						for (int i = 0; i < ps.length; i++) {
							if(t.equals(ps[i].getDdate())){
								to_day=ps[i].getValue();
						
							}
							this_month=this_month+ps[i].getValue();
						}

						// Zero or negative sums stay displayed as "0".
						if(to_day>0){
							r = CalculUtils.toDouble(to_day);
						}
						if(this_month >0){
							m = CalculUtils.toDouble(this_month);
						}		
						// Copied to fields so that forecastper, which the graph callback also
						// calls, can use them.
						this_month_double=this_month;
						today=to_day;
					}
					
					_today.setText(StringsHelper.currency(getActivity(), r));
					// The local double this_month hides the TextView field of the same name, hence
					// the qualified access.
					PublisherDashBoardFragment.this.this_month.setText(StringsHelper.currency(getActivity(), m));
					forecastper() ;
					
					// Only this callback reveals the table and hides the progress bar and the
					// waiting text.
					_tablelayout.setVisibility(View.VISIBLE);
					_progressbar.setVisibility(View.GONE);
					_tv_data_received.setVisibility(View.GONE);
				}
			}		
		};

		// get 6 last month graph params
		String date = DateHelper.get6LastMonth();
		// The graph range runs from the first day of the month six months back up to today, sent
		// as request parameters.
		String from = DateHelper.getTheFistDayOftheMonth(date);
		String to = DateHelper.getCurrentDay();
		final Map<String, String> last6MonthsGraphParams = GlobalUserHelper
				.getNameValuePairsDateParams(from, to);
        TelvavioApiToken telvavioApiToken = new TelvavioApiToken(getContext(), _shared);
        boolean isTokenExpired = telvavioApiToken.isTokenExpired();
        // An expired token is renewed first by logging in again with the retained user name and
        // password, and the three requests are sent from the login success callback.
        if(isTokenExpired){
            TelvavioApiToken refreshTokenRequest = new TelvavioApiToken(getContext(), _shared){
                @Override
                public void onResponseCustom(String response) {
                    super.onResponseCustom(response);
					// The requests read the token type and token from _shared only after
					// super.onResponseCustom has run.
					CyrevikSDK.publisherGetDashboard(_shared.getTokenType(),_shared.getUserToken(),observer);
					CyrevikSDK.publisherGetStatsGraphLast6M(_shared.getTokenType(),_shared.getUserToken(),last6MonthsGraphParams,observer);
					CyrevikSDK.advertiserGetUser(_shared.getTokenType(),_shared.getUserToken(),observer);
                }

                @Override
                public void onErrorResponseCustom(VolleyError error) {
                    super.onErrorResponseCustom(error);
                    // A 401 on the login itself reports an expired token; any other failure,
                    // including a null error, is reported as a general error.
                    if(error != null && error.networkResponse != null && error.networkResponse.statusCode == 401){
						_delegateFinish.finishedErrorTokenExpired();
                    }
                    else{
						_delegateFinish.finishedError();
                    }
                }
            };
            StringRequest loginRequest = null;
            // Without both retained credentials no login request is built, and the host is told
            // the token expired.
            if(_shared.getRetainUserName() != null && _shared.getRetainPassword() != null){
                loginRequest = refreshTokenRequest.createLoginRequest();
            }
            if(loginRequest != null){
                CyrevikSDK.requestQueue.add(loginRequest);
            }
            else{
				_delegateFinish.finishedErrorTokenExpired();
            }
        }
        else{
			// Three independent requests share one observer, and their answers can arrive in any
			// order.
			CyrevikSDK.publisherGetDashboard(_shared.getTokenType(),_shared.getUserToken(),observer);
			CyrevikSDK.publisherGetStatsGraphLast6M(_shared.getTokenType(),_shared.getUserToken(),last6MonthsGraphParams,observer);
			CyrevikSDK.advertiserGetUser(_shared.getTokenType(),_shared.getUserToken(),observer);
        }
	}
	
	private void forecastper() {
		try{

 			// The forecast uses the month total, today's value and the day counts. Last month is
 			// compared only when it is positive; otherwise perlast keeps its earlier value, which
 			// is 0 at first.
 			day_forcast=CalculUtils.publisherforcast(this_month_double,today, currentday,monthMaxDays);
			  if(lastmonth>0){
				  perlast=CalculUtils.publisherpercent(day_forcast, lastmonth);
			  }
			
			  }catch(Exception e){
			  // Any exception from either calculation shows a forecast and a percentage of 0.
			  day_forcast=0;
			  perlast=0;
			  }
		this_month_forcast.setText(StringsHelper.currency(getActivity(), CalculUtils.toDouble(day_forcast)));
		
        // A negative change is shown in red as formatted. Zero or more gets a leading "+" and
        // green, so no change reads as a plus followed by the formatted 0 and "%".
        if (perlast< 0) {
			percent.setText(CalculUtils.today(perlast) + "%");
			percent.setTextColor(ContextCompat.getColor(getActivity(),R.color.google_red_dark));
               
        } else {
        	percent.setText("+"+ CalculUtils.today(perlast) + "%");
			percent.setTextColor(ContextCompat.getColor(getActivity(),R.color.google_green_dark));
        }	
	}
}
