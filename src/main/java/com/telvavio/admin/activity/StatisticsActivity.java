/*
 * Hosts the publisher statistics fragment and routes events between it, a filter dialog and the
 * SDK. The activity applies the saved language, then places the statistics fragment in the
 * container under TAG_FRAGMENT. The menu filter item opens the dialog under a fixed tag. Results
 * from the dialog come back through onclickConfig. They are either forwarded to the dialog as a
 * custom period or turned into a new request on the statistics fragment. Sort and expand calls go
 * to the same fragment only while it is added. An expired session shows one blocking dialog that
 * removes the stored account and goes to login.
 */
package com.telvavio.admin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.statistics.ConfigPass;
import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.dialogfragment.PublisherStatisticsFilterDialogFragment;
import com.telvavio.admin.fragment.PublisherSellStatsFragment;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.CancelAll;
import com.telvavio.admin.interfaces.ClickStatisticsFilter;
import com.telvavio.admin.interfaces.Dissmiss;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.OnSortExecuted;
import com.telvavio.admin.interfaces.SelectInTab;
import com.telvavio.admin.interfaces.Sort;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

public class StatisticsActivity extends AppCompatActivity implements Finish, Dissmiss, SelectInTab,
        ClickStatisticsFilter, CancelAll, Sort, OnSortExecuted {

    /**
     * Lookups and show calls below use the literal "advertiser_statistics_filter_dialog_fragment"
     * rather than this constant.
     */
    private static final String TAG_DIALOG_FRAGMENT = "statistics_filter_dialog_fragment";
    private static final String TAG_FRAGMENT = "statistics_fragment";
    private WeakReference<Activity> aReference;
    private SharedPrefUtils _shared;
    private FragmentManager _fm;
    /**
     * Gates the filter menu item. It starts true and no code in this class sets it.
     */
    private boolean okForLaunchFilter = true;
    /**
     * Kept so finishedErrorTokenExpired can tell whether its dialog is already on screen.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        _shared = new SharedPrefUtils(this);
        aReference = new WeakReference<>(StatisticsActivity.this);
        Activity act = aReference.get();
        final String languageLocale = _shared.getLanguageSelectedLocale();
        LanguageHelper.changeLanguageLocale(act, languageLocale);

        // Cached once here; every fragment lookup and transaction in this class uses it.
        _fm = this.getSupportFragmentManager();

        //*-*-*- SUPPORT ACTION BAR
        ActionBar actionBar = getSupportActionBar();
        configBar(actionBar);

        // The fragment manager restores fragments after recreation, so a fresh fragment is created
        // only when none is found under the tag; otherwise a second copy would be placed.
        Fragment stats = _fm.findFragmentByTag(TAG_FRAGMENT);
        if (stats == null) {
            Fragment f = new PublisherSellStatsFragment();
            replaceFrag(f, TAG_FRAGMENT);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_statistics, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // onBackPressed is not overridden here, so the default Back behaviour applies.
            onBackPressed();
        }

        if (id == R.id.action_settings) {
            if (okForLaunchFilter) {
                launchFilter();
            }
        }
        return false;
    }

    private void configBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.statistics);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color
                .google_blue_light)));
    }

    public void replaceFrag(Fragment f, String tag) {
        FragmentTransaction ft = _fm.beginTransaction();
        ft.replace(R.id.fragment, f, tag);
        ft.commit();
    }

    @Override
    public void finishedError() {
        finish();
    }

    @Override
    public void finishedErrorTokenExpired() {


        // Repeated expiry callbacks while the dialog is showing do nothing, so dialogs never
        // stack; a dismissed or never-built dialog lets a new one be created.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.user_auth_error);
            alertDialogBuilder
                    .setMessage(R.string.unsuccessful_request_user_auth)
                    .setCancelable(false)
                    .setPositiveButton(R.string.login, new DialogInterface
                            .OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            DatabaseActionAccount db = new DatabaseActionAccount();
                            // Deletes the stored account for the current user name before leaving,
                            // then opens the login screen.
                            db.deleteAccount(_shared.getUserName());
                            finish();
                            startActivity(IntentHelper.gotoLoginActivity(getBaseContext()));
                        }
                    });
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }


    @Override
    public void selectedItem(int position, String title) {
    }

    @Override
    public void dissmissWindows(String tag) {
        // The cast assumes the fragment under the given tag is a
        // PublisherStatisticsFilterDialogFragment; an absent tag just skips the dismiss.
        PublisherStatisticsFilterDialogFragment statisticFilterDialogFragment = (PublisherStatisticsFilterDialogFragment) _fm.findFragmentByTag(tag);
        if (statisticFilterDialogFragment != null) {
            statisticFilterDialogFragment.dismiss();
        }
    }

    public void launchFilter() {

        if (_fm != null) {
            // Runs committed transactions first, so a dialog whose show was just committed is
            // found by the tag lookup. Otherwise a quick second tap could add a second dialog.
            _fm.executePendingTransactions();
        }

        if (_fm.findFragmentByTag("advertiser_statistics_filter_dialog_fragment") == null) {
            PublisherStatisticsFilterDialogFragment statisticFilterDialogFragment =
                    PublisherStatisticsFilterDialogFragment.newInstance();
            // A fresh instance is never added, so this check always passes.
            if (!statisticFilterDialogFragment.isAdded()) {
                statisticFilterDialogFragment.show(_fm, "advertiser_statistics_filter_dialog_fragment");
            }
        }
    }

    @Override
    public void onclickConfig(ConfigPass config) {

        // "Change_Date" configs go to the open filter dialog as a custom period. A config whose
        // conf is null triggers a new statistics request. Any other conf value is ignored.
        if (TextUtils.equals(config.getConf(), "Change_Date")) {
            PublisherStatisticsFilterDialogFragment statisticFilterDialogFragment =
                    (PublisherStatisticsFilterDialogFragment) _fm.findFragmentByTag("advertiser_statistics_filter_dialog_fragment");
            if (statisticFilterDialogFragment != null && statisticFilterDialogFragment.isAdded()) {
                statisticFilterDialogFragment.writeCustomPeriod(config);
            }
        } else if (TextUtils.equals(config.getConf(), null)) {
            final PublisherSellStatsFragment statsFragment = (PublisherSellStatsFragment) _fm.findFragmentByTag(TAG_FRAGMENT);
            if (statsFragment != null && statsFragment.isAdded()) {
                // Reloads statistics with the chosen period, country, sites and zones.
                statsFragment.postReq(config.getPeriod(), config.getCountry(), config.getSites(), config.getZones(), true);
            }
        }
    }

    @Override
    public void cancelAllReq() {
        CyrevikSDK.cancelAll();
    }

    @Override
    public void sort(String wich, final int number, String nested) {
        final PublisherSellStatsFragment statsFragment = (PublisherSellStatsFragment) _fm.findFragmentByTag(TAG_FRAGMENT);
        if (statsFragment != null && statsFragment.isAdded()) {

            statsFragment.sort(wich, number, nested);

        }
    }

    @Override
    public void expand(String wich, final int number, String nested) {
        final PublisherSellStatsFragment statsFragment = (PublisherSellStatsFragment) _fm.findFragmentByTag(TAG_FRAGMENT);
        if (statsFragment != null && statsFragment.isAdded()) {

            statsFragment.expand(wich, number, nested);

        }
    }

    /**
     * Saves the sort key that was last applied to shared preferences.
     */
    @Override
    public void onSortExecuted(String wich) {

        _shared.setFirstTimeSorted(wich);
    }


}
