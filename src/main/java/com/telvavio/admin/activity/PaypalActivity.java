/*
 * Hosts the advertiser payments fragment under an action bar tinted with google_red_light, and
 * reacts to request failures through the Finish callbacks. onCreate passes the stored locale to
 * LanguageHelper and colours the action bar. On first creation only, it also passes the same
 * colour int to AdvertiserPaymentsFragment.newInstance. A plain error closes the screen. An
 * expired token shows a dialog that cannot be cancelled; its only button removes the stored
 * account and moves to login.
 */
package com.telvavio.admin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.fragment.AdvertiserPaymentsFragment;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

/**
 * The advertiser's payments screen: hosts AdvertiserPaymentsFragment.
 */
public class PaypalActivity extends AppCompatActivity implements Finish {

    private WeakReference<Activity> aReference;
    private SharedPrefUtils _shared;
    /**
     * Kept so that a second token-expired call while the dialog is up does not open another one.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        _shared = new SharedPrefUtils(this);
        aReference = new WeakReference<>(PaypalActivity.this);
        // The reference is read right after it is set, while this activity is running, so act is
        // this activity.
        Activity act = aReference.get();
        LanguageHelper.changeLanguageLocale(act, _shared.getLanguageSelectedLocale());

        //*-*-*- SUPPORT ACTION BAR
        ActionBar actionBar = getSupportActionBar();
        // Read once so the action bar and the fragment receive the same colour value.
        int color = ContextCompat.getColor(this, R.color.google_red_light);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.MENU_AD_PAYMENTS);
        actionBar.setBackgroundDrawable(new ColorDrawable(color));

        // After recreation the fragment manager restores the payments fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment, AdvertiserPaymentsFragment.newInstance(color));
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning false for every item, home included, leaves it unconsumed.
        return false;
    }

    @Override
    public void finishedError() {
        // A plain error closes the screen with no message.
        finish();
    }

    @Override
    public void finishedErrorTokenExpired() {
        // Same dialog as the statistics screen: Login deletes the stored account, closes this
        // screen and opens login.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(R.string.user_auth_error);
            alertDialogBuilder
                    .setMessage(R.string.unsuccessful_request_user_auth)
                    .setCancelable(false)
                    .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            DatabaseActionAccount db = new DatabaseActionAccount();
                            // Removes the stored account that matches the user name saved in
                            // shared preferences.
                            db.deleteAccount(_shared.getUserName());
                            finish();
                            startActivity(IntentHelper.gotoLoginActivity(getBaseContext()));
                        }
                    });
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
}
