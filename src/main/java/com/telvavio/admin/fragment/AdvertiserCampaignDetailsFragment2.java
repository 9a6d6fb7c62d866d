/*
 * Shows one advertiser campaign's statistics as eleven swipeable tabs (dates, countries,
 * variations, sites, devices, OS, browsers, languages, categories, carriers and hours), each
 * backed by a DetailsStatsDataFragment page. onCreate builds the tab titles and colors, and
 * onViewCreated creates the pages. On a fresh start onViewCreated calls multicall; after
 * recreation it replays the saved responses from the Bundle one second later. multicall sends
 * nineteen SDK requests that share one ResponseObserver, logging in again first when the stored
 * token has expired. Each callback feeds its page, keeps the raw response in a b-prefixed field
 * for onSaveInstanceState, and counts toward closing the progress dialog, while sort and expand
 * pass user actions to the page whose title matches.
 */
package com.telvavio.admin.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.campaign.AdvertiserBrowsersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCarriersGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCategoriesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserDevicesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserLanguagesGroupName;
import com.cyrevik.exadssdk.model.campaign.AdvertiserOSGroupName;
import com.cyrevik.exadssdk.model.filter.FilterCountry;
import com.cyrevik.exadssdk.model.goals.GoalsName;
import com.cyrevik.exadssdk.model.statistics.StatsBrowsergoals;
import com.cyrevik.exadssdk.model.statistics.StatsCarriersgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCategoriesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsCountrygoals;
import com.cyrevik.exadssdk.model.statistics.StatsDategoals;
import com.cyrevik.exadssdk.model.statistics.StatsDevicegoals;
import com.cyrevik.exadssdk.model.statistics.StatsHourgoals;
import com.cyrevik.exadssdk.model.statistics.StatsLanguagesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsOSgoals;
import com.cyrevik.exadssdk.model.statistics.StatsSitesgoals;
import com.cyrevik.exadssdk.model.statistics.StatsVariationsgoals;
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
import java.util.List;

/**
 * Hosts the eleven pages and implements Sort, so sort and expand calls that arrive with a page
 * title are passed on to that one page.
 */
public class AdvertiserCampaignDetailsFragment2 extends Fragment implements Sort {

	/**
	 * Cached by newInstance and cleared only in onDestroyView. Until then, any later newInstance
	 * call returns this same fragment and its argument is ignored.
	 */
	private static AdvertiserCampaignDetailsFragment2 instance = null;

	/**
	 * Used only in onCreate, to get the activity that the saved language locale is applied to.
	 */
	private WeakReference<Activity> aReference;
	/**
	 * Runs the delayed restore posted by onViewCreated. onDestroyView removes any pending post and
	 * then drops the handler.
	 */
	private Handler handler = new Handler();
	/**
	 * Sent with each of the eleven stats requests. onViewCreated replaces it with the campaign's
	 * id when the arguments hold a campaign; otherwise this starting value is sent.
	 */
	private int campaignId = 521518;
	private ViewPager mViewPager;
	private CollectionPagerAdapter collectionPagerAdapter;
	/**
	 * Tab descriptors in page order. Their count drives getCount and the offscreen limit, and
	 * their order must match getItem, the color indexes and the titles used by sort and expand.
	 */
	private List<SamplePagerItem> mTabs = new ArrayList<AdvertiserCampaignDetailsFragment2.SamplePagerItem>();
	private SlidingTabLayout mSlidingTabLayout;
	/**
	 * Color strings from R.array.array_stats, read at indexes 0 to 10 for both tab indicators and
	 * page colors. An array shorter than eleven throws on the index, and an entry that is not a
	 * color string makes Color.parseColor throw.
	 */
	private String[] mArrayColor;
	
	/**
	 * Page fragments, created in onViewCreated and nulled in onDestroyView. The callbacks in
	 * multicall test a page for null before feeding it, so a response that arrives after the view
	 * is gone is only stored, not shown.
	 */
	private DetailsStatsDataFragment fg_site = null;
	private DetailsStatsDataFragment fg_date = null;
	private DetailsStatsDataFragment fg_country = null;
	private DetailsStatsDataFragment fg_device = null;
	private DetailsStatsDataFragment fg_variation = null;
	private DetailsStatsDataFragment fg_os = null;
	private DetailsStatsDataFragment fg_browser = null;
	private DetailsStatsDataFragment fg_languages = null;
	private DetailsStatsDataFragment fg_category = null;
	private DetailsStatsDataFragment fg_carrier = null;
	private DetailsStatsDataFragment fg_hour = null;
	
	/**
	 * The host activity seen as CancelAll, cast in onAttach. onStop asks it to cancel every
	 * pending request.
	 */
	private CancelAll cancelAll;
	/**
	 * Preferences wrapper holding the token, the stored credentials and the first-time help flag.
	 * It is created in onCreate and nulled in onDestroyView.
	 */
	private SharedPrefUtils _shared;
	
