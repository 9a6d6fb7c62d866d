/*
 * Shows a publisher's sell statistics as twelve pages in a ViewPager under a SlidingTabLayout,
 * each page a DetailsStatsDataFragment created in onViewCreated. postReq resets the answer counter
 * and shows a progress dialog. It then either sends 21 CyrevikSDK requests at once, or first sends
 * a login request when the stored token has expired. One ResponseObserver takes every answer,
 * hands it to the matching page, keeps it in a b field and counts it in endRefresh until the
 * dialog is dismissed. onSaveInstanceState writes the b fields to the Bundle, and a recreated view
 * reads them back after one second, refilling the pages only when all 21 are present and otherwise
 * requesting again; sort and expand calls are routed to a page by its English title.
 */
package com.telvavio.admin.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.campaign.AdvertiserBrowsersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCarriersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCategoriesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserDevicesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserLanguagesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserOSGroupName;
import com.cyrevik.exadssdk.model.filter.FilterCountry;
import com.cyrevik.exadssdk.model.filter.FilterSites;
import com.cyrevik.exadssdk.model.filter.FilterZones;
import com.cyrevik.exadssdk.model.statistics.StatsBrowsergoals;
import com.cyrevik.exadssdk.model.statistics.StatsCarriersgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCategoriesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCountry;
import com.cyrevik.exadssdk.model.statistics.StatsDate;
import com.cyrevik.exadssdk.model.statistics.StatsDevice;
import com.cyrevik.exadssdk.model.statistics.StatsHostname;
import com.cyrevik.exadssdk.model.statistics.StatsHourgoals;
import com.cyrevik.exadssdk.model.statistics.StatsLanguagesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsOSgoals;
import com.cyrevik.exadssdk.model.statistics.StatsSubgoals;
import com.cyrevik.exadssdk.model.statistics.StatsZone;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.TelvavioApiToken;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.CancelAll;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.Sort;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.telvavio.admin.view.SlidingTabLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Publisher sell statistics screen with twelve tabbed pages, each filled from CyrevikSDK responses.
 * Every response is cached in the b fields so a recreated screen can restore its pages without
 * refetching. Sort callbacks are forwarded to the page whose title matches.
 */
public class PublisherSellStatsFragment extends Fragment implements View.OnClickListener, Sort {

	/**
	 * Read and written only by newInstance and onDestroyView, so every newInstance call between
	 * two onDestroyView calls returns the same object.
	 */
	private static PublisherSellStatsFragment instance = null;

	/**
	 * Used only inside onCreate, to get the activity that LanguageHelper changes the locale on.
	 */
	private WeakReference<Activity> aReference;

	/**
	 * Runs the one-second delayed restore posted by onViewCreated; onDestroyView removes its
	 * pending callbacks and then drops it.
	 */
	private Handler handler = new Handler();

	/**
	 * Built in onViewCreated with the child fragment manager, so the pages belong to this fragment
	 * rather than to the activity.
	 */
	private CollectionPagerAdapter collectionPagerAdapter;
	private SlidingTabLayout mSlidingTabLayout;
	/**
	 * Tab titles and indicator colours in page order: index 0 is dates, 1 countries, 2 sites, up
	 * to 11 for subs. getCount and getPageTitle read this list and getItem maps the same indexes
	 * to the fg_ fields, so both orders must stay in step.
	 */
	private List<SamplePagerItem> mTabs = new ArrayList<SamplePagerItem>();
	/**
	 * The twelve pages, made again on each onViewCreated and set to null in onDestroyView. Every
	 * observer callback tests its page for null, because an answer can arrive after the view is
	 * gone.
	 */
	private DetailsStatsDataFragment fg_site = null;
	private DetailsStatsDataFragment fg_date = null;
	private DetailsStatsDataFragment fg_zone = null;
	private DetailsStatsDataFragment fg_country = null;
	private DetailsStatsDataFragment fg_device = null;
	private DetailsStatsDataFragment fg_os = null;
	private DetailsStatsDataFragment fg_browser = null;
	private DetailsStatsDataFragment fg_languages = null;
	private DetailsStatsDataFragment fg_category = null;
	private DetailsStatsDataFragment fg_carrier = null;
	private DetailsStatsDataFragment fg_hour = null;
	private DetailsStatsDataFragment fg_sub = null;

	/**
	 * Supplies the token type, user token, user id and stored login for every request, and the
	 * first-time help flag; nulled in onDestroyView.
	 */
	private SharedPrefUtils _shared;
	/**
	 * Number of responses that must come before the progress dialog is dismissed: 12 sell-stat
	 * calls, 6 group-name calls and 3 filter calls issued by postReq. Adding or removing a request
	 * in postReq means changing this value as well.
	 */
	private int activityIndicatorCounter = 21;
	/**
	 * The host activity, cast in onAttach. It is told of any failed request or login, with an HTTP
	 * 401 reported through finishedErrorTokenExpired and every other failure through
	 * finishedError.
	 */
	private Finish _delegateFinish;

