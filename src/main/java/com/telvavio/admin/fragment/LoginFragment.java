/*
 * Runs the sign-in screen: the user types a username and password, or a retained pair is restored
 * from SharedPrefUtils and submitted automatically. logg checks both fields, swaps the button for
 * a progress bar, and sends the credentials and the FCM token through CyrevikSDK.login. On success
 * it saves the session, keeps or clears the retained pair according to the checkbox, and records
 * an account database row before calling the host's GoToLogin.goTo. On error the button returns
 * and an alert is shown. The host must also implement LaunchLogin, which handles the
 * account-creation and password-reset buttons.
 */
package com.telvavio.admin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.model.login.Login;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.helper.NoInternetConnectionDialog;
import com.telvavio.admin.interfaces.GoToLogin;
import com.telvavio.admin.interfaces.LaunchLogin;
import com.telvavio.admin.utils.ConnectionUtils;
import com.telvavio.admin.utils.FcmSharedPrefUtils;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.lang.reflect.Field;

public class LoginFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Button _loginButton;
    private EditText _usernameEdit;
    private EditText _passwordEdit;
    private ProgressBar _progressBar;
    private GoToLogin _delegateGoTo;
    private LaunchLogin _delegateLaunchLogin;
    /**
     * Filled from the fields when a login is sent, and read back in the success callback so the
     * stored credentials are the ones that were submitted.
     */
    private Editable username,password;
    /**
     * Changed only by the checkbox listener. On success it decides whether the credentials are
     * stored for the next start or cleared.
     */
    private boolean retainUsername = false;
    private SharedPrefUtils _shared;

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        try{

            this._delegateGoTo = (GoToLogin) getActivity();

            this._delegateLaunchLogin = (LaunchLogin) getActivity();

        }catch(ClassCastException e){

            throw new ClassCastException(getActivity().toString() + " must implement SelectInTab or Finish");

        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.frg_login, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        this._shared = new SharedPrefUtils(getActivity());

        this._loginButton = (Button) view.findViewById(R.id.bt_login);

        Button createAccountButton = (Button) view.findViewById(R.id.bt_create_account);

        Button forgotPasswordButton = (Button) view.findViewById(R.id.bt_forgot_password);

        this._usernameEdit = (EditText) view.findViewById(R.id.edt_username);

        this._passwordEdit = (EditText) view.findViewById(R.id.edt_mail);

        CheckBox retainCheckBox = (CheckBox) view.findViewById(R.id.chbox_retain_username);

        this._progressBar = (ProgressBar)view.findViewById(R.id.prg_bar_login);

        // L'evenement du button de connexion

        this._loginButton.setOnClickListener(this);

        // L'evenement du button crate un account

        createAccountButton.setOnClickListener(this);

        // L'evenement du mot de passe oublié

        forgotPasswordButton.setOnClickListener(this);

        // l'evenement du check box

        retainCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The listener is attached before the saved state is applied below, so
            // setChecked(true) also sets retainUsername to true. In the other order a restored
            // login would clear the retained pair on success.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                retainUsername = isChecked;

            }
        });

        // si on veut retenire le username

        if(_shared.getRetainUserName()!= null){

            retainCheckBox.setChecked(true);

            this._usernameEdit.setText(_shared.getRetainUserName());

            this._passwordEdit.setText(_shared.getRetainPassword());

            if(!TextUtils.isEmpty(_shared.getRetainUserName()) || !TextUtils.isEmpty(_shared.getRetainPassword())){

                logg();
            }

        }else{

            retainCheckBox.setChecked(false);

        }

        // GOOGLE ANALYTICS

        Tracker mTracker = ((TelvavioAdminApplication) getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);

        // Screen views are reported under the fully qualified class name.
        mTracker.setScreenName(this.getClass().getName());

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    public void onResume() {

        super.onResume();

        // With nothing retained, both fields are emptied on each resume. Otherwise another
        // auto-login is tried, which returns at once while the one started in onViewCreated is
        // still in progress.
        if(TextUtils.isEmpty(_shared.getRetainUserName()) && TextUtils.isEmpty(_shared.getRetainPassword())){

            this._usernameEdit.setText("");

            this._passwordEdit.setText("");

        }else{

            logg();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private child fragment manager field to null by
            // reflection. If that field is missing or cannot be written, detaching throws a
            // RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){

            case R.id.bt_login:

                // Connectivity is checked only for a button press; the automatic logins call logg
                // directly.
                boolean hasConnection = ConnectionUtils.hasConnection(getActivity());

                if(hasConnection == false){

                    // Afficher le message No internet connection

                    NoInternetConnectionDialog noInternetConnectionDialog = new NoInternetConnectionDialog(getActivity());

                    noInternetConnectionDialog.showAlertDialog();

                }else{

                    logg();
                }

                break;

            case R.id.bt_create_account:

                if(this._delegateLaunchLogin != null){
                    this._delegateLaunchLogin.launchW();
                }

                break;

            case R.id.bt_forgot_password:
                if(this._delegateLaunchLogin != null){
                    this._delegateLaunchLogin.launchForgotPassword();
                }

                break;
        }
    }

    private void logg(){
        // A login still in flight (the auto-login of onViewCreated, met again by onResume) is not
        // sent twice.
        if(this._progressBar.getVisibility() == View.VISIBLE){
            return;
        }
        this.username = this._usernameEdit.getText();

        this.password = this._passwordEdit.getText();

        // An empty username is reported before an empty password, so at most one alert is shown
        // and nothing is sent.
        if(TextUtils.isEmpty(this.username)){

            Crouton.makeText(getActivity(), R.string.forgot_password_username_is_empty, de.keyboardsurfer.android.widget.crouton.Style.ALERT).show();

        }else if(TextUtils.isEmpty(this.password)){

            Crouton.makeText(getActivity(), R.string.forgot_password_password_is_empty, de.keyboardsurfer.android.widget.crouton.Style.ALERT).show();

        }else{

            // Hiding the button blocks a second press, and the visible progress bar is the state
            // the guard above tests; both callbacks restore it.
            this._progressBar.setVisibility(View.VISIBLE);

            this._loginButton.setVisibility(View.GONE);

            // recuperation du FcmToken

            FcmSharedPrefUtils pref = new FcmSharedPrefUtils(getActivity());

            String installationId = pref.getFcmToken();

            CyrevikSDK.login(this.username.toString(), this.password.toString(), installationId, TelvavioAdminApplication.callingApp, new ResponseObserver() {
                @Override
                public void onError(VolleyError _error) {

                    // Reset before the attachment check, so the guard in logg is released even
                    // when no alert can be shown.
                    _progressBar.setVisibility(View.GONE);

                    _loginButton.setVisibility(View.VISIBLE);

                    if (isAdded() && getActivity() != null) {

                    Crouton.makeText(getActivity(), getActivity().getString(R.string.wrong_username_or_password), de.keyboardsurfer.android.widget.crouton.Style.ALERT).show();
                    }
                }

                @Override
                public void onSuccess(Login _login) {

                    // The session is saved first under the submitted username, with the token, its
                    // type and the expiry from the response.
                    _shared.setSharedUser(username.toString(), _login.getToken(), _login.getType(), _login.getExpires_in());

                    if(retainUsername){

                        _shared.setRetainUserName(username.toString());

                        _shared.setRetainPassword(password.toString());

                    }else{

                        // Passing null for both clears any pair retained earlier when the box is
                        // unchecked.
                        _shared.setRetainUserName(null);

                        _shared.setRetainPassword(null);
                    }

                    // The expiry is also saved as a string made by DateHelper, alongside the value
                    // already given to setSharedUser.
                    String expires_in = DateHelper.dateObjectToDateString(_login.getExpires_in());

                    _shared.setUserExpireInDate(expires_in);

                    DatabaseActionAccount db = new DatabaseActionAccount();

                    // Each successful login records an account row holding the password, an empty
                    // third value, the token and the expiry. These rows are what the side menu's
                    // account list reads through getAllAccount.
                    db.addOAccount(username.toString(), password.toString(), "", _login.getToken(), _login.getExpires_in());

                    if (_delegateGoTo != null) {
                        // goTo runs before the progress bar is hidden, so the guard in logg stays
                        // closed until the host has been told to move on.
                        _delegateGoTo.goTo();
                    }

                    _progressBar.setVisibility(View.GONE);

                    _loginButton.setVisibility(View.VISIBLE);

                }

            });
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The selected position itself is stored as the mode.
        this._shared.setMODE(position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Shows the email_credential_exist text as an info crouton, and only while the fragment is
     * attached.
     */
    public void emailsent(){
        if (isAdded() && getActivity() != null) {

            Crouton.makeText(getActivity(), getActivity().getString(R.string.email_credential_exist), Style.INFO).show();
        }
    }
}
