/*
 * Shows the FAQ page inside this screen: it sets the shared layout, passes the stored locale to
 * LanguageHelper, turns on an up button in the action bar and, on first creation only, puts a
 * WebViewFragment for URLHelper.FAQ_URL into the fragment container. The up button then behaves
 * like Back.
 */
package com.telvavio.admin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.cyrevik.exadssdk.helper.URLHelper;
import com.telvavio.admin.R;
import com.telvavio.admin.fragment.WebViewFragment;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

/**
 * Shows the FAQ page (URLHelper.FAQ_URL) in a web view.
 */
public class FaqActivity extends AppCompatActivity {

    private WeakReference<Activity> aReference;
    private SharedPrefUtils _shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        _shared = new SharedPrefUtils(this);
        aReference = new WeakReference<>(FaqActivity.this);
        Activity act = aReference.get();
        LanguageHelper.changeLanguageLocale(act, _shared.getLanguageSelectedLocale());

        //*-*-*- SUPPORT ACTION BAR
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.MENU_FAQ);

        // On recreation the fragment manager restores the web view fragment, and replacing it here
        // would throw the restored one away, so it is only added when there is no saved state.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment, WebViewFragment.newInstance(URLHelper.FAQ_URL));
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning false for every item, home included, leaves it unconsumed, so fragment
        // handlers still receive it.
        return false;
    }
}