	/**
	 * Made once by startRefresh and reused by later refreshes; endRefresh and onStop dismiss it,
	 * and onStop also uses its existence to tell whether postReq has run.
	 */
	private ProgressDialog dialog;
	/**
	 * Answers counted since the last startRefresh, errors included; endRefresh compares it with
	 * activityIndicatorCounter.
	 */
	private int countWS;
	/** The filters of the last postReq besides bperiod, for onStart to send it again. */
	private String bcountry, bsite, badzone;
	/**
	 * Set in onStop when requests were still outstanding; onStart clears it before sending them
	 * again, so one stop causes at most one resend.
	 */
	private boolean interrupted;

	private ViewPager mViewPager;

	/**
	 * Colour strings from R.array.array_stats parsed with Color.parseColor. Indexes 0 to 11 are
	 * read, so the array needs at least twelve entries in a format parseColor accepts, or onCreate
	 * throws.
	 */
	private String[] mArrayColor;
	/**
	 * Period of the last postReq; it is saved under "period", restored with the other fields, and
	 * passed with the date results to the date page.
	 */
	private String bperiod;
	/**
	 * Last answer to each request, written by the observer whether or not its page still exists.
	 * onSaveInstanceState stores these twenty-one fields under the keys "requestCallPublisher1" to
	 * "requestCallPublisher21", and postReqFromSavedInstanceState reads them back from the same
	 * keys.
	 */
	private StatsCountry bstatsCountry;
	private StatsDate bstatsDate;
	private StatsDevice bstatsDevice;
	private StatsZone bstatsZone;
	private StatsHostname bstatsHostname;
	private FilterCountry[] bfilterCountries;
	private FilterSites[] bfilterSites;
	private FilterZones[] bfilterZones;
	private AdvertiserDevicesGroupName[] badvertiserDevicesName;
	private AdvertiserOSGroupName[] badvertiserOSGroupNames;
	private AdvertiserBrowsersGroupName[] badvertiserBrowsersGroupNames;
	private AdvertiserLanguagesGroupName[] badvertiserLanguagesGroupNames;
	private AdvertiserCategoriesGroupName[] badvertiserCategoriesGroupNames;
	private AdvertiserCarriersGroupName[] badvertiserCarriersGroupNames;
	private StatsOSgoals bstatsOSgoals;
	private StatsBrowsergoals bstatsBrowsergoals;
	private StatsLanguagesgoals bstatsLanguagesgoals;
	private StatsCategoriesgoals bstatsCategoriesgoals;
	private StatsCarriersgoals bstatsCarriersgoals;
	private StatsHourgoals bstatsHourgoals;
	private StatsSubgoals bstatsSubgoals;

	/**
	 * Views of the first-time help overlay, looked up in the activity's layout; set only when the
	 * help has not yet been seen.
	 */
	private View firstTimeHelpViewStubStats;
	private LinearLayout firstTimeHelpLayoutStats;
	private CancelAll cancelAll;

	/**
	 * Gives back the stored instance when one exists, so a second call before onDestroyView
	 * returns the fragment already in use rather than a new one.
	 */
	public static PublisherSellStatsFragment newInstance() {
		if (instance == null) {
			instance = new PublisherSellStatsFragment();

		}
		return instance;
	}

	public PublisherSellStatsFragment() {
		super();
	}

