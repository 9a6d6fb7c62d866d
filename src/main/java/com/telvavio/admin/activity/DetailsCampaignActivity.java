/*
 * Hosts one campaign-details fragment for the campaign passed in the launching intent, and acts as
 * the callback hub for that fragment and for a statistics filter dialog. onCreate applies the
 * saved language, reads the campaign from the "fragment-campaign" bundle extra and adds the
 * details fragment under a fixed tag. Each later callback looks up that fragment or the filter
 * dialog by tag and forwards to it only when it is found and attached. Sort and expand requests
 * and filter results reach the fragment this way. On a generic error the activity goes back to
 * main; on expired auth it deletes the stored account and sends the user to login. The preferences
 * wrapper and fragment manager are set in onCreate and reused by the callbacks.
 */
package com.telvavio.admin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.cyrevik.exadssdk.model.statistics.ConfigPass;
import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.dialogfragment.AdvertiserStatisticsFilterDialogFragment;
import com.telvavio.admin.fragment.AdvertiserCampaignDetailsFragment2;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.CancelAll;
import com.telvavio.admin.interfaces.ClickStatisticsFilter;
import com.telvavio.admin.interfaces.Dissmiss;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.GoToAdvertiserDetailCampaign;
import com.telvavio.admin.interfaces.OnSortExecuted;
import com.telvavio.admin.interfaces.Sort;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

