/*
 * Login screen that hosts a LoginFragment and serves as its callback target. It opens web pages
 * for account creation and password recovery, moves to the main screen after login, and shows
 * blocking dialogs for network and authentication errors. onCreate applies the saved language,
 * makes sure an FCM token is stored, adds the login fragment on first creation, hides the status
 * bar, and hands the launching intent to FcmPushHandler. onNewIntent does the same for intents
 * delivered to the running activity. Both error callbacks share one dialog field, so only one of
 * their dialogs shows at a time.
 */
package com.telvavio.admin.activity;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.cyrevik.exadssdk.helper.URLHelper;
import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.dialogfragment.LoginForgotPasswordDialogFragment;
import com.telvavio.admin.fragment.LoginFragment;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.Dissmiss;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.GoToLogin;
import com.telvavio.admin.interfaces.LaunchLogin;
import com.telvavio.admin.service.domain.FcmPushHandler;
import com.telvavio.admin.utils.FcmSharedPrefUtils;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;

public class LoginActivity extends FragmentActivity implements LaunchLogin, Dissmiss, GoToLogin, Finish {
    private WeakReference<Activity> aReference;
    private SharedPrefUtils _shared;
    private AlertDialog alertDialog;

    @Override
    public void launchW() {
        // Both web-page launches pass the address and a localized screen title as the "url" and
        // "title" extras.
        Intent i = new Intent(LoginActivity.this, WebViewActivity.class);
        i.putExtra("url", URLHelper.CREATE_ACCOUNT_URL);
        i.putExtra("title", getString(R.string.login_create_an_account));
        startActivity(i);
    }

    @Override
    public void dissmissWindows(String tag) {
        // Whatever fragment sits under the tag is cast to the forgot-password dialog. After it is
        // dismissed, the login fragment is told through emailsent.
        LoginForgotPasswordDialogFragment loginForgotPasswordDialogFragment = (LoginForgotPasswordDialogFragment) getSupportFragmentManager().findFragmentByTag(tag);

        if (loginForgotPasswordDialogFragment != null) {
            loginForgotPasswordDialogFragment.dismiss();
            LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("loginFragment");
            if (loginFragment != null) {
                loginFragment.emailsent();
            }
        }
    }

    @Override
    public void goTo() {
        startActivity(IntentHelper.gotoMainActivity(this));
        LoginActivity.this.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
    }

    @Override
    public void finishedError() {
        // Shown only if no dialog from either error callback is already visible.
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
            alertDialogBuilder.setTitle(R.string.network_error);
            alertDialogBuilder
                    .setMessage(R.string.unsuccessful_request)
                    .setCancelable(false);
            alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // OK dismisses the dialog and then behaves like the back key.
                    onBackPressed();

                }
            });
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }

    @Override
    public void finishedErrorTokenExpired() {
        if (alertDialog == null || !alertDialog.isShowing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LoginActivity.this);
            alertDialogBuilder.setTitle(R.string.user_auth_error);
            alertDialogBuilder
                    .setMessage(R.string.unsuccessful_request_user_auth)
                    .setCancelable(false)
                    .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Deletes the stored account of the current user, closes this screen
                            // and starts a fresh login activity.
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
    public void launchForgotPassword() {
        Intent i = new Intent(LoginActivity.this, WebViewActivity.class);
        i.putExtra("url", URLHelper.FORGOT_PASSWORD_URL);
        i.putExtra("title", getString(R.string.login_forgot_your_password));
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        _shared = new SharedPrefUtils(this);
        aReference = new WeakReference<Activity>(this);
        Activity activity = aReference.get();
        String currentSelectedLanguageLocale = _shared.getLanguageSelectedLocale();
        LanguageHelper.changeLanguageLocale(activity, currentSelectedLanguageLocale);

        FcmSharedPrefUtils fcmSharedPrefUtils = new FcmSharedPrefUtils(this);
        String regId = fcmSharedPrefUtils.getFcmToken();
        // A token is fetched from Firebase only when none has been stored yet; whatever getToken
        // returns is stored as is.
        if (regId == null) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            fcmSharedPrefUtils.setFcmToken(refreshedToken);
        }
        if (this.findViewById(R.id.fragment) != null) {
            // On recreation the fragment manager restores the existing LoginFragment, so no second
            // one is added; this early return also skips the fullscreen and push-notification
            // setup below.
            if (savedInstanceState != null) {
                return;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.fragment, new LoginFragment(), "loginFragment");
            ft.commit();
        }
        // Before Jelly Bean the window fullscreen flag hides the status bar; from Jelly Bean on,
        // system UI visibility flags do it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            hideStatusBar();
        }

        if (getSupportFragmentManager() != null && _shared != null) {
            // Lets the push handler show any notification payload carried by the launching intent.
            FcmPushHandler fcmPushHandler = new FcmPushHandler(getSupportFragmentManager(), _shared);
            fcmPushHandler.preparePushNotificationForShowing(this.getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running instance is handled here, because getIntent still
        // returns the original launching intent.
        if (getSupportFragmentManager() != null && _shared != null) {
            FcmPushHandler fcmPushHandler = new FcmPushHandler(getSupportFragmentManager(), _shared);
            fcmPushHandler.preparePushNotificationForShowing(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hideStatusBar() {
        View decorView = getWindow().getDecorView();
        //hide the status bar
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        //hide the action bar
        ActionBar actionBar = getActionBar();
        // The platform action bar can be null, for example under a theme without one, hence the
        // check.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

}
