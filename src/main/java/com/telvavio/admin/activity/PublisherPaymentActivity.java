/*
 * Hosts the publisher payments fragment and shows a summary of the payment account above it.
 * onCreate passes the stored locale to LanguageHelper, tints the action bar with
 * google_blue_light, and adds PublisherPaymentsFragment on first creation only. Through
 * OnDataRetrieved the activity receives a PublisherPaymentAccount, fills six text lines from
 * string templates, and then shows the payment_account block. On a plain error the Finish
 * callbacks close the screen. On an expired token they show a dialog that cannot be cancelled; it
 * removes the stored account and opens login.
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
import android.view.View;
import android.widget.TextView;

import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentAccount;
import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.fragment.PublisherPaymentsFragment;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.OnDataRetrieved;
import com.telvavio.admin.utils.SharedPrefUtils;

import java.lang.ref.WeakReference;

/**
 * The publisher's payments screen: hosts PublisherPaymentsFragment and shows, above its table,
 * the payment account the fragment hands on.
 */
public class PublisherPaymentActivity extends AppCompatActivity implements Finish, OnDataRetrieved {

    private WeakReference<Activity> aReference;
    private SharedPrefUtils _shared;
    /**
     * Guards against opening a second token-expired dialog while one is already showing.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher_payment);
        _shared = new SharedPrefUtils(this);
        aReference = new WeakReference<>(PublisherPaymentActivity.this);
        // The reference is read right after it is set, while this activity is running, so act is
        // this activity.
        Activity act = aReference.get();
        LanguageHelper.changeLanguageLocale(act, _shared.getLanguageSelectedLocale());

        //*-*-*- SUPPORT ACTION BAR
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.MENU_PU_PAYMENTS);
        // The tint is set only here; unlike the advertiser payments screen, the fragment is given
        // no colour.
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.google_blue_light)));

        // After recreation the fragment manager restores the payments fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.fragment, new PublisherPaymentsFragment());
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returning false for every item leaves it unconsumed, so fragment handlers still see it.
        return false;
    }

    @Override
    public void onPublisherPaymentAccountDataRetrieved(PublisherPaymentAccount ppa) {
        // A null account leaves every view untouched, and the block keeps whatever visibility it
        // had.
        if (ppa == null) {
            return;
        }
        // Stays empty when the account has no next payment date or that date has no text, so that
        // line then shows its template with an empty value.
        String nextPaymentDate = "";
        if (ppa.getNextPaymentDate() != null && ppa.getNextPaymentDate().getDate() != null) {
            // Parses the date text with the pattern yyyy-MM-dd HH:mm:ss and keeps only the
            // yyyy-MM-dd part, so the time of day is dropped.
            nextPaymentDate = DateHelper.getDateFormatted(ppa.getNextPaymentDate().getDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        }
        ((TextView) findViewById(R.id.account_status)).setText(getString(R.string.payment_account_status, ppa.getAccountStatus()));
        ((TextView) findViewById(R.id.payment_terms)).setText(getString(R.string.payment_account_terms, ppa.getPaymentTerms()));
        ((TextView) findViewById(R.id.next_amount_due)).setText(getString(R.string.payment_account_next_amount_due, ppa.getNextAmountDue()));
        ((TextView) findViewById(R.id.total_amount_due)).setText(getString(R.string.payment_account_total_amount_due, ppa.getTotalAmountDue()));
        ((TextView) findViewById(R.id.minimum_payout)).setText(getString(R.string.payment_account_minimum_payout, ppa.getMinimumPayout()));
        ((TextView) findViewById(R.id.next_payment_date)).setText(getString(R.string.payment_account_next_payment_date, nextPaymentDate));
        // Made visible only after all six fields hold this account's values.
        findViewById(R.id.payment_account).setVisibility(View.VISIBLE);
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
                            // Deletes the stored account that matches the user name saved in
                            // shared preferences, before the login screen opens.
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