	/**
	 * Both interfaces are taken from the same activity; if it lacks either one, the cast fails and
	 * a new ClassCastException naming the activity is thrown, so attaching stops there.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			cancelAll = (CancelAll) getActivity();
			_delegateFinish = (Finish) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Sets the saved language locale on the activity before the tab titles are read with
	 * getString, and builds mTabs once for this fragment object rather than once per view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_shared = new SharedPrefUtils(getActivity());

		aReference = new WeakReference<Activity>(getActivity());
		Activity activity = aReference.get();

		String currentSelectedLanguageLocale = _shared.getLanguageSelectedLocale();
		LanguageHelper.changeLanguageLocale(activity, currentSelectedLanguageLocale);

		mArrayColor = getActivity().getResources().getStringArray(R.array.array_stats);

		// Each tab pairs a title string with the colour at the same index, and Color.LTGRAY as the
		// divider; the order of these twelve calls fixes the order of the tabs.
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_DATES), Color.parseColor(mArrayColor[0]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_COUNTRIES), Color.parseColor(mArrayColor[1]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_SITES), Color.parseColor(mArrayColor[2]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_AD_ZONES), Color.parseColor(mArrayColor[3]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_DEVICES), Color.parseColor(mArrayColor[4]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_OS), Color.parseColor(mArrayColor[5]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_BROWSER), Color.parseColor(mArrayColor[6]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_LANGUAGES), Color.parseColor(mArrayColor[7]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_CATEGORY), Color.parseColor(mArrayColor[8]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_CARRIER), Color.parseColor(mArrayColor[9]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_HOUR), Color.parseColor(mArrayColor[10]), Color.LTGRAY));
		mTabs.add(new SamplePagerItem(getString(R.string.PUB_STAT_GRAPH_SUB), Color.parseColor(mArrayColor[11]), Color.LTGRAY));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_publisher_sellstats, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Clears the stored first-time-sorted value each time the view is made, before any page is
		// built.
		_shared.setFirstTimeSorted(null);
		// Shows the help overlay only while the shared preferences say it has not been seen.
		firstTimeHelperStats();

		Resources res = getActivity().getResources();
		String[] arrayColor = res.getStringArray(R.array.array_stats);

		mViewPager = (ViewPager) view.findViewById(R.id.pager);
		collectionPagerAdapter = new CollectionPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(collectionPagerAdapter);
		// With twelve tabs the limit is 11, so the pager keeps every page alive even when it is
		// off screen, and answers can be shown on any page at any time.
		mViewPager.setOffscreenPageLimit(mTabs.size() - 1);

		// Date
		fg_date = DetailsStatsDataFragment.newInstance1("Dates", getString(R.string.PUB_STAT_TABLE_DATES), arrayColor[0], 1);
		// The English names passed first here are the same strings that sort and expand compare
		// against, so renaming one on either side cuts that page off from those calls.
		fg_country = DetailsStatsDataFragment.newInstance2("Countries", getString(R.string.PUB_STAT_TABLE_COUNTRIES), arrayColor[1], 1);
		fg_site = DetailsStatsDataFragment.newInstance3("Sites", getString(R.string.PUB_STAT_TABLE_SITES), arrayColor[2], 1);
		fg_zone = DetailsStatsDataFragment.newInstance4("Ad zones", getString(R.string.PUB_STAT_TABLE_AD_ZONES), arrayColor[3], 1);
		fg_device = DetailsStatsDataFragment.newInstance5("Devices", getString(R.string.PUB_STAT_TABLE_DEVICES), arrayColor[4], 1);
		fg_os = DetailsStatsDataFragment.newInstance6("OS", getString(R.string.PUB_STAT_TABLE_OS), arrayColor[5], 1);
		fg_browser = DetailsStatsDataFragment.newInstance7("Browsers", getString(R.string.PUB_STAT_TABLE_BROWSER), arrayColor[6], 1);
		fg_languages = DetailsStatsDataFragment.newInstance8("Languages", getString(R.string.PUB_STAT_TABLE_LANGUAGES), arrayColor[7], 1);
		fg_category = DetailsStatsDataFragment.newInstance9("Categories", getString(R.string.PUB_STAT_TABLE_CATEGORY), arrayColor[8], 1);
		fg_carrier = DetailsStatsDataFragment.newInstance10("Carriers", getString(R.string.PUB_STAT_TABLE_CARRIER), arrayColor[9], 1);
		fg_hour = DetailsStatsDataFragment.newInstance11("Hour", getString(R.string.PUB_STAT_TABLE_HOUR), arrayColor[10], 1);
		fg_sub = DetailsStatsDataFragment.newInstance12("Sub", getString(R.string.PUB_STAT_TABLE_SUB), arrayColor[11], 1);

		mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
		mSlidingTabLayout.setViewPager(mViewPager);

		// Indicator colours come from mTabs by position, that is from R.array.array_stats, so tab
		// and page colours agree.
		mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

			@Override
			public int getIndicatorColor(int position) {
				return mTabs.get(position).getIndicatorColor();
			}

		});

		// A first creation requests at once. A recreated view restores after 1000 ms through
		// handler, and onDestroyView removes that callback if the view goes before it runs.
		if (savedInstanceState == null) {
			postReq();
		} else {
			// The Bundle is copied to a final local so the anonymous Runnable can capture it.
			final Bundle localSavedInstanceState = savedInstanceState;

			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					postReqFromSavedInstanceState(localSavedInstanceState);
				}
			}, 1000);

		}

		// Get tracker.
		Tracker t = ((TelvavioAdminApplication) getActivity().getApplication())
		        .getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
		// Set screen name.
		t.setScreenName(getClass().getName());
		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * A saved array read back from a parcel, as after the process was killed, is a plain
	 * Parcelable[]: it is copied into its own array type. Null stays null.
	 * AdvertiserCampaignDetailsFragment2 restores its arrays through this too.
	 */
	static <T> T[] savedArray(Bundle savedInstanceState, String key, Class<T[]> type) {
		Parcelable[] saved = savedInstanceState.getParcelableArray(key);
		// Arrays.copyOf with a target class makes a new array of that runtime type, for example a
		// Parcelable[3] of FilterCountry objects becomes a FilterCountry[3]. An element of another
		// type makes it throw ArrayStoreException.
		return saved == null ? null : Arrays.copyOf(saved, saved.length, type);
	}