public class DetailsCampaignActivity extends AppCompatActivity
        implements GoToAdvertiserDetailCampaign, Finish, Dissmiss,
        CancelAll, Sort, ClickStatisticsFilter, OnSortExecuted
{
    private FragmentManager fm;
    private WeakReference<Activity> aReference;
    private AdvertiserCampaignData campaign;
    private SharedPrefUtils _shared;
    /**
     * Kept so that a repeated token-expiry callback does not stack a second dialog over one that
     * is already showing.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity);

        _shared = new SharedPrefUtils(this);
        aReference = new WeakReference<Activity>(this);
        Activity activity = aReference.get();
        String currentSelectedLanguageLocale = _shared.getLanguageSelectedLocale();
        // The saved locale is applied before the details fragment is added below.
        LanguageHelper.changeLanguageLocale(activity, currentSelectedLanguageLocale);
        fm = getSupportFragmentManager();
        // The bundle extra and the parcelable inside it both use the key "fragment-campaign", so
        // the launching intent must carry that bundle.
        campaign = getIntent().getBundleExtra("fragment-campaign").getParcelable("fragment-campaign");
        // The fragment is added only when the layout has the container and a campaign was
        // parceled; otherwise the container stays empty.
        if (this.findViewById(R.id.fragment) != null && campaign != null) {
            goToDetailCampaign(campaign);
        }
        ActionBar actionBar = this.getSupportActionBar();
        configBar(actionBar);
    }

    private void configBar(ActionBar actionBar)
    {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.campaign_details);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.google_red_light)));
    }

    @Override
    public void goToDetailCampaign(AdvertiserCampaignData campaign)
    {
        // Looking up the tag first means a fragment the manager restored after recreation is kept,
        // not replaced by a second instance.
        AdvertiserCampaignDetailsFragment2 fragment = (AdvertiserCampaignDetailsFragment2) fm.findFragmentByTag("AdvertiserCampaignDetailsFragment2");
        if (fragment == null) {
            fragment = AdvertiserCampaignDetailsFragment2.newInstance(campaign);
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fragment, fragment, "AdvertiserCampaignDetailsFragment2");
            ft.commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        this.getMenuInflater().inflate(R.menu.menu_statistics, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // Up acts exactly like back, followed by a fade transition.
        if (itemId == android.R.id.home) {
            onBackPressed();
            this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        if (itemId == R.id.action_settings) {
            launchFilter();
        }
        // Returns false for every item, including the handled ones, so attached fragments still
        // get the selection.
        return false;
    }

    @Override
    public void finishedError()
    {
        // Returns to the main screen and finishes here, so back does not land on a failed details
        // screen.
        startActivity(IntentHelper.comeCrashDetailToMain(this));
        this.finish();
    }

    @Override
    public void finishedErrorTokenExpired()
    {
        // One guard is shared with the dialog field: a second call while the dialog is up does
        // nothing.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.user_auth_error);
            alertDialogBuilder.setMessage(R.string.unsuccessful_request_user_auth)
                    .setCancelable(false)
                    .setPositiveButton(R.string.login, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // The stored account of the current user is deleted before this screen
                            // closes and login opens, so the user must sign in again.
                            DatabaseActionAccount db = new DatabaseActionAccount();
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
    public void dissmissWindows(String tag)
    {
        // Any DialogFragment under the given tag is dismissed; a tag with no fragment is ignored.
        DialogFragment filterDialogFragment =
                (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (filterDialogFragment != null) {
            filterDialogFragment.dismiss();
        }
    }

    @Override
    public void cancelAllReq()
    {
        // Cancels all pending SDK requests.
        CyrevikSDK.cancelAll();
    }

    @Override
    public void sort(String wich, int number, String title)
    {
        AdvertiserCampaignDetailsFragment2 advertiserCampaignDetailsFragment2 = (AdvertiserCampaignDetailsFragment2) fm.findFragmentByTag("AdvertiserCampaignDetailsFragment2");
        // Forwarded only when the fragment exists and is attached, so a late callback does
        // nothing.
        if (advertiserCampaignDetailsFragment2 != null && advertiserCampaignDetailsFragment2.isAdded()) {
            advertiserCampaignDetailsFragment2.sort(wich, number, title);
        }
    }

    @Override
    public void expand(String wich, int number, String title)
    {
        AdvertiserCampaignDetailsFragment2 advertiserCampaignDetailsFragment2 = (AdvertiserCampaignDetailsFragment2) fm.findFragmentByTag("AdvertiserCampaignDetailsFragment2");
        if (advertiserCampaignDetailsFragment2 != null && advertiserCampaignDetailsFragment2.isAdded()) {
            advertiserCampaignDetailsFragment2.expand(wich, number, title);
        }
    }

    public void launchFilter()
    {
        if (fm != null) {
            // Flushing pending transactions makes a dialog shown by an earlier tap visible to the
            // tag lookup below, so rapid taps open only one filter dialog.
            fm.executePendingTransactions();
        }
        if (fm.findFragmentByTag("advertiser_statistics_filter_dialog_fragment") == null) {
            final AdvertiserStatisticsFilterDialogFragment statisticFilterDialogFragment =
                    AdvertiserStatisticsFilterDialogFragment.newInstance();

            if (!statisticFilterDialogFragment.isAdded()) {
                statisticFilterDialogFragment.show(fm, "advertiser_statistics_filter_dialog_fragment");
            }
        }
    }

    @Override
    public void onclickConfig(ConfigPass config)
    {
        // A "Change_Date" config writes the custom period into the open filter dialog, while a
        // config whose value is null (TextUtils.equals is true for two nulls) reloads the details
        // fragment for the chosen period; any other value is ignored.
        if (TextUtils.equals(config.getConf(), "Change_Date")) {
            AdvertiserStatisticsFilterDialogFragment statisticFilterDialogFragment = (AdvertiserStatisticsFilterDialogFragment) fm.findFragmentByTag("advertiser_statistics_filter_dialog_fragment");
            if (statisticFilterDialogFragment != null && statisticFilterDialogFragment.isAdded()) {
                statisticFilterDialogFragment.writeCustomPeriod(config);
            }
        } else if (TextUtils.equals(config.getConf(), null)) {
            AdvertiserCampaignDetailsFragment2 statsFragment = (AdvertiserCampaignDetailsFragment2) fm.findFragmentByTag("AdvertiserCampaignDetailsFragment2");
            if (statsFragment != null && statsFragment.isAdded()) {
                statsFragment.multicall(config.getPeriod());
            }
        }
    }

    @Override
    public void onSortExecuted(String sortColumn)
    {
        // Stores the sorted column in shared preferences.
        _shared.setFirstTimeSorted(sortColumn);
    }
}