	/**
	 * Created by the first startRefresh after the view is created and reused by later calls.
	 * onDestroyView drops it, so a new view starts without one.
	 */
	private ProgressDialog dialog;
	/**
	 * Count of callbacks since the last startRefresh. Once it reaches activityIndicatorCounter the
	 * dialog closes. In onStop, a count below that value means a load was still running; for
	 * example, 12 answers of 19 sets interrupted.
	 */
	private int countWS;
	/**
	 * Set by onStop when a load was cut short. onStart clears it and resends the requests once
	 * with the last period.
	 */
	private boolean interrupted;
	/**
	 * Must equal the number of requests multicall sends: 1 goals list + 11 stats + 6 name lists +
	 * 1 country filter = 19. The progress dialog closes only after this many callbacks.
	 */
	private int activityIndicatorCounter = 19;
	/**
	 * Written to the Bundle in onSaveInstanceState and read back in onCreate, defaulting to 0 when
	 * the Bundle has no value.
	 */
	private int position_viewpager;
	
	/**
	 * The host activity seen as Finish. A 401 error or a login that cannot be built reports
	 * finishedErrorTokenExpired; any other failure reports finishedError.
	 */
	private Finish _delegateFinish;

	/**
	 * Campaign passed in by newInstance. It supplies the id and the action bar title.
	 */
	private AdvertiserCampaignData _campaign;
	
	//onSaveInstance
	private String bperiod;
	/**
	 * bperiod and the eleven stats fields below hold the last period and stats responses, so
	 * onSaveInstanceState can write them under requestCallAdvertiser1 to 11. A field stays null
	 * until its response arrives.
	 */
	private StatsDategoals bstatsDategoals;
	private StatsCountrygoals bstatsCountrygoals;
	private StatsVariationsgoals bstatsVariationsgoals;
	private StatsSitesgoals bstatsSitesgoals;
	private StatsDevicegoals bstatsDevicegoals;
	private StatsOSgoals bstatsOSgoals;
	private StatsBrowsergoals bstatsBrowsergoals;
	private StatsLanguagesgoals bstatsLanguagesgoals;
	private StatsCategoriesgoals bstatsCategoriesgoals;
	private StatsCarriersgoals bstatsCarriersgoals ;
	private StatsHourgoals bstatsHourgoals;
	
	/**
	 * Last name lists, country filter list and goal names, saved under requestCallAdvertiser12 to
	 * 19 and read back with PublisherSellStatsFragment.savedArray and the matching array class.
	 */
	private AdvertiserDevicesGroupName[] badvertiserDevicesName;
	private AdvertiserOSGroupName[] badvertiserOSGroupNames;
	private AdvertiserBrowsersGroupName[] badvertiserBrowsersGroupNames;
	private AdvertiserLanguagesGroupName[] badvertiserLanguagesGroupNames;
    private AdvertiserCategoriesGroupName[] badvertiserCategoriesGroupNames;
	private AdvertiserCarriersGroupName[] badvertiserCarriersGroupNames;
	private	FilterCountry[] bfilterCountries;
	private	GoalsName[] bgoalsName;
	
	/**
	 * Help overlay views from the activity's layout. They are set only when the help has not been
	 * marked as seen.
	 */
	private View firstTimeHelpViewStubStats;
	private LinearLayout firstTimeHelpLayoutStats;
	
	/**
	 * Stores the campaign as a Parcelable under "fragment-campaign", the key onCreate reads.
	 * Because an existing instance is returned unchanged, params only takes effect on the first
	 * call after onDestroyView.
	 */
	public static AdvertiserCampaignDetailsFragment2 newInstance(AdvertiserCampaignData params) {
		if(instance == null) {
			Bundle args = new Bundle();
			args.putParcelable("fragment-campaign", params);
			instance = new AdvertiserCampaignDetailsFragment2();
			instance.setArguments(args);
		}
		return instance;
	}
	
