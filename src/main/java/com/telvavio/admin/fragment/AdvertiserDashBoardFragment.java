/*
 * Shows the signed-in advertiser's dashboard: login name, balance, account status, spend today and
 * this month, a six-month bar chart and a daily graph held in a child GraphviewFragment. On a
 * fresh creation, onViewCreated binds the views, adds the child graph fragment and calls
 * dashboardReq, which sends four SDK requests that share one ResponseObserver. A progress bar
 * stays up until endRefresh has counted four callbacks. Before any request the stored API token is
 * checked; if it has expired, a login request is queued and the data requests are sent from its
 * success callback. onReloadGraph1 re-requests only the daily graph, for a chosen period.
 */
package com.telvavio.admin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStats;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStatsResult;
import com.cyrevik.exadssdk.model.statistics.FiltersAdvertiserDashboard;
import com.cyrevik.exadssdk.model.statistics.StatsGraph;
import com.cyrevik.exadssdk.model.statistics.StatsGraphData;
import com.cyrevik.exadssdk.model.users.AdvertiserUsers;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.TelvavioApiToken;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.GlobalUserHelper;
import com.telvavio.admin.helper.StringsHelper;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.SelectInTab;
import com.telvavio.admin.utils.CalculUtils;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.telvavio.admin.view.achartenginegraphs.MyBar;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.achartengine.GraphicalView;

/**
 * The host activity must implement both Finish and SelectInTab, since onAttach casts it to each;
 * Finish receives the expired-token and generic error outcomes of every request path.
 */
public class AdvertiserDashBoardFragment extends Fragment implements View.OnClickListener {

    private LinearLayout _lin_login, _lin_spent_this_month, _lin_spent_today, _lin_status, _lin_balance, _layout_graph1, _layout_graph2;
    private SharedPrefUtils _shared;
    private ProgressBar _progressbar;
    private TableLayout _tablelayout;
    private TextView _tv_data_received, tv_login, tv_spent_today, tv_spent_this_month, tv_statut, tv_balance;
    /**
     * Orientation at creation time; onDestroyView compares it with the orientation at teardown to
     * tell a rotation from other teardowns.
     */
    int currentOrientation;

    private ScrollView _scrollView1;

    /**
     * Help overlay references, set only when the dashboard help has not been seen yet and null
     * otherwise; both are looked up in the activity's views, not the fragment's.
     */
    private LinearLayout firstTimeHelpLayoutDashboard;
    private View firstTimeHelpViewStubDashboard;

    private SelectInTab _delegateSelect;

    private Finish _delegateFinish;

    public AdvertiserDashBoardFragment() {
        // Required empty public constructor
    }

