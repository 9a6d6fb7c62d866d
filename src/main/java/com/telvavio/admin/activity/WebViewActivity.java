/*
 * Puts either the sign-up form or a web page into R.id.fragment, depending on the "url" extra,
 * after applying the stored language and setting up an action bar with an up arrow.
 * SharedPrefUtils supplies the locale. The Finish callbacks let the hosted fragment close this
 * screen on an error or an expired token.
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
import com.telvavio.admin.fragment.CreateUserFragment;
import com.telvavio.admin.fragment.WebViewFragment;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

/**
 * Shows the page of the "url" extra under the "title" extra. The create-account url gets the
 * sign-up form instead of the web page, so an account is created through the SDK.
 */
public class WebViewActivity extends AppCompatActivity implements Finish {

    private WeakReference<Activity> aReference;
    private SharedPrefUtils _shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        // _shared must exist before the next lines, because the locale is read from it.
        _shared = new SharedPrefUtils(this);
        aReference = new WeakReference<>(WebViewActivity.this);
        Activity act = aReference.get();
        LanguageHelper.changeLanguageLocale(act, _shared.getLanguageSelectedLocale());

        //*-*-*- SUPPORT ACTION BAR
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // A missing "title" extra gives a null title here.
        actionBar.setTitle(getIntent().getStringExtra("title"));

        // On recreation the fragment manager restores the page or the form itself.
        if (savedInstanceState == null) {
            String url = getIntent().getStringExtra("url");
            Fragment f;
            // TextUtils.equals compares by content and accepts a null url without throwing. Any
            // url other than the create-account one, including a missing one, takes the else
            // branch.
            if (TextUtils.equals(url, URLHelper.CREATE_ACCOUNT_URL)) {
                f = CreateUserFragment.newInstance(url);
            } else {
                f = WebViewFragment.newInstance(url);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace rather than add, so the container holds only this one fragment.
            ft.replace(R.id.fragment, f);
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow acts like the back key. false is returned in every case, so the item is
            // never reported as consumed.
            onBackPressed();
        }
        return false;
    }

    @Override
    public void finishedError() {
        // Both Finish callbacks only close the screen, which returns the user to whatever screen
        // is below it.
        finish();
    }

    @Override
    public void finishedErrorTokenExpired() {
        finish();
    }
}
