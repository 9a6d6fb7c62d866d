/*
 * Hosts the app's main screen: a drawer menu and one container, R.id.fragment, that shows the
 * screen picked from the menu. onCreate applies the stored locale, sets up the action bar and
 * calls setUpTab, which installs the left menu, builds the position-indexed fragment list and
 * selects a first screen from the stored account. A menu pick flows through selectedItem(int,
 * General), which colours the bar and records the mode, into selectedItem(int, String), which
 * either starts another activity or swaps the container fragment. Dialog and list callbacks are
 * forwarded to the matching fragment found in _tab_selected. setUpTab must run after actionBar is
 * assigned, because the selection path calls methods on it.
 */
package com.telvavio.admin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.campaign.AdvertiserCampaignData;
import com.cyrevik.exadssdk.model.list.General;
import com.cyrevik.exadssdk.model.list.Screen;
import com.cyrevik.exadssdk.model.list.Title;
import com.cyrevik.exadssdk.model.statistics.FiltersAdvertiserDashboard;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.R;
import com.telvavio.admin.activity.adapter.Language;
import com.telvavio.admin.activity.adapter.LanguageAdapter;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.dialogfragment.AdvertiserCampaignFilterDialogFragment;
import com.telvavio.admin.dialogfragment.AdvertiserDashBoardFilterDialogFragment;
import com.telvavio.admin.dialogfragment.LoginMultiDialogFragment;
import com.telvavio.admin.fragment.AdvertiserCampaignFragment;
import com.telvavio.admin.fragment.AdvertiserDashBoardFragment;
import com.telvavio.admin.fragment.ContactFragment;
import com.telvavio.admin.fragment.FaqFragment;
import com.telvavio.admin.fragment.LeftMenuFragment;
import com.telvavio.admin.fragment.LogoutFragment;
import com.telvavio.admin.fragment.PaypalFragment;
import com.telvavio.admin.fragment.PublisherDashBoardFragment;
import com.telvavio.admin.fragment.PublisherPaymentFragment;
import com.telvavio.admin.fragment.PublisherStatisticsFragment;
import com.telvavio.admin.helper.GlobalUserHelper;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.helper.MenuHelper;
import com.telvavio.admin.helper.Mode;
import com.telvavio.admin.interfaces.ClickAdvertiserCampaign;
import com.telvavio.admin.interfaces.ClickAdvertiserCampaignFilter;
import com.telvavio.admin.interfaces.ClickAdvertiserDashboardFilter;
import com.telvavio.admin.interfaces.Dissmiss;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.GoToAdvertiserDetailCampaign;
import com.telvavio.admin.interfaces.Launch;
import com.telvavio.admin.interfaces.MultiLogin;
import com.telvavio.admin.interfaces.SelectInTab;
import com.telvavio.admin.interfaces.SelectMenu;
import com.telvavio.admin.listeners.GestureListener;
import com.telvavio.admin.service.domain.FcmPushHandler;
import com.telvavio.admin.utils.EncryptUtils;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The callback interfaces implemented here are answered by changing the content fragment, showing
 * a dialog, starting an activity or forwarding the call to a fragment held in _tab_selected.
 */