    /**
     * Casts the host to Finish first and then to SelectInTab; a failed cast is rethrown with the
     * activity's name in the message.
     */
    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        try {
            this._delegateFinish = (Finish) getActivity();
            this._delegateSelect = (SelectInTab) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement SelectInTab or Finish");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate so onDestroyView has a baseline for its orientation
        // check.
        currentOrientation = getResources().getConfiguration().orientation;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frg_advertiser_dashboard, container, false);

    }

    /**
     * Apart from creating _shared, everything here runs only when savedInstanceState is null: view
     * binding, listeners, the child graph, the requests and the analytics hit. On a recreation
     * with saved state the view fields stay null and no requests are sent.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _shared = new SharedPrefUtils(getActivity());

        if (savedInstanceState == null) {

            // Runs before the view lookups because it only touches views in the activity's
            // hierarchy and needs _shared, which is created just above.
            firstTimeHelperDashboard();

            _scrollView1 = (ScrollView) view.findViewById(R.id.scrollView1);
            _tablelayout = (TableLayout) view.findViewById(R.id.table_advertiser_dashboard);
            _progressbar = (ProgressBar) view.findViewById(R.id.progressBar);
            _tv_data_received = (TextView) view.findViewById(R.id.tv_received_data);
            _lin_login = (LinearLayout) view.findViewById(R.id.lin_login);
            _lin_spent_this_month = (LinearLayout) view.findViewById(R.id.lin_spent_this_month);
            _lin_spent_today = (LinearLayout) view.findViewById(R.id.lin_spent_today);
            _lin_status = (LinearLayout) view.findViewById(R.id.lin_status);
            _lin_balance = (LinearLayout) view.findViewById(R.id.lin_balance);

            _layout_graph1 = (LinearLayout) view.findViewById(R.id.graph1);
            _layout_graph2 = (LinearLayout) view.findViewById(R.id.graph2);

            tv_login = (TextView) view.findViewById(R.id.tv_login);
            tv_balance = (TextView) view.findViewById(R.id.tv_balance);
            tv_spent_this_month = (TextView) view.findViewById(R.id.tv_spent_this_month);
            tv_statut = (TextView) view.findViewById(R.id.tv_statut);
            tv_spent_today = (TextView) view.findViewById(R.id.tv_spent_today);

            // The five summary rows use this fragment as their click listener, whose onClick has
            // an empty body.
            _lin_login.setOnClickListener(this);
            _lin_spent_this_month.setOnClickListener(this);
            _lin_spent_today.setOnClickListener(this);
            _lin_status.setOnClickListener(this);
            _lin_balance.setOnClickListener(this);

            // The daily graph fragment is added under the tag "graph1" only if none exists yet;
            // the response callbacks find it again by that tag and skip the update when it is
            // absent.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            GraphviewFragment graph1 = (GraphviewFragment) getChildFragmentManager().findFragmentByTag("graph1");
            if (graph1 == null) {

                String graphTitle = getString(R.string.advertiser_dashboard_daily_evolution);
                ft.add(R.id.graph1, GraphviewFragment.newInstance(graphTitle), "graph1");
                ft.commit();
            }

            // The requests are sent before startRefresh resets countWS to 0; this relies on their
            // callbacks arriving later on the main thread, after the reset.
            dashboardReq();

            startRefresh();

            //GOOGLE ANALYTICS
            Tracker t = ((TelvavioAdminApplication) getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
            // The screen view is reported under the fully qualified class name.
            t.setScreenName(getClass().getName());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    /**
     * If the help overlay was shown and the orientation is unchanged, performClick runs the
     * overlay's listener, which hides it and stores the seen flag. On a rotation the overlay is
     * left as it is, so the help can appear again in the new layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        int currentOrientationBeforeExit = getResources().getConfiguration().orientation;

        if (firstTimeHelpLayoutDashboard != null) {
            // Prevent that the layout blocks the screen
            if (currentOrientation == currentOrientationBeforeExit) {
                firstTimeHelpLayoutDashboard.performClick();
            }
        }

    }

    /**
     * Sets the support Fragment's private mChildFragmentManager field to null through reflection.
     * If the field is missing or cannot be written, the checked exception is wrapped in a
     * RuntimeException and thrown.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // Clear the support library's child fragment manager through reflection
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows the help overlay only while the seen flag in preferences is unset. A click on the
     * overlay hides both it and its stub and sets the flag, so it does not come back on later
     * visits. bringToFront draws the overlay above its sibling views.
     */
    private void firstTimeHelperDashboard() {
        if (!_shared.getFirstTimeHelpDashboardSeen()) {
            firstTimeHelpViewStubDashboard = getActivity().findViewById(R.id.viewStubFirstTimeHelpDashoard);
            firstTimeHelpViewStubDashboard.setVisibility(View.VISIBLE);

            firstTimeHelpLayoutDashboard = (LinearLayout) getActivity().findViewById(R.id.firstTimeHelpLayoutDashboard);

            firstTimeHelpLayoutDashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    firstTimeHelpLayoutDashboard.setVisibility(View.GONE);
                    firstTimeHelpViewStubDashboard.setVisibility(View.GONE);

                    _shared.setFirstTimeHelpDashboardSeen();
                }
            });

            firstTimeHelpLayoutDashboard.bringToFront();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Equals the number of requests dashboardReq sends; countWS counts the callbacks that have
     * finished, and the progress bar is hidden once the two match.
     */
    private int activityIndicatorCounter = 4;
    private int countWS;

    /**
     * A single observer serves all four requests, and each onSuccess overload handles one result
     * type. Every success callback calls endRefresh, even when the fragment is no longer added,
     * while onError calls it only while the fragment is added.
     */
    private void dashboardReq() {

        ResponseObserver responseObserver = new ResponseObserver() {

            @Override
            public void onError(VolleyError volleyError) {
                if(isAdded()){
                    endRefresh();
                    // A missing network response, a status below 400 or a 404 only advances the
                    // counter; 401 goes to the expired-token path and every other error status
                    // goes to the generic error path.
                    if(volleyError!=null && volleyError.networkResponse!=null && volleyError.networkResponse.statusCode >= 400 && volleyError.networkResponse.statusCode != 404){
                        if(volleyError.networkResponse.statusCode==401){
                            _delegateFinish.finishedErrorTokenExpired();
                        }else{
                            _delegateFinish.finishedError();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(AdvertiserUsers advertiserUsers) {
                if (isAdded()) {
                    // Caches the user id, currency and VAT flag in preferences before any views
                    // are updated.
                    _shared.setUserid(advertiserUsers.getId());
                    _shared.setUserCurrency(advertiserUsers.getCurrency());
                    _shared.setUserVAT(advertiserUsers.getCompany().getApply_vat());
                    // A valid balance string is parsed and formatted, except that zero is shown as
                    // "0". For example, "12.5" is parsed to 12.5 and passed through
                    // CalculUtils.today. A string that fails StringsHelper.valid is passed to the
                    // currency formatter unchanged.
                    if (StringsHelper.valid(advertiserUsers.getBalance())) {
                        Float balance = Float.parseFloat(advertiserUsers.getBalance());
                        String balanceFormatted = "0";
                        if (balance != 0) {
                            balanceFormatted = CalculUtils.today(balance);
                        }
                        tv_balance.setText(StringsHelper.currency(getActivity(), balanceFormatted));
                    } else {
                        tv_balance.setText(StringsHelper.currency(getActivity(), advertiserUsers.getBalance()));
                    }

                    try {
                        // An advertiser status of 1 or higher is shown in dark green, and 0 or
                        // lower in dark red, with the server's description in both cases. Any
                        // exception while reading the nested status shows "-" instead.
                        if (advertiserUsers.getStatus().getAdvertiser().getStatus() >= 1) {
                            tv_statut.setText(advertiserUsers.getStatus().getAdvertiser().getDescription());
                            tv_statut.setTextColor(ContextCompat.getColor(getActivity(), R.color.google_green_dark));
                        } else {
                            tv_statut.setText(advertiserUsers.getStatus().getAdvertiser().getDescription());
                            tv_statut.setTextColor(ContextCompat.getColor(getActivity(), R.color.google_red_dark));
                        }
                    } catch (Exception ex) {
                        tv_statut.setText("-");
                    }
                }
                endRefresh();
            }

            @Override
            public void onSuccess(StatsGraph statsGraph) {
                if (isAdded()) {
                    // The results are copied into a new list, because the grouping helper takes an
                    // ArrayList, and are then grouped by month before charting.
                    if (statsGraph != null) {
                        GraphicalView mChart = null;

                        ArrayList<StatsGraphData> s = new ArrayList<>();
                        s.addAll(statsGraph.getResult());

                        s = GlobalUserHelper.groupDataByMonthsAdvertiser(s);

                        // URLHelper.USE_OLD_GRAPHS picks the chart implementation. The older
                        // AChartEngine bar is built only for a non-empty list and is added to
                        // graph2 only if a view came back. The newer bar is sized to the
                        // view_pie_graph dimension in height and full width, hides its bar values,
                        // and attaches itself to graph2 in init.
                        if (URLHelper.USE_OLD_GRAPHS) {
                            MyBar<StatsGraphData> bar = new MyBar<>();
                            if (s.size() != 0) {
                                mChart = bar.init(getActivity(), s, "GRAPH_ADVERTISER_LAST_6_MONTH");
                            }
                            if (mChart != null) {
                                _layout_graph2.addView(mChart);
                            }
                        } else {
                            String chartTitle = "GRAPH_ADVERTISER_LAST_6_MONTH";
                            com.telvavio.admin.view.mpandroidgraphs.MyBar chartLast6MonthAdvertiser = new com.telvavio.admin.view.mpandroidgraphs.MyBar<StatsGraphData>(getActivity());
                            chartLast6MonthAdvertiser.setCustomParams(false, false, false, false, -1, -1, false);

                            int valueInPixels = (int) getResources().getDimension(R.dimen.view_pie_graph);
                            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, valueInPixels);
                            chartLast6MonthAdvertiser.setLayoutParams(params);

                            chartLast6MonthAdvertiser.setEnableBarValues(false);
                            chartLast6MonthAdvertiser.setShowValuesLimit(6);

                            chartLast6MonthAdvertiser.init(_layout_graph2, s, chartTitle);
                        }
                    }
                }
                endRefresh();
            }

            @Override
            public void onSuccess(StatsGraph statsGraph, FiltersAdvertiserDashboard filter) {
                if (isAdded()) {
                    if (statsGraph != null && getActivity() != null) {
                        GraphviewFragment graphviewFragment = (GraphviewFragment) getChildFragmentManager().findFragmentByTag("graph1");
                        if (graphviewFragment != null) {
                            graphviewFragment.addData(statsGraph, filter);
                        }
                    }
                }
                endRefresh();
            }

            // Spend today is the value of the entry whose date equals today, or 0 if there is
            // none. Spend this month is the sum of every returned entry. For example, entries of
            // 10, 5 and 7, where the 7 is dated today, give 7 today and 22 in total. Totals of
            // zero or less stay "0". This callback also reveals the table and hides the progress
            // bar directly, without waiting for the counter.
            @Override
            public void onSuccess(PublisherStats publisherStats) {
                if (isAdded()) {
                    if (publisherStats != null) {
                        tv_login.setText(_shared.getUserName());

                        PublisherStatsResult[] result = publisherStats.getResult();

                        String todaySpentString = "0";
                        String thisMonthSpentString = "0";
                        if (result.length > 0) {

                            String todayDate = DateHelper.getCurrentDay();

                            double todaySpent = 0;
                            double thismonth = 0;

                            for (int i = 0; i < result.length; i++) {
                                if (todayDate.equals(result[i].getDdate())) {
                                    todaySpent = result[i].getValue();
                                }
                                thismonth += result[i].getValue();
                            }

                            if (todaySpent > 0) {
                                todaySpentString = CalculUtils.toDouble(todaySpent);
                            }

                            if (thismonth > 0) {
                                thisMonthSpentString = CalculUtils.toDouble(thismonth);
                            }
                        }

                        tv_spent_today.setText(StringsHelper.currency(getActivity(), todaySpentString));
                        tv_spent_this_month.setText(StringsHelper.currency(getActivity(), thisMonthSpentString));

                        _tablelayout.setVisibility(View.VISIBLE);
                        _progressbar.setVisibility(View.GONE);
                        _tv_data_received.setVisibility(View.GONE);
                    }
                }
                endRefresh();
            }
        };

        // The six-month range runs from the first day of the month returned by get6LastMonth up to
        // today.
        String last6Month = DateHelper.get6LastMonth();
        String from = DateHelper.getTheFistDayOftheMonth(last6Month);
        String currentDay = DateHelper.getCurrentDay();

        final Map<String, String> last6MonthsGraphParams = GlobalUserHelper.getNameValuePairsDateParams(from, currentDay);

        final FiltersAdvertiserDashboard f_filter = new FiltersAdvertiserDashboard();

        // TextUtils.equals(x, null) is true only when x is null, so the stored period, bars and
        // lines are used only when all three are set. Otherwise the defaults are Budget bars,
        // Clicks lines and the current month.
        if (!TextUtils.equals(_shared.getAdPeriod(), null) && !TextUtils.equals(_shared.getAdBar(), null) && !TextUtils.equals(_shared.getAdLine(), null)) {
            f_filter.setPeriod(_shared.getAdPeriod());
            f_filter.setBars(_shared.getAdBar());
            f_filter.setLines(_shared.getAdLine());
        } else {
            f_filter.setBars("Budget");
            f_filter.setLines("Clicks");
            f_filter.setPeriod(DateHelper.getCurrentMonth());
        }

        // The daily graph's date range always covers the first day of the current month to today,
        // even when the filter's stored period names another month.
        final Map<String, String> dailyGraphParams = GlobalUserHelper.getNameValuePairsDateParams(DateHelper.getTheFistDayOftheMonth(currentDay), currentDay);

        TelvavioApiToken telvavioApiToken = new TelvavioApiToken(getContext(), _shared);
        boolean isTokenExpired = telvavioApiToken.isTokenExpired();

        // The subclass sends the four data requests only from its login success callback, and
        // reads the token type and token from preferences at that moment rather than using values
        // captured earlier. A failed login reports 401 as an expired token and anything else,
        // including a missing response, as a generic error.
        if (isTokenExpired) {
            // If the token is expired, log in again and send the requests once it is refreshed
            TelvavioApiToken refreshTokenRequest = new TelvavioApiToken(getContext(), _shared) {
                @Override
                public void onResponseCustom(String response) {
                    super.onResponseCustom(response);
                    CyrevikSDK.advertiserGetDashboard(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
                    CyrevikSDK.advertiserGetUser(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
                    CyrevikSDK.advertiserGetCampaignStatsGraphLast6Month(_shared.getTokenType(), _shared.getUserToken(), last6MonthsGraphParams, responseObserver);
                    CyrevikSDK.advertiserGetCampaignStatsGraph(_shared.getTokenType(), _shared.getUserToken(), f_filter, dailyGraphParams, responseObserver);
                }

                @Override
                public void onErrorResponseCustom(VolleyError error) {
                    super.onErrorResponseCustom(error);
                    if(error!=null && error.networkResponse!=null && error.networkResponse.statusCode==401){
                        _delegateFinish.finishedErrorTokenExpired();
                    }else{
                        _delegateFinish.finishedError();
                    }
                }
            };

            // A login request is built only when a retained user name and password are both
            // stored. Without them the host is told that the token expired, and no data requests
            // are sent.
            StringRequest loginRequest = null;
            if (_shared.getRetainUserName() != null && _shared.getRetainPassword() != null) {
                loginRequest = refreshTokenRequest.createLoginRequest();
            }

            if (loginRequest != null) {
                CyrevikSDK.requestQueue.add(loginRequest);
            } else {
                _delegateFinish.finishedErrorTokenExpired();
            }
        } else {
            CyrevikSDK.advertiserGetDashboard(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
            CyrevikSDK.advertiserGetUser(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
            CyrevikSDK.advertiserGetCampaignStatsGraphLast6Month(_shared.getTokenType(), _shared.getUserToken(), last6MonthsGraphParams, responseObserver);
            CyrevikSDK.advertiserGetCampaignStatsGraph(_shared.getTokenType(), _shared.getUserToken(), f_filter, dailyGraphParams, responseObserver);
        }
    }

    /**
     * For example, after three callbacks countWS is 3 and the bar stays visible; the fourth
     * callback makes it 4, which reaches activityIndicatorCounter and hides it.
     */
    private void endRefresh() {
        countWS += 1;
        if (countWS >= activityIndicatorCounter) {
            dismissProgressBar();
        }
    }

    private void dismissProgressBar() {
        if (_progressbar != null) {
            _progressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a new counting round; dashboardReq's callbacks then advance countWS from zero.
     */
    private void startRefresh() {
        countWS = 0;
        if (_progressbar != null) {
            _progressbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads only the daily graph for the period of the given filter, with dates running from the
     * first to the last day of that month. The progress bar reference is looked up again in the
     * activity's views, replacing the one bound in onViewCreated. The table is hidden while the
     * request runs. This path does not use the countWS counter.
     */
    public void onReloadGraph1(final FiltersAdvertiserDashboard filter) {
        _progressbar = (ProgressBar) getActivity().findViewById(R.id.progressBar);

        _tablelayout.setVisibility(View.GONE);
        _progressbar.setVisibility(View.VISIBLE);
        _tv_data_received.setVisibility(View.VISIBLE);

        String from = DateHelper.getTheFistDayOftheMonth(filter.getPeriod());
        String to = DateHelper.getTheLastDayOftheMonth(filter.getPeriod());

        final Map<String, String> dailyGraphParamsFilter = GlobalUserHelper.getNameValuePairsDateParams(from, to);

        // Both callbacks post the scroll to the bottom, so it runs after the current layout pass,
        // then show the table again and hide the progress views. On error these view updates
        // happen even when the fragment is detached; only the delegate calls are guarded by
        // isAdded.
        final ResponseObserver responseObserver = new ResponseObserver() {

            @Override
            public void onError(VolleyError volleyError) {
                _scrollView1.post(new Runnable() {
                    @Override
                    public void run() {
                        _scrollView1.scrollTo(0, _scrollView1.getBottom());
                    }
                });

                _tablelayout.setVisibility(View.VISIBLE);
                _progressbar.setVisibility(View.GONE);
                _tv_data_received.setVisibility(View.GONE);
                // As for the first load: 401 goes to the expired-token path, other statuses of
                // 400 and above but 404 to the generic error.
                if (isAdded() && volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode >= 400 && volleyError.networkResponse.statusCode != 404) {
                    if (volleyError.networkResponse.statusCode == 401) {
                        _delegateFinish.finishedErrorTokenExpired();
                    } else {
                        _delegateFinish.finishedError();
                    }
                }
            }

            @Override
            public void onSuccess(StatsGraph statsGraph, FiltersAdvertiserDashboard filter) {
                if (isAdded()) {
                    if (statsGraph != null && getActivity() != null) {
                        GraphviewFragment graphviewFragment = (GraphviewFragment) getChildFragmentManager().findFragmentByTag("graph1");
                        if (graphviewFragment != null) {
                            graphviewFragment.addData(statsGraph, filter);
                        }
                    }
                }

                _scrollView1.post(new Runnable() {
                    @Override
                    public void run() {
                        _scrollView1.scrollTo(0, _scrollView1.getBottom());
                    }
                });

                _tablelayout.setVisibility(View.VISIBLE);
                _progressbar.setVisibility(View.GONE);
                _tv_data_received.setVisibility(View.GONE);
            }
        };

        TelvavioApiToken telvavioApiToken = new TelvavioApiToken(getContext(), _shared);
        boolean isTokenExpired = telvavioApiToken.isTokenExpired();

        // Follows the same token rules as dashboardReq, but the login success callback sends only
        // the daily graph request, with the caller's filter and the range for its period.
        if (isTokenExpired) {
            // If the token is expired, log in again and send the request once it is refreshed
            TelvavioApiToken refreshTokenRequest = new TelvavioApiToken(getContext(), _shared) {
                @Override
                public void onResponseCustom(String response) {
                    super.onResponseCustom(response);
                    CyrevikSDK.advertiserGetCampaignStatsGraph(_shared.getTokenType(), _shared.getUserToken(), filter, dailyGraphParamsFilter, responseObserver);
                }

                @Override
                public void onErrorResponseCustom(VolleyError error) {
                    super.onErrorResponseCustom(error);
                    if(error!=null && error.networkResponse!=null && error.networkResponse.statusCode==401){
                        _delegateFinish.finishedErrorTokenExpired();
                    }else{
                        _delegateFinish.finishedError();
                    }
                }
            };

            StringRequest loginRequest = null;
            if (_shared.getRetainUserName() != null && _shared.getRetainPassword() != null) {
                loginRequest = refreshTokenRequest.createLoginRequest();
            }

            if (loginRequest != null) {
                CyrevikSDK.requestQueue.add(loginRequest);
            } else {
                _delegateFinish.finishedErrorTokenExpired();
            }
        } else {
            CyrevikSDK.advertiserGetCampaignStatsGraph(_shared.getTokenType(), _shared.getUserToken(), filter, dailyGraphParamsFilter, responseObserver);
        }
    }
}