	/**
	 * Reads back each key written by onSaveInstanceState, with the three filter arrays and six
	 * name arrays going through savedArray so they regain their element types.
	 */
	private void postReqFromSavedInstanceState(Bundle savedInstanceState) {
		bperiod = savedInstanceState.getString("period");
		bstatsCountry = savedInstanceState.getParcelable("requestCallPublisher1");
		bstatsHostname = savedInstanceState.getParcelable("requestCallPublisher2");
		bstatsDevice = savedInstanceState.getParcelable("requestCallPublisher3");
		bstatsDate = savedInstanceState.getParcelable("requestCallPublisher4");
		bstatsZone = savedInstanceState.getParcelable("requestCallPublisher5");
		bfilterCountries = savedArray(savedInstanceState, "requestCallPublisher6", FilterCountry[].class);
		bfilterSites = savedArray(savedInstanceState, "requestCallPublisher7", FilterSites[].class);
		bfilterZones = savedArray(savedInstanceState, "requestCallPublisher8", FilterZones[].class);
		badvertiserDevicesName = savedArray(savedInstanceState, "requestCallPublisher9", AdvertiserDevicesGroupName[].class);
		badvertiserOSGroupNames = savedArray(savedInstanceState, "requestCallPublisher10", AdvertiserOSGroupName[].class);
		badvertiserBrowsersGroupNames = savedArray(savedInstanceState, "requestCallPublisher11", AdvertiserBrowsersGroupName[].class);
		badvertiserLanguagesGroupNames = savedArray(savedInstanceState, "requestCallPublisher12", AdvertiserLanguagesGroupName[].class);
		badvertiserCarriersGroupNames = savedArray(savedInstanceState, "requestCallPublisher13", AdvertiserCarriersGroupName[].class);
		badvertiserCategoriesGroupNames = savedArray(savedInstanceState, "requestCallPublisher14", AdvertiserCategoriesGroupName[].class);
		bstatsOSgoals = savedInstanceState.getParcelable("requestCallPublisher15");
		bstatsBrowsergoals = savedInstanceState.getParcelable("requestCallPublisher16");
		bstatsLanguagesgoals = savedInstanceState.getParcelable("requestCallPublisher17");
		bstatsCategoriesgoals = savedInstanceState.getParcelable("requestCallPublisher18");
		bstatsCarriersgoals = savedInstanceState.getParcelable("requestCallPublisher19");
		bstatsHourgoals = savedInstanceState.getParcelable("requestCallPublisher20");
		bstatsSubgoals = savedInstanceState.getParcelable("requestCallPublisher21");

		// The pages are filled only when all 21 answers were saved. A single null, such as from a
		// request that had not answered before saving, discards the rest, and postReq runs with
		// every filter null.
		if (bstatsCountry != null && bstatsHostname != null && bstatsDevice != null && bstatsDate != null && bstatsZone != null
		        && bfilterCountries != null && bfilterSites != null && bfilterZones != null && badvertiserDevicesName != null
		        && badvertiserOSGroupNames != null && badvertiserBrowsersGroupNames != null && badvertiserLanguagesGroupNames != null
		        && badvertiserCarriersGroupNames != null && badvertiserCategoriesGroupNames != null && bstatsOSgoals != null
		        && bstatsBrowsergoals != null && bstatsLanguagesgoals != null && bstatsCategoriesgoals != null
		        && bstatsCarriersgoals != null && bstatsHourgoals != null && bstatsSubgoals != null) {
			// Pages are filled the same way the observer fills them: stats through getData,
			// followed by setName on most pages, and name arrays through addName.
			fg_country.getData(bstatsCountry.getResult());
			fg_country.setName();
			fg_site.getData(bstatsHostname.getResult());
			fg_site.setName();
			fg_device.getData(bstatsDevice.getResult());
			fg_device.setName();
			// The date page also gets the restored period, as it does in the observer.
			fg_date.getData(bstatsDate.getResult(), bperiod);
			fg_zone.getData(bstatsZone.getResult());
			fg_zone.setName();

			fg_country.addName(bfilterCountries);
			fg_site.addName(bfilterSites);
			fg_zone.addName(bfilterZones);
			fg_device.addName(badvertiserDevicesName);
			fg_os.addName(badvertiserOSGroupNames);
			fg_browser.addName(badvertiserBrowsersGroupNames);
			fg_languages.addName(badvertiserLanguagesGroupNames);
			fg_carrier.addName(badvertiserCarriersGroupNames);
			fg_category.addName(badvertiserCategoriesGroupNames);

			fg_os.getData(bstatsOSgoals.getResult());
			fg_os.setName();
			fg_browser.getData(bstatsBrowsergoals.getResult());
			fg_browser.setName();
			fg_languages.getData(bstatsLanguagesgoals.getResult());
			fg_languages.setName();
			fg_category.getData(bstatsCategoriesgoals.getResult());
			fg_category.setName();
			fg_carrier.getData(bstatsCarriersgoals.getResult());
			fg_carrier.setName();
			fg_hour.getData(bstatsHourgoals.getResult());
			fg_hour.setName();
			fg_sub.getData(bstatsSubgoals.getResult());
		} else
			postReq();
	}

	/**
	 * Every cached answer is written, null ones included, so a save taken before all answers came
	 * in makes the next restore fall back to postReq.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("period", bperiod);
		outState.putParcelable("requestCallPublisher1", bstatsCountry);
		outState.putParcelable("requestCallPublisher2", bstatsHostname);
		outState.putParcelable("requestCallPublisher3", bstatsDevice);
		outState.putParcelable("requestCallPublisher4", bstatsDate);
		outState.putParcelable("requestCallPublisher5", bstatsZone);
		outState.putParcelableArray("requestCallPublisher6", bfilterCountries);
		outState.putParcelableArray("requestCallPublisher7", bfilterSites);
		outState.putParcelableArray("requestCallPublisher8", bfilterZones);
		outState.putParcelableArray("requestCallPublisher9", badvertiserDevicesName);
		outState.putParcelableArray("requestCallPublisher10", badvertiserOSGroupNames);
		outState.putParcelableArray("requestCallPublisher11", badvertiserBrowsersGroupNames);
		outState.putParcelableArray("requestCallPublisher12", badvertiserLanguagesGroupNames);
		outState.putParcelableArray("requestCallPublisher13", badvertiserCarriersGroupNames);
		outState.putParcelableArray("requestCallPublisher14", badvertiserCategoriesGroupNames);
		outState.putParcelable("requestCallPublisher15", bstatsOSgoals);
		outState.putParcelable("requestCallPublisher16", bstatsBrowsergoals);
		outState.putParcelable("requestCallPublisher17", bstatsLanguagesgoals);
		outState.putParcelable("requestCallPublisher18", bstatsCategoriesgoals);
		outState.putParcelable("requestCallPublisher19", bstatsCarriersgoals);
		outState.putParcelable("requestCallPublisher20", bstatsHourgoals);
		outState.putParcelable("requestCallPublisher21", bstatsSubgoals);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Dismissing here keeps the dialog from outliving the screen when fewer than 21 responses have
	 * been counted. The requests cancelled then are sent again by onStart.
	 */
	@Override
	public void onStop() {
		// A dialog exists once postReq ran; fewer answers than requests means this cuts it short.
		interrupted = dialog != null && countWS < activityIndicatorCounter;
		// Cancelling here stops answers from reaching a stopped screen; the dialog is then
		// dismissed even if answers were still outstanding.
		cancelAll.cancelAllReq();
		dismissDialog();
		super.onStop();
	}