	/**
	 * Casts the host activity to both CancelAll and Finish. If either cast fails, a new
	 * ClassCastException naming the activity is thrown, so the host must implement both
	 * interfaces.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		try {
			cancelAll = (CancelAll) getActivity();
			this._delegateFinish = (Finish) getActivity();
	    } catch (ClassCastException e) {
	        throw new ClassCastException(getActivity().toString()
	                + " must implement OnHeadlineSelectedListener");
	    }
	}
	
	
	/**
	 * Applies the saved language locale before any getString call, so the tab titles come out in
	 * that language. It then builds the eleven tab items in the order that getItem and
	 * onViewCreated also follow.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		_shared = new SharedPrefUtils(getActivity());
		
		aReference = new WeakReference<Activity>(getActivity());
		Activity activity = aReference.get();
		String currentSelectedLanguageLocale = _shared.getLanguageSelectedLocale();
		LanguageHelper.changeLanguageLocale(activity, currentSelectedLanguageLocale);
		
		// Null when no campaign was given; onViewCreated checks for that case.
		_campaign = getArguments().getParcelable("fragment-campaign");

		mArrayColor = getActivity().getResources().getStringArray(R.array.array_stats);
		// Each tab gets a localized title, an indicator color from the same index as its page and
		// a light gray divider. For example, tab 0 (dates) uses mArrayColor[0], the same string
		// onViewCreated passes to fg_date.
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_DATES), // Title
					Color.parseColor(mArrayColor[0]),
					Color.LTGRAY //Divider color 
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_COUNTRIES), // Title
					Color.parseColor(mArrayColor[1]),
					Color.LTGRAY//Divider color
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_VARIATIONS), // Title
					Color.parseColor(mArrayColor[2]),
					Color.LTGRAY//Divider color
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_SITES), // Title
					Color.parseColor(mArrayColor[3]),
					Color.LTGRAY//Divider color
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_DEVICES), // Title
					Color.parseColor(mArrayColor[4]),
					Color.LTGRAY//Divider color
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_OS), // Title
					Color.parseColor(mArrayColor[5]),
					Color.LTGRAY//Divider color
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_BROWSER), // Title
					Color.parseColor(mArrayColor[6]),
					Color.LTGRAY//Divider color
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_LANGUAGES), // Title
					Color.parseColor(mArrayColor[7]),
					Color.LTGRAY//Divider color
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_CATEGORY), // Title
					Color.parseColor(mArrayColor[8]),
					Color.LTGRAY//Divider color
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_CARRIER), // Title
					Color.parseColor(mArrayColor[9]),
					Color.LTGRAY//Divider color
            ));
		mTabs.add(new SamplePagerItem(
                    getString(R.string.ADV_STAT_GRAPH_HOUR), // Title						
					Color.parseColor(mArrayColor[10]),
					Color.LTGRAY//Divider color
            ));

		// Only the pager position is restored here. The saved responses are read later, in
		// onViewCreated.
		if (savedInstanceState != null){
			position_viewpager = savedInstanceState.getInt("position_viewpager", 0);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must contain R.id.pager and R.id.sliding_tabs, which onViewCreated looks up.
		return inflater.inflate(R.layout.frg_advertiser_campaign_details_2, container, false);
	}

	/**
	 * Builds the pager and its pages, then either loads from the network or replays the saved
	 * responses. The pages must exist before data arrives, because every feeding path writes into
	 * the fg_ fields.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Resets the stored first-time sort value to null each time the view is created.
		_shared.setFirstTimeSorted(null);
		
		firstTimeHelperStats();
		
		if(_campaign != null){
			campaignId = _campaign.getId();
			// The title changes only on API levels above HONEYCOMB and only when the action bar
			// exists and already shows a title.
			if(TelvavioAdminApplication.currentApiVersion > Build.VERSION_CODES.HONEYCOMB){
				if(((AppCompatActivity)getActivity()).getSupportActionBar() !=null && ((AppCompatActivity)getActivity()).getSupportActionBar().getTitle() != null)
					((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(_campaign.getName());
			}
		}
		
		
		mViewPager = (ViewPager) view.findViewById(R.id.pager);
		collectionPagerAdapter = new CollectionPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(collectionPagerAdapter);
		// With eleven tabs the limit is 11 - 1 = 10. The pager therefore keeps every page created
		// at once, and none is torn down when the user swipes away from it.
		mViewPager.setOffscreenPageLimit(mTabs.size() -1);
		

		// The pager asks getItem for pages when it lays out, so these fields must be set before
		// then. The first argument of each call is the title that sort and expand compare against.
		fg_date = DetailsStatsDataFragment.newInstance1("Dates", getString(R.string.ADV_STAT_TABLE_DATES), mArrayColor[0], 0);
		fg_country = DetailsStatsDataFragment.newInstance2("Countries", getString(R.string.ADV_STAT_TABLE_COUNTRIES), mArrayColor[1], 0);
		fg_variation = DetailsStatsDataFragment.newInstance3("Variations", getString(R.string.ADV_STAT_TABLE_VARIATIONS), mArrayColor[2], 0);
		fg_site = DetailsStatsDataFragment.newInstance4("Sites", getString(R.string.ADV_STAT_TABLE_SITES), mArrayColor[3], 0);
		fg_device = DetailsStatsDataFragment.newInstance5("Devices", getString(R.string.ADV_STAT_TABLE_DEVICES), mArrayColor[4], 0);
		fg_os = DetailsStatsDataFragment.newInstance6("OS", getString(R.string.ADV_STAT_TABLE_OS), mArrayColor[5], 0);
		fg_browser = DetailsStatsDataFragment.newInstance7("Browsers", getString(R.string.ADV_STAT_TABLE_BROWSER), mArrayColor[6], 0);
		fg_languages = DetailsStatsDataFragment.newInstance8("Languages", getString(R.string.ADV_STAT_TABLE_LANGUAGES), mArrayColor[7], 0);
		fg_category = DetailsStatsDataFragment.newInstance9("Categories", getString(R.string.ADV_STAT_TABLE_CATEGORY), mArrayColor[8], 0);
		fg_carrier = DetailsStatsDataFragment.newInstance10("Carriers", getString(R.string.ADV_STAT_TABLE_CARRIER), mArrayColor[9], 0);
		fg_hour = DetailsStatsDataFragment.newInstance11("Hour", getString(R.string.ADV_STAT_TABLE_HOUR), mArrayColor[10], 0);
		
		mSlidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
		mSlidingTabLayout.setViewPager(mViewPager);
		// The indicator under each tab takes its color from mTabs at the same position.
		mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return mTabs.get(position).getIndicatorColor();
            }
        });
		
		// A fresh start loads from the network. After recreation, the restore runs one second
		// later through handler, using a final copy of the Bundle reference so the Runnable can
		// read it.
		if(savedInstanceState == null){
			multicall();
		}else{
			final Bundle localSavedInstanceState = savedInstanceState;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					multicallFromSavedInstanceState(localSavedInstanceState);
				}
			}, 1000);
		}
		
		
		// Only the fresh-start path can have a dialog here, since the restore runs later and
		// onDestroyView nulls dialog. While the help overlay has not been seen, that dialog is
		// closed at once.
		if (!_shared.getFirstTimeHelpStatsSeen() && dialog != null){
			if (dialog.isShowing()){
				dialog.dismiss();
			}
		}
		
		// Reports a screen view to the application's analytics tracker, named after this class.
		Tracker t = ((TelvavioAdminApplication)getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
		t.setScreenName(getClass().getName());
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	/**
	 * Reads back everything onSaveInstanceState wrote. If any of the nineteen responses is
	 * missing, all of them are reloaded through multicall with a null period. Otherwise the pages
	 * are fed in the same order the callbacks use, without opening the dialog or touching countWS.
	 */
	private void multicallFromSavedInstanceState(Bundle savedInstanceState) {
		bperiod = savedInstanceState.getString("period");
		bstatsDategoals = savedInstanceState.getParcelable("requestCallAdvertiser1");
		bstatsCountrygoals = savedInstanceState.getParcelable("requestCallAdvertiser2");
		bstatsVariationsgoals = savedInstanceState.getParcelable("requestCallAdvertiser3");
		bstatsSitesgoals = savedInstanceState.getParcelable("requestCallAdvertiser4");
		bstatsDevicegoals = savedInstanceState.getParcelable("requestCallAdvertiser5");
		bstatsOSgoals = savedInstanceState.getParcelable("requestCallAdvertiser6");
		bstatsBrowsergoals = savedInstanceState.getParcelable("requestCallAdvertiser7");
		bstatsLanguagesgoals = savedInstanceState.getParcelable("requestCallAdvertiser8");
		bstatsCategoriesgoals  = savedInstanceState.getParcelable("requestCallAdvertiser9");
		bstatsCarriersgoals  = savedInstanceState.getParcelable("requestCallAdvertiser10");
		bstatsHourgoals   = savedInstanceState.getParcelable("requestCallAdvertiser11");
		badvertiserDevicesName = PublisherSellStatsFragment.savedArray(savedInstanceState, "requestCallAdvertiser12", AdvertiserDevicesGroupName[].class);
		badvertiserOSGroupNames = PublisherSellStatsFragment.savedArray(savedInstanceState, "requestCallAdvertiser13", AdvertiserOSGroupName[].class);
		badvertiserBrowsersGroupNames = PublisherSellStatsFragment.savedArray(savedInstanceState, "requestCallAdvertiser14", AdvertiserBrowsersGroupName[].class);
		badvertiserLanguagesGroupNames = PublisherSellStatsFragment.savedArray(savedInstanceState, "requestCallAdvertiser15", AdvertiserLanguagesGroupName[].class);
		badvertiserCategoriesGroupNames = PublisherSellStatsFragment.savedArray(savedInstanceState, "requestCallAdvertiser16", AdvertiserCategoriesGroupName[].class);
		badvertiserCarriersGroupNames = PublisherSellStatsFragment.savedArray(savedInstanceState, "requestCallAdvertiser17", AdvertiserCarriersGroupName[].class);
		bfilterCountries = PublisherSellStatsFragment.savedArray(savedInstanceState, "requestCallAdvertiser18", FilterCountry[].class);
		bgoalsName = PublisherSellStatsFragment.savedArray(savedInstanceState, "requestCallAdvertiser19", GoalsName[].class);
		
		
		// bperiod is not checked, because a null period is a valid value that multicall also
		// sends.
		if (bgoalsName==null || bstatsDategoals==null || bstatsCountrygoals==null || bstatsVariationsgoals==null || 
				bstatsSitesgoals==null || bstatsDevicegoals==null || bstatsOSgoals==null || bstatsBrowsergoals==null || 
				bstatsLanguagesgoals==null || bstatsCategoriesgoals==null || bstatsCarriersgoals==null || bstatsHourgoals==null || 
				badvertiserDevicesName==null || badvertiserOSGroupNames==null || badvertiserBrowsersGroupNames==null ||
				badvertiserLanguagesGroupNames==null ||
				badvertiserCategoriesGroupNames==null || badvertiserCarriersGroupNames==null || bfilterCountries==null){			
			multicall();
		}else{
			// Goal names go to all eleven pages before any data, matching what the goals callback
			// does.
			fg_site.addGoalsName(bgoalsName);
			fg_date.addGoalsName(bgoalsName);
			fg_country.addGoalsName(bgoalsName);
			fg_device.addGoalsName(bgoalsName);
			fg_variation.addGoalsName(bgoalsName);
			fg_os.addGoalsName(bgoalsName);
			fg_browser.addGoalsName(bgoalsName);
			fg_languages.addGoalsName(bgoalsName);
			fg_category.addGoalsName(bgoalsName);
			fg_carrier.addGoalsName(bgoalsName);
			fg_hour.addGoalsName(bgoalsName);
			
			// Only the dates page also receives the period. Pages that have a name list call
			// setName right after getData, as their callbacks do.
			fg_date.getData(bstatsDategoals.getResult(),bperiod);
			fg_country.getData(bstatsCountrygoals.getResult());
			fg_country.setName();
			fg_variation.getData(bstatsVariationsgoals.getResult());
			fg_site.getData(bstatsSitesgoals.getResult());
			fg_device.getData(bstatsDevicegoals.getResult());
			fg_device.setName();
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

			// Name lists are added last, each to the page of the same kind; countries take the
			// country filter list.
			fg_device.addName(badvertiserDevicesName);
			fg_os.addName(badvertiserOSGroupNames);
			fg_browser.addName(badvertiserBrowsersGroupNames);
			fg_languages.addName(badvertiserLanguagesGroupNames);
			fg_category.addName(badvertiserCategoriesGroupNames);
			fg_carrier.addName(badvertiserCarriersGroupNames);
			fg_country.addName(bfilterCountries);
			
		}
	}