public class MainActivity   extends                     AbsMenuDrawerActivity
                            implements                  SelectInTab, Finish, GoToAdvertiserDetailCampaign
                                                        , ClickAdvertiserDashboardFilter, Launch, Dissmiss
                                                        , ClickAdvertiserCampaign, ClickAdvertiserCampaignFilter, SelectMenu ,MultiLogin {

    /**
     * Fragments indexed by menu position, built by MenuHelper.doTabFragment in setUpTab; null
     * until then, which selectedItem and the lookup loops check for.
     */
    private                             Vector<Fragment>                                _tab_selected;
    /**
     * Title of the last selected screen, written by selectedItem and by state restore, and kept
     * across recreation under "activity-savetitle".
     */
    private                             String                                          saveTitle                       = null;
    /**
     * Kept across recreation under "activity-saveposition"; -1 until a saved state is restored.
     */
    private                             int                                             savePos                         = -1;
    /**
     * Set by checkIfFragmentBelognsToAdveriserOrPublisher to Mode.ADVERTISER, Mode.PUBLISHER or
     * -1, and read by populateLanguageAdapter to choose the spinner background colour.
     */
    private                             int                                             advertiserOrPublisherMode       = -1;
    /**
     * When true, setUpLanguageChangeSpinner hides the language menu item instead of building the
     * spinner.
     */
    private                             boolean                                         changeLanguageItemHide          = false;
    /**
     * Taken from the "activity-changemode" intent extra in onCreate and onNewIntent, false when
     * the extra is absent.
     */
    private                             boolean                                         change;
    /**
     * The dialog last shown by finishedError or finishedErrorTokenExpired; both check it so that
     * only one of those dialogs is on screen at a time.
     */
    private                             AlertDialog                                     alertDialog;
    private                             FragmentManager                                 fm;
    /**
     * Weak reference to this activity; onCreate reads it back at once to pass the activity to
     * LanguageHelper.
     */
    private WeakReference<Activity> aReference;
    private                             ActionBar                                       actionBar;
    private GestureDetector mGestureDetector;
    private GestureListener mGestureListener;
    /**
     * Colour passed to LanguageAdapter; transparent at start, then recomputed from the current
     * mode each time populateLanguageAdapter runs.
     */
    private int                         backgroundSpinnerColor;
    private LinearLayout pushNotificationLayout;
    boolean showAsDialog = true;
    /**
     * Applies the locale stored in _shared, then restores the saved position and title when the
     * activity is recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity);
        fm = getSupportFragmentManager();
        aReference = new WeakReference<Activity>(this);
        Activity activity = aReference.get();
        String currentSelectedLanguageLocale = _shared.getLanguageSelectedLocale();

        LanguageHelper.changeLanguageLocale(activity, currentSelectedLanguageLocale);
        backgroundSpinnerColor = ContextCompat.getColor(this, android.R.color.transparent);
        change = getIntent().getBooleanExtra("activity-changemode", false);
        if (savedInstanceState != null) {
            savePos = savedInstanceState.getInt("activity-saveposition");
            saveTitle = savedInstanceState.getString("activity-savetitle");
        }

        // Setup only runs when the layout holds the fragment container; otherwise actionBar stays
        // null and no screen is selected.
        if (findViewById(R.id.fragment) != null) {
            actionBar = getSupportActionBar();
            configBar(actionBar);
            setUpTab();
        }
    }

    /**
     * Each start hands the activity's intent to a fresh FcmPushHandler. getIntent returns the
     * launching intent, since onNewIntent here does not call setIntent, so a later restart passes
     * that first intent again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if(getSupportFragmentManager() != null && _shared != null) {
            FcmPushHandler fcmPushHandler = new FcmPushHandler(getSupportFragmentManager(), _shared);
            fcmPushHandler.preparePushNotificationForShowing(getIntent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The title is stored by string concatenation, so a null action bar title is saved as the text
     * "null" and comes back as that text.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt("activity-saveposition", savePos);
        savedInstanceState.putString("activity-savetitle", "" + actionBar.getTitle());
    }

    /**
     * Reads the same two keys that onSaveInstanceState writes.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        savePos = savedInstanceState.getInt("activity-saveposition");
        saveTitle = savedInstanceState.getString("activity-savetitle");
    }

    /**
     * Enables the title and the home/up indicator, so a tap on it reaches onOptionsItemSelected as
     * android.R.id.home and toggles the drawer.
     */
    @Override
    protected void configBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }
    /**
     * The "activity-setuptab" extra chooses the action: "CRASH" shows the network error dialog,
     * "activity-setuptab" rebuilds the screens with the default dashboard, "GoToPayment" rebuilds
     * them for payments. Any other or missing value only refreshes push handling and the change
     * flag; TextUtils.equals accepts null.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(getSupportFragmentManager() != null && _shared != null) {
            FcmPushHandler fcmPushHandler = new FcmPushHandler(getSupportFragmentManager(), _shared);
            fcmPushHandler.preparePushNotificationForShowing(intent);
        }
        change = intent.getBooleanExtra("activity-changemode", false);
        String order = intent.getStringExtra("activity-setuptab");
        if (TextUtils.equals(order, "CRASH")) {
            finishedError();
        } else if (TextUtils.equals(order, "activity-setuptab")) {
            setUpTab();
        } else if (TextUtils.equals(order, "GoToPayment")) {
            setUpTab("GoToPayment");
        }
    }


    /**
     * Each call installs a new left menu and a new fragment list, so fragments from an earlier
     * list are no longer reachable through _tab_selected.
     */
    private void setUpTab(String order) {
        super.setDrawerView(new LeftMenuFragment(),"leftMenuFragment");

        _tab_selected = MenuHelper.doTabFragment();
        int selection = MenuHelper.POS_ADV_DASHBOARD;

        General g = null;
        // A null result means no stored account for the current user name: the retained
        // credentials are cleared and the login activity is started, with no screen selected.
        String[] user = db.checkAccount(_shared.getUserName());
        if (user == null) {
            _shared.setRetainPassword(null);
            _shared.setRetainUserName(null);
            startActivity(IntentHelper.gotoLoginActivity(MainActivity.this));
        } else {

            // A third account field equal to "1" opens position 5 with the publisher dashboard
            // title. Anything else opens position 1 with the advertiser one. The GoToPayment order
            // opens position 3, the advertiser payments, instead. The positions index the list
            // built by MenuHelper.doTabFragment.
            if (user != null && user.length >= 3 && TextUtils.equals(user[2], "1")){
                selection = MenuHelper.POS_PUB_DASHBOARD;
                g = new Screen(getString(R.string.MENU_PU_DASBOARD), 0, Mode.PUBLISHER);
            }else {
                 g= new Screen(getString(R.string.MENU_AD_DASHBOARD_), 0, Mode.ADVERTISER);
            }
            if (TextUtils.equals(order, IntentHelper.GO_TO_PAYMENTS)) {
                selection = MenuHelper.POS_ADV_PAYMENTS;
                g = new Screen(getString(R.string.MENU_AD_PAYMENTS), 0, Mode.CONFIGURATION);
            }
            // Goes through the General overload so the bar colour and stored mode follow the
            // chosen Screen before the fragment is shown.
            selectedItem(selection,g);
        }
    }

    /**
     * A null order makes setUpTab choose the dashboard from the account type alone.
     */
    private void setUpTab() {
        setUpTab(null);
    }
    /**
     * With a gesture detector set, the event is still dispatched normally but the detector's
     * result is returned; without one, the normal dispatch result is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        if (mGestureDetector != null) {
            super.dispatchTouchEvent(ev);
            result = mGestureDetector.onTouchEvent(ev);
        } else {
            result = super.dispatchTouchEvent(ev);
        }
        return result;
    }
    /**
     * A position at or past the list size, or a null entry, changes nothing except closing the
     * drawer. The mode check runs before the exception check, so the mode and hide flags follow
     * the chosen fragment even when it opens another activity. saveTitle is updated even with a
     * null title, while the bar keeps its old title.
     */
    @Override
    public void selectedItem(int position, String title) {
        if (_tab_selected != null) {
            if (position < _tab_selected.size()) {
                Fragment f = _tab_selected.get(position);
                if (f != null) {

                    checkIfFragmentBelognsToAdveriserOrPublisher(f);
                    if (!exeptionFragment(f)) {
                        saveTitle = title;
                        if (title != null) {
                            actionBar.setTitle(title);
                        }


                        replaceFrag(f);
                    }
                }
            }
        }
        closeDrawer();
    }

    /**
     * Returns true for six fragment types that open an activity or the logout confirmation instead
     * of being shown in the container; for any other fragment it returns false and the caller
     * replaces the container.
     */
    private boolean exeptionFragment(Fragment f) {
        boolean notreplace = true;
        if (f instanceof PublisherStatisticsFragment) {
            startActivity(IntentHelper.gotoStatisticsActivity(MainActivity.this));
        } else if (f instanceof PaypalFragment) {
            startActivity(IntentHelper.gotoPaypalActivity(MainActivity.this));
        } else if (f instanceof PublisherPaymentFragment) {
            startActivity(IntentHelper.gotoPublisherPaymentActivity(MainActivity.this));
        } else if (f instanceof FaqFragment) {
            startActivity(IntentHelper.gotoFaqActivity(MainActivity.this));
        } else if (f instanceof ContactFragment) {
            startActivity(IntentHelper.gotoContactActivity(MainActivity.this));
        } else if (f instanceof LogoutFragment) {
             finished(getString(R.string.logout), getString(R.string.do_you_want_to_logout));
        } else {
            notreplace = false;
        }
        return notreplace;
    }

    /**
     * The replace removes whatever fragment is in R.id.fragment. commit() throws
     * IllegalStateException if called after the activity's state has been saved.
     */
    private void replaceFrag(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (ft != null) {
            ft.replace(R.id.fragment, f);
            ft.commit();
        }
    }

    /**
     * The dialog cannot be cancelled, so its only exit is the logout button, which deletes the
     * stored account for the current user name and finishes the activity.
     */
    @Override
    public void finishedError() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.network_error);
            alertDialogBuilder
                    .setMessage(R.string.unsuccessful_request)
                    .setCancelable(false)
                    .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            DatabaseActionAccount db = new DatabaseActionAccount();
                            db.deleteAccount(_shared.getUserName());
                            finish();
                        }
                    });
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Same flow as finishedError, but after deleting the account and finishing it opens the login
     * activity.
     */
    @Override
    public void finishedErrorTokenExpired() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.user_auth_error);
            alertDialogBuilder
                    .setMessage(R.string.unsuccessful_request_user_auth)
                    .setCancelable(false)
                    .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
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



    /**
     * Yes clears the retained credentials, deletes the stored account and finishes the activity;
     * No only cancels the dialog. The dialog is a local variable, so the alertDialog guard used by
     * the error dialogs does not cover it.
     */
    private void finished(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(R.string.logout);
        alertDialogBuilder
                .setMessage(R.string.logout_confirm)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        _shared.setRetainPassword(null);
                        _shared.setRetainUserName(null);
                        DatabaseActionAccount db = new DatabaseActionAccount();
                        db.deleteAccount(_shared.getUserName());
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();


        alertDialog.show();
    }



    @Override
    public void goToDetailCampaign(AdvertiserCampaignData c) {
        startActivity(IntentHelper.gotoDetailsCampaignActivity(MainActivity.this, c));

    }

    /**
     * Rebuilds the language spinner each time the menu is created; returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_language_change, menu);
        setUpLanguageChangeSpinner(menu);
        return true;
    }

    /**
     * The adapter is built even when the item ends up hidden. The initial selection is set before
     * any listener exists, and the listener is attached in a posted Runnable, so selection events
     * delivered before that Runnable runs find no listener.
     */
    private void setUpLanguageChangeSpinner(Menu menu) {
        MenuItem item = menu.findItem(R.id.menuItemLanguageChange);
        final LanguageAdapter languageAdapter = populateLanguageAdapter();

        if (!changeLanguageItemHide) {
            item.setVisible(true);
            final Spinner spinnerChangeLanguage = (Spinner) MenuItemCompat.getActionView(item);
            spinnerChangeLanguage.setAdapter(languageAdapter);
            int spinnerPosition = getSpinnerPosition(languageAdapter);
            spinnerChangeLanguage.setSelection(spinnerPosition, true);
            // Relies on the selected item view being a RelativeLayout whose second child is the
            // label TextView; onItemSelected repeats the same recolouring.
            RelativeLayout ra = (RelativeLayout) spinnerChangeLanguage.getChildAt(0);
            ra.setBackgroundColor(Color.TRANSPARENT);
            TextView tv = (TextView) ra.getChildAt(1);
            tv.setTextColor(Color.WHITE);
            final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores and applies the chosen locale, starts the main screen again through
                    // IntentHelper, then sends the language ISO name to the server with the stored
                    // token. Both response callbacks are empty, so the result of that update has
                    // no effect here.
                    Language selectedLanguage = (Language) parent.getItemAtPosition(position);
                    RelativeLayout ra = (RelativeLayout) parent.getChildAt(0);
                    ra.setBackgroundColor(Color.TRANSPARENT);
                    TextView tv = (TextView) ra.getChildAt(1);
                    tv.setTextColor(Color.WHITE);
                    SharedPrefUtils.setLanguageSelectedLocale(selectedLanguage.getLanguageLocale());
                    LanguageHelper.changeLanguageLocale(MainActivity.this, selectedLanguage.getLanguageLocale());
                    startActivity(IntentHelper.comeBackFromAnyToMain(MainActivity.this));
                    ResponseObserver e = new ResponseObserver() {
                        @Override
                        public void onSuccess(int statusCode) {


                        }

                        @Override
                        public void onError(VolleyError error) {

                        }
                    };
                    CyrevikSDK.updateUser(_shared.getTokenType(), _shared.getUserToken(), selectedLanguage.getLanguageNameIso(), e);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            };

            spinnerChangeLanguage.post(new Runnable() {
                public void run() {
                    spinnerChangeLanguage.setOnItemSelectedListener(listener);
                }
            });
        } else {
            item.setVisible(false);
        }
    }

    /**
     * Returns the adapter position of the first language flagged as current, or 0 when none is.
     * Example: flags false, true, true give position 1.
     */
    private int getSpinnerPosition(LanguageAdapter languageAdapter) {
        int spinnerPosition = 0;
        for (int i = 0; i < languageAdapter.getCount(); i++) {
            Language currentLanguage = languageAdapter.getItem(i);
            if (currentLanguage.isCurrentLocale()) {
                spinnerPosition = languageAdapter.getPosition(currentLanguage);
                break;
            }
        }
        return spinnerPosition;
    }

    /**
     * Advertiser dashboard sets ADVERTISER and shows the language item; campaign list sets
     * ADVERTISER and hides it; publisher dashboard sets PUBLISHER and shows it. Any other fragment
     * sets -1 but leaves the hide flag as it was, so choosing the campaign list and then another
     * screen keeps the item hidden.
     */
    private void checkIfFragmentBelognsToAdveriserOrPublisher(Fragment f) {
        if (f instanceof AdvertiserDashBoardFragment) {
            advertiserOrPublisherMode = Mode.ADVERTISER;
            changeLanguageItemHide = false;

        } else if (f instanceof AdvertiserCampaignFragment) {
            advertiserOrPublisherMode = Mode.ADVERTISER;
            changeLanguageItemHide = true;
        } else if (f instanceof PublisherDashBoardFragment) {
            advertiserOrPublisherMode = Mode.PUBLISHER;
            changeLanguageItemHide
                    = false;
        } else {
            advertiserOrPublisherMode = -1;
        }
    }


    /**
     * Flags as current each language whose locale string equals the stored one exactly. The
     * background is red light for ADVERTISER, blue light for PUBLISHER and transparent otherwise,
     * matching the bar colours set in selectedItem.
     */
    @NonNull
    private LanguageAdapter populateLanguageAdapter() {
        ArrayList<Language> arrayListLanguages = LanguageHelper.loadAllLangauges();
        String currentLocale = _shared.getLanguageSelectedLocale();
        for (int i = 0; i < arrayListLanguages.size(); i++) {
            if (arrayListLanguages.get(i).getLanguageLocale().equals(currentLocale)) {
                arrayListLanguages.get(i).setCurrentLocale(true);
            } else {
                arrayListLanguages.get(i).setCurrentLocale(false);
            }
        }
        if (advertiserOrPublisherMode == Mode.ADVERTISER) {
            backgroundSpinnerColor = ContextCompat.getColor(this, R.color.google_red_light);

        } else if (Mode.PUBLISHER == advertiserOrPublisherMode) {
            backgroundSpinnerColor = ContextCompat.getColor(this, R.color.google_blue_light);

        } else {

            backgroundSpinnerColor = ContextCompat.getColor(this, android.R.color.transparent);
        }
        return new LanguageAdapter(MainActivity.this, R.layout.spinner_change_language, R.id.languageName, arrayListLanguages, backgroundSpinnerColor);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Home toggles the drawer and settings opens the settings activity; the method returns false
     * for every item, handled or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                toogleDrawer();
                break;

            case R.id.action_settings:
                startActivity(IntentHelper.gotoSettingsActivity(MainActivity.this));
                break;


            default:
                break;
        }
        return false;

    }
    /**
     * A dialog is shown only when no fragment with that tag is already in the manager, so repeated
     * requests do not stack copies. "Logout" shows the logout confirmation, and unknown tags do
     * nothing.
     */
    private void launchFilter(String tag) {

        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag(tag) == null) {
            if (TextUtils.equals(tag, "advertiser_dashboard_filter_dialog_fragment")) {

                AdvertiserDashBoardFilterDialogFragment.newInstance(null).show(fm, "advertiser_dashboard_filter_dialog_fragment");
            } else if (TextUtils.equals(tag, "advertiser_campaign_filter_dialog_fragment")) {

                AdvertiserCampaignFilterDialogFragment.newInstance().show(fm, "advertiser_campaign_filter_dialog_fragment");
            } else if (TextUtils.equals(tag, "multi_login_dialog_fragment")) {
                LoginMultiDialogFragment.newInstance(null, null).show(fm, "multi_login_dialog_fragment");
            } else if (TextUtils.equals(tag, "Logout")) {
              finished( getString(R.string.logout), getString(R.string.do_you_want_to_logout));
            }
        }

    }

    /**
     * Passes the filters to every AdvertiserDashBoardFragment in the list that is currently added;
     * fragments not attached to the activity are skipped.
     */
    @Override
    public void onclickConfig(FiltersAdvertiserDashboard filters) {
        getSupportFragmentManager();
        AdvertiserDashBoardFragment dashBoardFragment = null;
        if (_tab_selected != null && _tab_selected.size() > 0) {
            for (Fragment fragment : _tab_selected) {
                if (fragment instanceof AdvertiserDashBoardFragment) {
                    dashBoardFragment = (AdvertiserDashBoardFragment) fragment;
                    if (dashBoardFragment.isAdded()) {
                        dashBoardFragment.onReloadGraph1( filters);
                    }
                }
            }
        }
    }

    @Override
    public void launch( String what) {
        launchFilter(what);

    }

    /**
     * Looks the dialog up by its tag and dismisses it; does nothing when no fragment has that tag.
     */
    @Override
    public void dissmissWindows( String tag) {
        DialogFragment filterDialogFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (filterDialogFragment != null) {
            filterDialogFragment.dismiss();
        }

    }

    /**
     * Returns the last AdvertiserCampaignFragment in the list, or null when the list is null,
     * empty or holds none. The forwarding methods below call it twice, once for the null check and
     * once for the call.
     */
    private AdvertiserCampaignFragment getCampaignFragment() {
        getSupportFragmentManager();
        AdvertiserCampaignFragment campaignFragment = null;
        if (_tab_selected != null && _tab_selected.size() > 0) {
            for (Fragment fragment : _tab_selected) {
                if (fragment instanceof AdvertiserCampaignFragment) {
                    campaignFragment = (AdvertiserCampaignFragment) fragment;

                }
            }
        }
        return campaignFragment;
    }

    @Override
    public void onclickCampaign(AdvertiserCampaignData child, int groupPosition, int childPosition) {
        if (getCampaignFragment() != null) {
            getCampaignFragment().onclickCampaign(child, groupPosition, childPosition);
        }
    }

    @Override
    public void onclickActionPause(AdvertiserCampaignData campaign, int groupPosition, int childPosition) {
        if (getCampaignFragment() != null) {
            getCampaignFragment().onclickActionPause(campaign, groupPosition, childPosition);
        }
    }

    @Override
    public void onclickActionDelete(AdvertiserCampaignData campaign, int groupPosition, int childPosition) {
        if (getCampaignFragment() != null) {
            getCampaignFragment().onclickActionDelete(campaign, groupPosition, childPosition);
        }
    }

    @Override
    public void onclickActionPlay(AdvertiserCampaignData campaign, int groupPosition, int childPosition) {
        if (getCampaignFragment() != null) {
            getCampaignFragment().onclickActionPlay(campaign, groupPosition, childPosition);
        }
    }

    @Override
    public void onclickActionRestore(AdvertiserCampaignData campaign, int groupPosition, int childPosition) {
        if (getCampaignFragment() != null) {
            getCampaignFragment().onclickActionRestore(campaign, groupPosition, childPosition);
        }
    }

    @Override
    public void onClickApply(String idGroup, boolean showdeleted) {
        getCampaignFragment().dashboardPostReq(idGroup, showdeleted, false);
    }

    /**
     * Screen items with a title set the bar colour and store the mode for ADVERTISER or PUBLISHER;
     * other modes, such as the CONFIGURATION screen used for payments, keep the current colour and
     * stored mode. Title items act only when their text equals the localized FAQ or contact label,
     * and items with a null title are ignored.
     */
    @Override
    public void selectedItem(int position,  General item) {
        if(item instanceof Screen){
            if(item.title != null){
                if(item.mode == Mode.ADVERTISER){
                    actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.google_red_light)));
                    db.updateModeAccount( _shared.getUserName(),Mode.ADVERTISER);
                }
                if(item.mode == Mode.PUBLISHER){
                    actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.google_blue_light)));
                    db.updateModeAccount( _shared.getUserName(),Mode.PUBLISHER);
                }
                selectedItem( position, item.title);
            }

        }else if(item instanceof Title){
            if(item.title != null) {

                if (item.title.equals(getString(R.string.MENU_FAQ)) ||  item.title.equals(getString(R.string.MENU_CONTACT))) {
                    selectedItem(position, item.title);

                }
            }
        }

    }
    /**
     * Rebuilds the screens for the current user, choosing the dashboard from the stored account.
     */
    @Override
    public void loadAccount() {
        setUpTab();
    }
    /**
     * Looks the account up by the item's title and reads fields 0, 1, 3 and 4, so the record must
     * have at least five fields. If the token in field 4 is valid, the screens are rebuilt;
     * otherwise the multi-login dialog opens with field 0 and the decrypted field 1, unless one is
     * already shown.
     */
    @Override
    public void loadAccount( General item){
        DatabaseActionAccount db = new DatabaseActionAccount();
        String[] account = db.checkAccount(item.title);
        _shared.setSharedUser(account[0], account[3]);
        if(GlobalUserHelper.tokenValid(account[4])){
            loadAccount();
        }else{
            FragmentManager fm = getSupportFragmentManager();
            if (fm.findFragmentByTag("multi_login_dialog_fragment") == null) {
                LoginMultiDialogFragment.newInstance(account[0], EncryptUtils.decryptString(account[1])).show(fm, "multi_login_dialog_fragment");
            }
        }
    }

}
