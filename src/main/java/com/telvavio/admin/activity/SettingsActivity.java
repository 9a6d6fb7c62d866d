/*
 * Shows the settings screen in this activity's single fragment container and lays web pages over
 * it on request. It applies the saved language first. Fragments talk back through the Launch,
 * ChooseMode and Finish callbacks: launch stacks a web page, selectMode saves the mode and tracks
 * whether it changed, and Finish callbacks close the activity. When nothing is stacked, Back
 * reopens the main screen and passes it that change flag.
 */
package com.telvavio.admin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import com.cyrevik.exadssdk.helper.URLHelper;
import com.telvavio.admin.R;
import com.telvavio.admin.fragment.SettingsFragments;
import com.telvavio.admin.fragment.WebViewFragment;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.ChooseMode;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.Launch;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

/**
 * Hosts the settings screen and opens the CYREVIK or TelvaVio web pages on top of it. The mode
 * chosen here is passed back to the main screen.
 */
public class SettingsActivity extends AppCompatActivity implements Finish, Launch, ChooseMode {

    private WeakReference<Activity> aReference;
    private SharedPrefUtils _shared;
    private boolean firstTime = true;
    private boolean change = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);

        // Built first because the saved language locale below and selectMode both read or write
        // through it.
        _shared = new SharedPrefUtils(this);
        aReference = new WeakReference<>(SettingsActivity.this);
        // The reference was just created from this live activity, so get() cannot be null here.
        Activity act = aReference.get();
        final String languageLocale = _shared.getLanguageSelectedLocale();
        LanguageHelper.changeLanguageLocale(act, languageLocale);

        //*-*-*- SUPPORT ACTION BAR
        ActionBar actionBar = getSupportActionBar();
        configBar(actionBar);

        replaceFrag(new SettingsFragments());

    }

    @Override
    public void onBackPressed() {

        // A non-empty back stack means a web page added by launch is showing, so Back removes it
        // and the settings fragment below shows again.
        if (this.getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
        } else {
            // The change flag is computed by selectMode.
            startActivity(IntentHelper.comeBackSettingsToMain(this, change, "setUpTab"));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    private void configBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.about);
    }

    public void replaceFrag(Fragment f) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        // Not added to the back stack, so Back never returns to whatever was in the container
        // before.
        ft.replace(R.id.fragment, f);
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return false;
    }

    @Override
    public void finishedError() {
        finish();
    }


    @Override
    public void finishedErrorTokenExpired() {
        finish();
    }

    @Override
    public void selectMode(int mode) {
        // The first call only records the mode and is not counted as a change; every later call
        // sets change. Example: calls with 1 then 2 give change true, a single call leaves it
        // false.
        if (firstTime) {
            firstTime = false;
        } else {
            change = true;
        }
        _shared.setMODE(mode);
    }

    @Override
    public void launch(String what) {

        Fragment f = null;

        // Only "cyrevik" and "telvavio" map to pages; any other value, including null, leaves f
        // null and nothing is shown.
        if (TextUtils.equals(what, "cyrevik")) {
            f = WebViewFragment.newInstance(URLHelper.CYREVIK);
        }
        if (TextUtils.equals(what, "telvavio")) {
            f = WebViewFragment.newInstance(URLHelper.TELVAVIO);
        }

        if (f != null) {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();

            // add rather than replace keeps the settings fragment underneath, and the back stack
            // entry lets onBackPressed pop the page.
            ft.add(R.id.fragment, f);
            ft.addToBackStack("webview");
            ft.commit();
        }
    }

}