	/**
	 * The keys must match those read in multicallFromSavedInstanceState. A field that is still
	 * null is written as null, which later makes the restore fall back to multicall.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position_viewpager", position_viewpager);
		outState.putString("period", bperiod);
		outState.putParcelable("requestCallAdvertiser1", bstatsDategoals);
		outState.putParcelable("requestCallAdvertiser2", bstatsCountrygoals);
		outState.putParcelable("requestCallAdvertiser3", bstatsVariationsgoals);
		outState.putParcelable("requestCallAdvertiser4", bstatsSitesgoals);
		outState.putParcelable("requestCallAdvertiser5", bstatsDevicegoals);
		outState.putParcelable("requestCallAdvertiser6", bstatsOSgoals);
		outState.putParcelable("requestCallAdvertiser7", bstatsBrowsergoals);
		outState.putParcelable("requestCallAdvertiser8", bstatsLanguagesgoals);
		outState.putParcelable("requestCallAdvertiser9", bstatsCategoriesgoals);
		outState.putParcelable("requestCallAdvertiser10", bstatsCarriersgoals);
		outState.putParcelable("requestCallAdvertiser11", bstatsHourgoals);
		outState.putParcelableArray("requestCallAdvertiser12", badvertiserDevicesName);
		outState.putParcelableArray("requestCallAdvertiser13", badvertiserOSGroupNames);
		outState.putParcelableArray("requestCallAdvertiser14", badvertiserBrowsersGroupNames);
		outState.putParcelableArray("requestCallAdvertiser15", badvertiserLanguagesGroupNames);
		outState.putParcelableArray("requestCallAdvertiser16", badvertiserCategoriesGroupNames);
		outState.putParcelableArray("requestCallAdvertiser17", badvertiserCarriersGroupNames);
		outState.putParcelableArray("requestCallAdvertiser18", bfilterCountries);
		outState.putParcelableArray("requestCallAdvertiser19", bgoalsName);
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		// Pending requests are cancelled through the activity, and the dialog is closed, whenever
		// the fragment stops. onStart sends them again if multicall ran (a dialog exists) and
		// fewer answers than requests had come.
		interrupted = dialog != null && countWS < activityIndicatorCounter;
		cancelAll.cancelAllReq();
		dismissDialog();
		super.onStop();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resends with bperiod, so the period chosen before the stop is kept; a load started with
		// no period resends with null.
		if(interrupted){
			interrupted = false;
			multicall(bperiod);
		}
	}

	/**
	 * Drops the pages, views, adapter and cached responses, and clears the static instance so the
	 * next newInstance builds a new fragment. Callbacks still in flight then find null pages, skip
	 * the page update and only store their response.
	 */
	@Override
	public void onDestroyView() {
		fg_site = null;
		fg_date = null;
		fg_country = null;
		fg_device = null;
		fg_variation = null;
		fg_os = null;
		fg_browser = null;
		fg_languages = null;
		fg_category = null;
		fg_carrier = null;
		fg_hour = null;
		
		_shared = null;

		collectionPagerAdapter = null;

		mViewPager.setAdapter(null);
		mViewPager = null;

		mSlidingTabLayout.setViewPager(null);
		mSlidingTabLayout = null;
		
		instance  = null;
		
		bperiod = null;
		bstatsDategoals = null;
		bstatsCountrygoals = null;
		bstatsVariationsgoals = null;
		bstatsSitesgoals = null;
		bstatsDevicegoals = null;
		bstatsOSgoals = null;
		bstatsBrowsergoals = null;
		bstatsLanguagesgoals = null;
		bstatsCategoriesgoals = null;
		bstatsCarriersgoals = null;
		bstatsHourgoals = null;
		badvertiserDevicesName = null;
		badvertiserOSGroupNames = null ;
		badvertiserBrowsersGroupNames = null ;
		badvertiserLanguagesGroupNames = null;
		badvertiserCategoriesGroupNames = null;
		badvertiserCarriersGroupNames = null;
		bfilterCountries = null;
		bgoalsName = null;
		
		// A restore still waiting to run would find the pages nulled above.
		handler.removeCallbacksAndMessages(null);
		handler = null;
		mArrayColor = null;
		cancelAll = null;
		dialog = null;
		mTabs = null;
		_campaign = null;
		
		firstTimeHelpViewStubStats = null;
		firstTimeHelpLayoutStats = null;
		
		super.onDestroyView();
	}