	/**
	 * Resends with the period and filters of the interrupted postReq, so the user gets the same
	 * selection back and not the unfiltered default.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (interrupted) {
			interrupted = false;
			postReq(bperiod, bcountry, bsite, badzone, false);
		}
	}

	/**
	 * Releases the pages, adapter, pager, tab layout and cached answers, and resets instance so
	 * the next newInstance makes a fresh fragment.
	 */
	@Override
	public void onDestroyView() {
		fg_site = null;
		fg_date = null;
		fg_zone = null;
		fg_country = null;
		fg_device = null;
		fg_os = null;
		fg_browser = null;
		fg_languages = null;
		fg_category = null;
		fg_carrier = null;
		fg_hour = null;
		fg_sub = null;

		_shared = null;
		collectionPagerAdapter = null;
		// Detaching the adapter and the tab layout from the pager before nulling them leaves
		// neither one holding the other.
		mViewPager.setAdapter(null);
		mViewPager = null;
		mSlidingTabLayout.setViewPager(null);
		mSlidingTabLayout = null;

		instance = null;

		// With the cached answers gone, an onSaveInstanceState after this point stores nulls, and
		// a later restore therefore requests again.
		bperiod = null;
		bstatsOSgoals = null;
		bstatsBrowsergoals = null;
		bstatsLanguagesgoals = null;
		bstatsCategoriesgoals = null;
		bstatsCarriersgoals = null;
		bstatsHourgoals = null;
		bstatsSubgoals = null;
		badvertiserDevicesName = null;
		badvertiserOSGroupNames = null;
		badvertiserBrowsersGroupNames = null;
		badvertiserLanguagesGroupNames = null;
		badvertiserCategoriesGroupNames = null;
		badvertiserCarriersGroupNames = null;
		bfilterCountries = null;
		bfilterSites = null;
		bfilterZones = null;
		bstatsDate = null;
		bstatsCountry = null;
		bstatsZone = null;
		bstatsHostname = null;
		bstatsDevice = null;
		// A restore still waiting to run would find the pages nulled above.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		mArrayColor = null;
		cancelAll = null;
		dialog = null;
		mTabs = null;
		mViewPager = null;
		firstTimeHelpViewStubStats = null;
		firstTimeHelpLayoutStats = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onDetach() {

		super.onDetach();
	}

	/**
	 * The ids are looked up in the activity's layout, not the fragment's view, so they must exist
	 * in the host's layout. A tap hides both views and records the help as seen, so it is not
	 * shown on later visits.
	 */
	private void firstTimeHelperStats() {
		if (_shared.getFirstTimeHelpStatsSeen() == false) {
			firstTimeHelpViewStubStats = getActivity().findViewById(R.id.viewStubFirstTimeHelpStats);
			firstTimeHelpViewStubStats.setVisibility(View.VISIBLE);
			firstTimeHelpLayoutStats = (LinearLayout) getActivity().findViewById(R.id.firstTimeHelpLayoutStats);
			firstTimeHelpLayoutStats.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					firstTimeHelpLayoutStats.setVisibility(View.GONE);
					firstTimeHelpViewStubStats.setVisibility(View.GONE);
					_shared.setFirstTimeHelpStatsSeen();

				}
			});
			// Brought to the front so the overlay covers the pager and receives the tap that
			// closes it.
			firstTimeHelpLayoutStats.bringToFront();
		}

	}

	/**
	 * Asks for the statistics with period, country, site and ad zone all null.
	 */
	public void postReq() {
		postReq(null, null, null, null, false);
	}

	/**
	 * The filters are stored first, so onStart can resend them and onSaveInstanceState can save
	 * the period. period is also captured by the date callback, which passes it on to the date
	 * page.
	 */
	public void postReq(final String period, final String country, final String site, final String adzone, boolean reload) {
		bperiod = period;
		bcountry = country;
		bsite = site;
		badzone = adzone;

		// One observer serves all 21 requests, with one onSuccess overload per response type.
		// Every overload, and onError, ends in endRefresh, so each answer counts exactly once
		// toward the dialog.
		final ResponseObserver responseObserver = new ResponseObserver() {

			@Override
			public void onError(VolleyError error) {
				// A failure counts as an answer, so the dialog still goes, and the host is told as
				// after a failed login below.
				endRefresh();
				if (!PublisherSellStatsFragment.this.isAdded())
					return;
				// Guarded against a null error and a missing network response, so only a real HTTP
				// 401 is reported as an expired token.
				if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401)
					_delegateFinish.finishedErrorTokenExpired();
				else
					_delegateFinish.finishedError();
			}

			@Override
			public void onSuccess(StatsCountry stats) {
				// onDestroyView nulls the fg_ fields, and the fragment may be detached while
				// requests are in flight. Each callback therefore checks both conditions before
				// touching a page. The response is cached either way so it can still be saved, and
				// every answer counts toward endRefresh.
				if (fg_country != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_country.getData(stats.getResult());
					fg_country.setName();
				}
				bstatsCountry = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsHostname stats) {
				if (fg_site != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_site.getData(stats.getResult());
					fg_site.setName();
				}
				bstatsHostname = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsDevice stats) {
				if (fg_device != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_device.getData(stats.getResult());
					fg_device.setName();
				}
				bstatsDevice = stats;
				endRefresh();
			}

			// Only the date page gets the period with its data, and it gets no setName call here.
			@Override
			public void onSuccess(StatsDate stats) {
				if (fg_date != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_date.getData(stats.getResult(), period);
				}
				bstatsDate = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsZone stats) {
				if (fg_zone != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_zone.getData(stats.getResult());
					fg_zone.setName();
				}
				bstatsZone = stats;
				endRefresh();
			}

			// The three filter lists and the six advertiser group-name lists are passed to addName
			// on the page they belong to; the stats overloads fill the same pages through getData.
			@Override
			public void onSuccess(FilterCountry[] result) {
				if (fg_country != null && PublisherSellStatsFragment.this.isAdded())
					fg_country.addName(result);
				bfilterCountries = result;
				endRefresh();
			}

			@Override
			public void onSuccess(FilterSites[] result) {
				if (fg_site != null && PublisherSellStatsFragment.this.isAdded())
					fg_site.addName(result);
				bfilterSites = result;
				endRefresh();
			}

			@Override
			public void onSuccess(FilterZones[] result) {
				if (fg_zone != null && PublisherSellStatsFragment.this.isAdded())
					fg_zone.addName(result);
				bfilterZones = result;
				endRefresh();
			}

			// Group names for devices, OS, browsers, languages, carriers and categories come from
			// calls that take no period or filter, so they are the same for every selection.
			@Override
			public void onSuccess(AdvertiserDevicesGroupName[] advertiserDevicesGroupName) {
				if (fg_device != null && PublisherSellStatsFragment.this.isAdded())
					fg_device.addName(advertiserDevicesGroupName);
				badvertiserDevicesName = advertiserDevicesGroupName;
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserOSGroupName[] advertiserOSGroupName) {
				if (fg_os != null && PublisherSellStatsFragment.this.isAdded())
					fg_os.addName(advertiserOSGroupName);
				badvertiserOSGroupNames = advertiserOSGroupName;
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserBrowsersGroupName[] advertiserBrowsersGroupName) {
				if (fg_browser != null && PublisherSellStatsFragment.this.isAdded())
					fg_browser.addName(advertiserBrowsersGroupName);
				badvertiserBrowsersGroupNames = advertiserBrowsersGroupName;
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserLanguagesGroupName[] advertiserLanguagesGroupName) {
				if (fg_languages != null && PublisherSellStatsFragment.this.isAdded())
					fg_languages.addName(advertiserLanguagesGroupName);
				badvertiserLanguagesGroupNames = advertiserLanguagesGroupName;
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserCarriersGroupName[] advertiserCarriersGroupName) {
				if (fg_carrier != null && PublisherSellStatsFragment.this.isAdded())
					fg_carrier.addName(advertiserCarriersGroupName);
				badvertiserCarriersGroupNames = advertiserCarriersGroupName;
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserCategoriesGroupName[] advertiserCategoriesGroupName) {
				if (fg_category != null && PublisherSellStatsFragment.this.isAdded())
					fg_category.addName(advertiserCategoriesGroupName);
				badvertiserCategoriesGroupNames = advertiserCategoriesGroupName;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsOSgoals stats) {
				if (fg_os != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_os.getData(stats.getResult());
					fg_os.setName();
				}
				bstatsOSgoals = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsBrowsergoals stats) {
				if (fg_browser != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_browser.getData(stats.getResult());
					fg_browser.setName();
				}
				bstatsBrowsergoals = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsLanguagesgoals stats) {
				if (fg_languages != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_languages.getData(stats.getResult());
					fg_languages.setName();
				}
				bstatsLanguagesgoals = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsCategoriesgoals stats) {
				if (fg_category != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_category.getData(stats.getResult());
					fg_category.setName();
				}
				bstatsCategoriesgoals = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsCarriersgoals stats) {
				if (fg_carrier != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_carrier.getData(stats.getResult());
					fg_carrier.setName();
				}
				bstatsCarriersgoals = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsHourgoals stats) {
				if (fg_hour != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_hour.getData(stats.getResult());
					fg_hour.setName();
				}
				bstatsHourgoals = stats;
				endRefresh();
			}

			// The sub page receives getData only, as in the restore path.
			@Override
			public void onSuccess(StatsSubgoals stats) {
				if (fg_sub != null && PublisherSellStatsFragment.this.isAdded()) {
					fg_sub.getData(stats.getResult());
				}
				bstatsSubgoals = stats;
				endRefresh();
			}

		};
		// The counter goes to zero and the dialog is shown before any request is sent, so answers
		// in this round count from zero.
		startRefresh();
		// make sure the login token is valid
		TelvavioApiToken _frgStats = new TelvavioApiToken(getContext(), _shared) {
			@Override
			public void onResponseCustom(String response) {
				// resend the requests once the login succeeded
				super.onResponseCustom(response);

				// SellStats
				CyrevikSDK.publisherGetSellStatsDate(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				// The same 21 requests as the valid-token branch below: 12 stats calls that carry
				// the period and filters, 6 group-name calls and 3 filter-list calls, all answered
				// through responseObserver.
				CyrevikSDK.publisherGetSellStatsCountry(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsLastSite(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsAdzone(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsDevices(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsOs(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsBrowser(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsLanguages(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsCategory(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsCarriers(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsHours(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				CyrevikSDK.publisherGetSellStatsSubs(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
				        responseObserver);
				// Advertiser Group Filter Name
				CyrevikSDK.advertiserGetNameDevices(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
				CyrevikSDK.advertiserGetNameOS(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
				CyrevikSDK.advertiserGetNameBrowsers(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
				CyrevikSDK.advertiserGetNameLanguages(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
				CyrevikSDK.advertiserGetNameCarriers(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
				CyrevikSDK.advertiserGetNameCategories(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
				// Filter
				CyrevikSDK.filterGetCountry(_shared.getTokenType(), _shared.getUserToken(), true, responseObserver);
				// The zone and site lists are looked up by user id, turned into a String by
				// concatenation; the country list takes no id.
				CyrevikSDK.filterGetZones(_shared.getTokenType(), _shared.getUserToken(), "" + _shared.getUserid(), true, responseObserver);
				CyrevikSDK.filterGetSites(_shared.getTokenType(), _shared.getUserToken(), "" + _shared.getUserid(), true, responseObserver);

			}

			@Override
			public void onErrorResponseCustom(VolleyError error) {
				// A failed login sends no stats request, so no answer reaches endRefresh; the
				// dialog stays until onStop dismisses it.
				super.onErrorResponseCustom(error);
				if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 401)
					_delegateFinish.finishedErrorTokenExpired();
				else
					_delegateFinish.finishedError();
			}
		};

		// The login request is made only when the token has expired and both the retained user
		// name and password exist. With either one null, the host is told the token expired and
		// nothing is sent.
		StringRequest request = null;
		boolean _isTokenExpired = _frgStats.isTokenExpired();
		// With a valid token the 21 requests go out at once, with the token as stored; the order
		// in which they are sent does not matter, since each answer is matched by its type.
		if (_isTokenExpired) {
			if (_shared.getRetainUserName() != null && _shared.getRetainPassword() != null) {
				request = _frgStats.createLoginRequest();
			}
			if (request != null) {
				CyrevikSDK.requestQueue.add(request);
			} else
				_delegateFinish.finishedErrorTokenExpired();
		} else {

			// SellStats
			CyrevikSDK.publisherGetSellStatsDate(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			CyrevikSDK.publisherGetSellStatsCountry(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
			        responseObserver);
			CyrevikSDK.publisherGetSellStatsLastSite(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone,
			        responseObserver);
			CyrevikSDK.publisherGetSellStatsAdzone(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			CyrevikSDK.publisherGetSellStatsDevices(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			CyrevikSDK.publisherGetSellStatsOs(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			CyrevikSDK.publisherGetSellStatsBrowser(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			CyrevikSDK.publisherGetSellStatsLanguages(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			CyrevikSDK.publisherGetSellStatsCategory(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			CyrevikSDK.publisherGetSellStatsCarriers(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			CyrevikSDK.publisherGetSellStatsHours(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			CyrevikSDK.publisherGetSellStatsSubs(_shared.getTokenType(), _shared.getUserToken(), period, country, site, adzone, responseObserver);
			// Advertiser Group Filter Name
			CyrevikSDK.advertiserGetNameDevices(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameOS(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameBrowsers(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameLanguages(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameCarriers(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameCategories(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			// Filter
			CyrevikSDK.filterGetCountry(_shared.getTokenType(), _shared.getUserToken(), true, responseObserver);
			CyrevikSDK.filterGetZones(_shared.getTokenType(), _shared.getUserToken(), "" + _shared.getUserid(), true, responseObserver);
			CyrevikSDK.filterGetSites(_shared.getTokenType(), _shared.getUserToken(), "" + _shared.getUserid(), true, responseObserver);

		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Hands the pager the pages held in the fg_ fields, by position, and takes the count and
	 * titles from mTabs.
	 */
	public class CollectionPagerAdapter extends FragmentStatePagerAdapter {
		public CollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Index 0 is dates through 11 for subs, the same order as mTabs; any other index
			// yields null.
			Fragment fragment = null;
			if (i == 0)
				fragment = fg_date;
			else if (i == 1)
				fragment = fg_country;
			else if (i == 2)
				fragment = fg_site;
			else if (i == 3)
				fragment = fg_zone;
			else if (i == 4)
				fragment = fg_device;
			else if (i == 5)
				fragment = fg_os;
			else if (i == 6)
				fragment = fg_browser;
			else if (i == 7)
				fragment = fg_languages;
			else if (i == 8)
				fragment = fg_category;
			else if (i == 9)
				fragment = fg_carrier;
			else if (i == 10)
				fragment = fg_hour;
			else if (i == 11)
				fragment = fg_sub;
			return fragment;
		}

		@Override
		public int getCount() {
			return mTabs.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTabs.get(position).getTitle();
		}

		/**
		 * Returning null keeps the adapter from writing page state into the Bundle, so after
		 * recreation the pager uses the new pages from onViewCreated, and the saved answers refill
		 * them.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

	}

	/**
	 * A tab shown by the {@link SlidingTabLayout}.
	 */
	private static class SamplePagerItem {
		private final CharSequence mTitle;
		private final int mIndicatorColor;
		private final int mDividerColor;

		SamplePagerItem(CharSequence title, int indicatorColor, int dividerColor) {
			mTitle = title;
			mIndicatorColor = indicatorColor;
			mDividerColor = dividerColor;
		}

		CharSequence getTitle() {
			return mTitle;
		}

		int getIndicatorColor() {
			return mIndicatorColor;
		}

		int getDividerColor() {
			return mDividerColor;
		}
	}

	/**
	 * Routes a sort to the page whose English title matches; TextUtils.equals treats two nulls as
	 * equal and a null against text as unequal, so an unknown or null title changes no page.
	 */
	@Override
	public void sort(String wich, int number, String title) {
		if (TextUtils.equals(title, "Dates"))
			fg_date.sort(wich, number, title);
		else if (TextUtils.equals(title, "Countries"))
			fg_country.sort(wich, number, title);
		else if (TextUtils.equals(title, "Sites"))
			fg_site.sort(wich, number, title);
		else if (TextUtils.equals(title, "Ad zones"))
			fg_zone.sort(wich, number, title);
		else if (TextUtils.equals(title, "Devices"))
			fg_device.sort(wich, number, title);
		else if (TextUtils.equals(title, "OS"))
			fg_os.sort(wich, number, title);
		else if (TextUtils.equals(title, "Browsers"))
			fg_browser.sort(wich, number, title);
		else if (TextUtils.equals(title, "Languages"))
			fg_languages.sort(wich, number, title);
		else if (TextUtils.equals(title, "Categories"))
			fg_category.sort(wich, number, title);
		else if (TextUtils.equals(title, "Carriers"))
			fg_carrier.sort(wich, number, title);
		else if (TextUtils.equals(title, "Hour"))
			fg_hour.sort(wich, number, title);
		else if (TextUtils.equals(title, "Sub"))
			fg_sub.sort(wich, number, title);
	}

	/**
	 * Same routing as sort, by the same twelve titles, for expand calls.
	 */
	@Override
	public void expand(String wich, int number, String title) {
		if (TextUtils.equals(title, "Dates"))
			fg_date.expand(wich, number, title);
		else if (TextUtils.equals(title, "Countries"))
			fg_country.expand(wich, number, title);
		else if (TextUtils.equals(title, "Sites"))
			fg_site.expand(wich, number, title);
		else if (TextUtils.equals(title, "Ad zones"))
			fg_zone.expand(wich, number, title);
		else if (TextUtils.equals(title, "Devices"))
			fg_device.expand(wich, number, title);
		else if (TextUtils.equals(title, "OS"))
			fg_os.expand(wich, number, title);
		else if (TextUtils.equals(title, "Browsers"))
			fg_browser.expand(wich, number, title);
		else if (TextUtils.equals(title, "Languages"))
			fg_languages.expand(wich, number, title);
		else if (TextUtils.equals(title, "Categories"))
			fg_category.expand(wich, number, title);
		else if (TextUtils.equals(title, "Carriers"))
			fg_carrier.expand(wich, number, title);
		else if (TextUtils.equals(title, "Hour"))
			fg_hour.expand(wich, number, title);
		else if (TextUtils.equals(title, "Sub"))
			fg_sub.expand(wich, number, title);
	}

	/**
	 * Does nothing before the first startRefresh has made a dialog.
	 */
	public void dismissDialog() {
		if (dialog != null)
			dialog.dismiss();
	}

	/**
	 * Each callback, success or error, counts once. With 21 expected, the 21st dismisses the
	 * dialog, and any later one just dismisses again.
	 */
	private void endRefresh() {
		countWS = countWS + 1;
		if (countWS >= activityIndicatorCounter) {
			dismissDialog();
		}
	}

	/**
	 * Reuses the dialog from any earlier call and shows it only when hidden, so a refresh started
	 * while another is running keeps one dialog on screen. It needs a live activity, both for the
	 * dialog and for getString.
	 */
	public void startRefresh() {
		countWS = 0;
		if (dialog == null) {
			dialog = new ProgressDialog(getActivity());
		}
		dialog.setMessage(getString(R.string.please_wait));
		if (!dialog.isShowing())
			dialog.show();
	}
}
