/*
 * Shows a login dialog that checks the username and password fields are non-empty, then sends them
 * with the stored push token to the SDK's login call. On success it saves the session token, type
 * and expiry to shared preferences and the account to the local database, then asks the host
 * activity to reload accounts and close the dialog. The host activity must implement both listener
 * interfaces, which onAttach checks. Credentials passed to newInstance prefill the fields and
 * start a login as soon as the view exists.
 */
package com.telvavio.admin.dialogfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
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
import com.telvavio.admin.interfaces.Dissmiss;
import com.telvavio.admin.interfaces.MultiLogin;
import com.telvavio.admin.utils.FcmSharedPrefUtils;
import com.telvavio.admin.utils.SharedPrefUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class LoginMultiDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Keys under which newInstance stores the credentials in the argument bundle; onCreate reads
     * them back with the same keys.
     */
    private static final String ARG_NAME = "Name";
    private static final String ARG_PASSWORD = "Password";

    /**
     * Stays null when no name argument was given, so onViewCreated skips the prefill and waits for
     * a button press.
     */
    private String name = null;
    private String initialPassword = null;

    private Button loginButton;
    private EditText usernameEditText, passwordEditText;
    private ProgressBar progressBar;
    private SharedPrefUtils sharedPrefUtils;
    /**
     * Kept as fields so the success callback can read the entered text after the request returns;
     * they are the fields' live Editable objects, not copies.
     */
    private Editable username, password;

    private Dissmiss dismissListener;
    private MultiLogin multiLoginListener;

    /**
     * Passing values through arguments rather than constructor parameters lets them survive when
     * the system re-creates the fragment.
     */
    public static LoginMultiDialogFragment newInstance(String name, String password) {
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putString(ARG_PASSWORD, password);
        LoginMultiDialogFragment f = new LoginMultiDialogFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * The system re-creates fragments through this public no-argument constructor.
     */
    public LoginMultiDialogFragment()
    {}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Each cast throws if the host activity lacks that interface, so a wrong host fails at
            // attach time, not at login.
            dismissListener = (Dissmiss  ) getActivity();
            multiLoginListener = (MultiLogin) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Launch");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle args =  getArguments();
        if (args != null) {
            name = args.getString(ARG_NAME);
            // Bundle.get returns Object, hence the cast; a missing key yields null.
            initialPassword = (String) args.get(ARG_PASSWORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dial_frg_login_multi,container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sharedPrefUtils = new SharedPrefUtils(getActivity());

        loginButton = (Button)view.findViewById(R.id.bt_login);
        usernameEditText = (EditText) view.findViewById(R.id.edt_username);
        passwordEditText = (EditText) view.findViewById(R.id.edt_mail);

        progressBar = (ProgressBar)view.findViewById(R.id.prg_bar_login);

        // prefilled credentials trigger an immediate login
        if( name != null) {
            usernameEditText.setText(name);
            passwordEditText.setText(initialPassword);
            // A name with a null password still reaches the check: setText(null) leaves the field
            // empty, so the password field gets the error and no request is sent.
            logg();
        }

        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id)
        {
            case R.id.bt_login:
                logg();
                break;
            default:
                break;

        }
    }

    private void logg()
    {
        username = usernameEditText.getText();
        password = passwordEditText.getText();

        // isEmpty is true for null or zero length, so whitespace-only input passes. Only the first
        // empty field is flagged: with both empty, just the username shows an error.
        if(TextUtils.isEmpty(username)) {
            usernameEditText.setError(getString(R.string.error_here));
        }
        else if(TextUtils.isEmpty(password)) {
            passwordEditText.setError(getString(R.string.error_here));
        }
        else
        {
            // Hiding the button while the spinner shows means no second request can start until
            // onError restores it.
            progressBar.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);

            FcmSharedPrefUtils fcmSharedPrefUtils = new FcmSharedPrefUtils(getActivity());
            String installationId = fcmSharedPrefUtils.getFcmToken();

            CyrevikSDK.login(username.toString(), password.toString(), installationId, TelvavioAdminApplication.callingApp, new ResponseObserver() {
                @Override
                public void onError(VolleyError volleyError) {
                    progressBar.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    // The response can arrive after the dialog has been detached; the check keeps
                    // getActivity and getString from running without an activity.
                    if (LoginMultiDialogFragment.this.isAdded() && LoginMultiDialogFragment.this.getActivity() != null) {

                        Crouton.makeText(getActivity(),getString(R.string.wrong_username_or_password), Style.ALERT).show();
                    }
                }

                @Override
                public void onSuccess(Login login) {

                    // The expiry is stored twice, raw here and as a formatted date string below.
                    sharedPrefUtils.setSharedUser(username.toString(), login.getToken(),login.getType(),login.getExpires_in());


                    String expiresInDate = DateHelper.dateObjectToDateString(login.getExpires_in());
                    sharedPrefUtils.setUserExpireInDate(expiresInDate);


                    DatabaseActionAccount db = new DatabaseActionAccount();
                    // The password is saved alongside the token, and loadAccount is called only
                    // after this insert so the reload sees the new account.
                    db.addOAccount(username.toString(), password.toString(),"", login.getToken(),login.getExpires_in());
                    multiLoginListener.loadAccount();
                    // The tag string tells the host which dialog to close; closing is left to the
                    // activity.
                    dismissListener.dissmissWindows("multi_login_dialog_fragment");
                }
            });
        }
    }

}