	@Override
	public void onDestroy() {
		super.onDestroy();
	}



	/**
	 * Serves the pages held in the fg_ fields, in the same order as mTabs. Any position outside 0
	 * to 10 returns null.
	 */
	public class CollectionPagerAdapter extends FragmentStatePagerAdapter {

		public CollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {

			return i == 0 ? fg_date :
				i == 1 ? fg_country :
				i == 2 ? fg_variation :
				i == 3 ? fg_site :
				i == 4 ? fg_device :
				i == 5 ? fg_os :
				i == 6 ? fg_browser :
				i == 7 ? fg_languages :
				i == 8 ? fg_category :
				i == 9 ? fg_carrier :
				i == 10 ? fg_hour :
					null;

		}

		@Override
		public int getCount() {
			// mTabs holds eleven items, so the pager shows eleven pages.
			return mTabs.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTabs.get(position).getTitle();
		}

		/**
		 * Returning null keeps the adapter from writing page states into the saved state. After
		 * recreation, the new pages are filled from the saved responses instead.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	/**
	 * Title and colors of one tab in the {@link SlidingTabLayout}.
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

		/**
		 * @return the title which represents this tab, used by
		 * {@link CollectionPagerAdapter#getPageTitle(int)}
		 */
		CharSequence getTitle() {
			return mTitle;
		}

		/**
		 * @return the color to be used for indicator on the {@link SlidingTabLayout}
		 */
		int getIndicatorColor() {
			return mIndicatorColor;
		}

		int getDividerColor() {
			return mDividerColor;
		}
	}

	/**
	 * Shows the help overlay from the activity's layout when the preference says it has not been
	 * seen. A tap hides both views and marks the help as seen, so the overlay stays only until the
	 * first tap. bringToFront raises the overlay above its sibling views.
	 */
	private void firstTimeHelperStats() {
		if (_shared.getFirstTimeHelpStatsSeen() == false) {
			firstTimeHelpViewStubStats = getActivity().findViewById(R.id.viewStubFirstTimeHelpStats);		
			firstTimeHelpViewStubStats.setVisibility(View.VISIBLE);
			firstTimeHelpLayoutStats = (LinearLayout)getActivity().findViewById(R.id.firstTimeHelpLayoutStats);
			firstTimeHelpLayoutStats.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					firstTimeHelpLayoutStats.setVisibility(View.GONE);
					firstTimeHelpViewStubStats.setVisibility(View.GONE);
					_shared.setFirstTimeHelpStatsSeen();
				}
			});
			firstTimeHelpLayoutStats.bringToFront();
			
		}
	}

	/**
	 * Loads with a null period; onViewCreated and the restore fallback use this form.
	 */
	private void multicall() {
		multicall(null);
	}

	/**
	 * Records the period, opens the dialog with the count reset, and sends nineteen requests that
	 * share one observer. With an expired token, a login request built from the stored credentials
	 * is queued first, and the same nineteen requests go out from its success callback. Without
	 * stored credentials no request is sent and the host is told the token expired.
	 */
	@SuppressWarnings("null")
	public void multicall(final String period) {

		// Kept so onSaveInstanceState can save the period and onStart can resend with it.
		bperiod = period;

		// One observer serves all nineteen requests, and the SDK calls the onSuccess overload that
		// matches each response type. Each success feeds its page only while that page exists and
		// the fragment is added, then stores the response and counts once through endRefresh.
		final ResponseObserver responseObserver = new ResponseObserver() {

			// An error counts as an answer, so the dialog still goes, and the host is told as
			// after a failed login below.
			@Override
			public void onError(VolleyError error) {
				// Counting happens before the isAdded check, so an error that arrives after
				// detaching still moves the count toward closing the dialog.
				endRefresh();
				if(!isAdded()){
					return;
				}
				if(error != null && error.networkResponse != null && error.networkResponse.statusCode == 401){
					_delegateFinish.finishedErrorTokenExpired();
				}else{
					_delegateFinish.finishedError();
				}
			}

			@Override
			public void onSuccess(StatsDategoals stats) {
				if(fg_date != null &&
						isAdded()){
					// Only the dates page gets the period, taken from the enclosing multicall
					// call.
					fg_date.getData(stats.getResult(), period);	
				}

				bstatsDategoals = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsCountrygoals stats) {
				if(fg_country != null &&
						isAdded()){
					// setName follows getData on the pages that have a name list. The list itself
					// arrives in a separate response and reaches the page through addName in
					// whichever order the two responses come.
					fg_country.getData(stats.getResult());
					fg_country.setName();	
				}

				bstatsCountrygoals = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsVariationsgoals stats) {
				if(fg_variation != null &&
						isAdded()){
					fg_variation.getData(stats.getResult());	
				}

				bstatsVariationsgoals = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsSitesgoals statsHostname) {
				if(fg_site != null &&
						isAdded()){
					fg_site.getData(statsHostname.getResult());
				}

				bstatsSitesgoals = statsHostname;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsDevicegoals stats) {
				if(fg_device != null &&
						isAdded()){
					fg_device.getData(stats.getResult());	
					fg_device.setName();
				}

				bstatsDevicegoals = stats;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsOSgoals statsOSgoals) {
				if(fg_os != null &&
						isAdded()){
					fg_os.getData(statsOSgoals.getResult());
					fg_os.setName();
				}

				bstatsOSgoals = statsOSgoals;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsBrowsergoals statsBrowsergoals) {
				if(fg_browser != null &&
						isAdded()){
					fg_browser.getData(statsBrowsergoals.getResult());
					fg_browser.setName();
				}

				bstatsBrowsergoals = statsBrowsergoals;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsLanguagesgoals statsLanguagesgoals) {
				if(fg_languages != null &&
						isAdded()){
					fg_languages.getData(statsLanguagesgoals.getResult());
					fg_languages.setName();
				}

				bstatsLanguagesgoals = statsLanguagesgoals;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsCategoriesgoals statsCategoriesgoals) {
				if(fg_category != null &&
						isAdded()){
					fg_category.getData(statsCategoriesgoals.getResult());
					fg_category.setName();
				}

				bstatsCategoriesgoals = statsCategoriesgoals;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsCarriersgoals statsCarriersgoals) {
				if(fg_carrier != null &&
						isAdded()){
					fg_carrier.getData(statsCarriersgoals.getResult());
					fg_carrier.setName();
				}

				bstatsCarriersgoals = statsCarriersgoals;
				endRefresh();
			}

			@Override
			public void onSuccess(StatsHourgoals statsHourgoals) {
				if(fg_country != null &&
						isAdded()){
					fg_hour.getData(statsHourgoals.getResult());	
				}

				bstatsHourgoals = statsHourgoals;
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserDevicesGroupName[] advertiserDevicesName) {
				if(fg_device != null &&
						isAdded()){
					fg_device.addName(advertiserDevicesName);
				}

				badvertiserDevicesName = advertiserDevicesName;
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserOSGroupName[] advertiserOSGroupNames) {
				if(fg_os != null &&
						isAdded()){
					fg_os.addName(advertiserOSGroupNames);
				}
				badvertiserOSGroupNames = advertiserOSGroupNames;
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserBrowsersGroupName[] advertiserBrowsersGroupNames) {
				if(fg_browser != null &&
						isAdded()){
					fg_browser.addName(advertiserBrowsersGroupNames);
				}
				badvertiserBrowsersGroupNames = advertiserBrowsersGroupNames;
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserLanguagesGroupName[] advertiserLanguagesName) {
				if(fg_languages != null &&
						isAdded()){
					fg_languages.addName(advertiserLanguagesName);
				}
				
				badvertiserLanguagesGroupNames = advertiserLanguagesName;
				
				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserCategoriesGroupName[] advertiserCategoriesName) {
				if(fg_category != null &&
						isAdded()){
					fg_category.addName(advertiserCategoriesName);
				}
				badvertiserCategoriesGroupNames = advertiserCategoriesName;

				endRefresh();
			}

			@Override
			public void onSuccess(AdvertiserCarriersGroupName[] advertiserCarriersName) {
				if(fg_carrier != null &&
						isAdded()){
					fg_carrier.addName(advertiserCarriersName);
				}
				badvertiserCarriersGroupNames = advertiserCarriersName;
				endRefresh();
			}

			@Override
			public void onSuccess(FilterCountry[] filterCountries) {
				if(fg_country!= null &&
						isAdded()){
					fg_country.addName(filterCountries);
				}

				bfilterCountries = filterCountries;
				endRefresh();
			}

			@Override
			public void onSuccess(GoalsName[] names) {

				if(fg_site != null &&
						isAdded()){
					fg_site.addGoalsName(names);
				}
				if(fg_date != null &&
						isAdded()){
					fg_date.addGoalsName(names);
				}
				if(fg_country != null &&
						isAdded()){
					fg_country.addGoalsName(names);
				}
				if(fg_device != null &&
						isAdded()){
					fg_device.addGoalsName(names);
				}
				if(fg_variation != null &&
						isAdded()){
					fg_variation.addGoalsName(names);
				}
				if(fg_os != null &&
						isAdded()){
					fg_os.addGoalsName(names);
				}
				if(fg_browser != null &&
						isAdded()){
					fg_browser.addGoalsName(names);
				}
				if(fg_languages != null &&
						isAdded()){
					fg_languages.addGoalsName(names);
				}
				if(fg_category != null &&
						isAdded()){
					fg_category.addGoalsName(names);
				}
				if(fg_carrier != null &&
						isAdded()){
					fg_carrier.addGoalsName(names);
				}
				if(fg_hour != null &&
						isAdded()){
					fg_hour.addGoalsName(names);
				}

				bgoalsName = names;
				endRefresh();
			}
		};

		// The dialog opens before the token check, so it also covers the login round trip.
		startRefresh();
		TelvavioApiToken telvavioApiToken = new TelvavioApiToken(getContext(), _shared);
		boolean isTokenExpired = telvavioApiToken.isTokenExpired();
		if(isTokenExpired){
			// Logs in again and sends the nineteen requests from the success callback, after super
			// has handled the login response. Token type and token are read from _shared only at
			// that point.
			TelvavioApiToken refreshTokenRequest = new TelvavioApiToken(getContext(), _shared){

				@Override
				public void onResponseCustom(String response) {
					super.onResponseCustom(response);

					CyrevikSDK.collectionGetGoals(_shared.getTokenType(), _shared.getUserToken(), false, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsDategoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsCountrygoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsVariationsgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsSitesgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsDevicegoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsOSgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsBrowsergoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsLangagesgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsCategorygoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsCarriergoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetCampaignStatsHourgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
					CyrevikSDK.advertiserGetNameDevices(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
					CyrevikSDK.advertiserGetNameOS(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
					CyrevikSDK.advertiserGetNameBrowsers(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
					CyrevikSDK.advertiserGetNameLanguages(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
					CyrevikSDK.advertiserGetNameCategories(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
					CyrevikSDK.advertiserGetNameCarriers(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
					CyrevikSDK.filterGetCountry(_shared.getTokenType(), _shared.getUserToken(), true, responseObserver);
		
				}

				// Fails the whole load: a 401 reports an expired token and any other error a
				// general failure. None of the nineteen requests is sent in this case.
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
			// The login request is built only when both a retained user name and a retained
			// password exist.
			StringRequest loginRequest = null;
			
			if(_shared.getRetainUserName()!=null && _shared.getRetainPassword()!=null)
				loginRequest = refreshTokenRequest.createLoginRequest();
			if(loginRequest!=null){
				// Queued on the SDK's shared request queue, the same one its other calls go
				// through.
				CyrevikSDK.requestQueue.add(loginRequest);
			}else{
				_delegateFinish.finishedErrorTokenExpired();
			}
			
		}else{
			// This list must stay the same as the one in onResponseCustom and must contain as many
			// requests as activityIndicatorCounter, or the dialog closes too early or not at all.
			CyrevikSDK.collectionGetGoals(_shared.getTokenType(), _shared.getUserToken(), false, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsDategoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsCountrygoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsVariationsgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsSitesgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsDevicegoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsOSgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsBrowsergoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsLangagesgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsCategorygoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsCarriergoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetCampaignStatsHourgoals(_shared.getTokenType(),_shared.getUserToken(), period, campaignId, responseObserver);
			CyrevikSDK.advertiserGetNameDevices(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameOS(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameBrowsers(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameLanguages(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameCategories(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.advertiserGetNameCarriers(_shared.getTokenType(), _shared.getUserToken(), responseObserver);
			CyrevikSDK.filterGetCountry(_shared.getTokenType(), _shared.getUserToken(), true, responseObserver);
		}
	}

	/**
	 * Routes to the page whose title from onViewCreated matches exactly. A title that matches none
	 * of the eleven does nothing.
	 */
	@Override
	public void sort(String wich, int number, String title) {
		if(TextUtils.equals(title, "Dates")){
			fg_date.sort(wich, number, title);
		}else if(TextUtils.equals(title, "Countries")){
			fg_country.sort(wich, number, title);
		}else if(TextUtils.equals(title, "Sites")){
			fg_site.sort(wich, number, title);
		}else if(TextUtils.equals(title, "Variations")){
			fg_variation.sort(wich, number, title);
		}else if(TextUtils.equals(title, "Devices")){
			fg_device.sort(wich, number, title);
		}else if(TextUtils.equals(title, "OS")){
			fg_os.sort(wich, number, title);
		}else if(TextUtils.equals(title, "Browsers")){
			fg_browser.sort(wich, number, title);
		}else if(TextUtils.equals(title, "Languages")){
			fg_languages.sort(wich, number, title);
		}else if(TextUtils.equals(title, "Categories")){
			fg_category.sort(wich, number, title);
		}else if(TextUtils.equals(title, "Carriers")){
			fg_carrier.sort(wich, number, title);
		}else if(TextUtils.equals(title, "Hour")){
			fg_hour.sort(wich, number, title);
		}
	}


	/**
	 * Uses the same title matching as sort, passing the arguments through unchanged to the chosen
	 * page.
	 */
	@Override
	public void expand(String wich, int number, String title) {
		if(TextUtils.equals(title, "Dates")){
			fg_date.expand(wich, number, title);
		}else if(TextUtils.equals(title, "Countries")){
			fg_country.expand(wich, number, title);
		}else if(TextUtils.equals(title, "Sites")){
			fg_site.expand(wich, number, title);
		}else if(TextUtils.equals(title, "Variations")){
			fg_variation.expand(wich, number, title);
		}else if(TextUtils.equals(title, "Devices")){
			fg_device.expand(wich, number, title);
		}else if(TextUtils.equals(title, "OS")){
			fg_os.expand(wich, number, title);
		}else if(TextUtils.equals(title, "Browsers")){
			fg_browser.expand(wich, number, title);
		}else if(TextUtils.equals(title, "Languages")){
			fg_languages.expand(wich, number, title);
		}else if(TextUtils.equals(title, "Categories")){
			fg_category.expand(wich, number, title);
		}else if(TextUtils.equals(title, "Carriers")){
			fg_carrier.expand(wich, number, title);
		}else if(TextUtils.equals(title, "Hour")){
			fg_hour.expand(wich, number, title);
		}

	}

	/**
	 * Each success or error counts once. The dialog closes when the count reaches 19, and later
	 * counts just call dismiss again.
	 */
	private void endRefresh(){
		countWS ++;
		if(countWS >= activityIndicatorCounter){
			dismissDialog();
		}
	}

	/**
	 * The dialog may not exist yet, for example when onStop runs before any multicall.
	 */
	private void dismissDialog(){
		if(dialog !=null){
			dialog.dismiss();
		}
	}

	/**
	 * Resets the count, reuses the dialog kept since the view was created, and shows it only when
	 * it is not already visible. A second multicall while one is running therefore restarts the
	 * count without opening a second dialog.
	 */
	private void startRefresh(){
		countWS = 0;
		if(this.dialog == null){
			dialog = new ProgressDialog(getActivity());
		}
		dialog.setMessage(getString(R.string.please_wait));
		if(!dialog.isShowing())
			dialog.show();

	}

}
