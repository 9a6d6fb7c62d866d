/*
 * Registers a new user through the SDK from a sign-up form. onViewCreated fills the service
 * spinner locally and then requests the country list. Only when that list arrives are the country
 * spinner filled, the sign-up button given its click listener and the form card shown. The
 * spinners' listeners keep the chosen values in refCountry and refService. verification checks
 * these along with the text fields, stopping at the first missing or mismatched entry, before
 * calling createUser. Field errors in the server's error body are set on the matching inputs, and
 * a success shows a dialog whose button goes back.
 */
package com.telvavio.admin.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.filter.FilterCountry;
import com.cyrevik.exadssdk.model.login.ForgotPassword;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.R;
import com.telvavio.admin.interfaces.Finish;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class CreateUserFragment extends Fragment {
    /**
     * Argument key for the URL passed to newInstance; the value is read into _url and added to the
     * analytics screen name.
     */
    private static final String FRAGMENT_URL = "fragment-url";
    private Finish _delegateFinish;
    private ProgressBar progressBar;
    /**
     * Card holding the form; made visible once the country list has loaded.
     */
    private CardView linearLayout1;
    private String _url;
    private Button sign_up;
    private Spinner country, spinner_what_service_doing;
    private EditText edt_username, edt_password, edt_conf_password, edt_company_name
            , edt_first_name, edt_last_name, email, phone_number, comment_additional, icq_skype
    ;
    private ProgressBar prg_bar_login;
    private AlertDialog alertDialog;
    /**
     * ISO3 code of the selected country, or null while the placeholder at position 0 is selected;
     * verification rejects null.
     */
    private String refCountry = null;
    /**
     * Number of the selected service: 0 for the placeholder, 1 or 2 for the two real choices;
     * verification rejects 0.
     */
    private Integer refService = 0;
    private boolean getcountry;

    public CreateUserFragment() {
        // Required empty public constructor
    }

    public static CreateUserFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT_URL, url);
        CreateUserFragment fragment = new CreateUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The hosting activity must implement Finish, or attaching fails here; a failed
            // country load is reported through this delegate.
            _delegateFinish = (Finish)getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement SelectInTab or Finish");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args=getArguments();
        if(args!=null)
        {
            // _url stays null when the fragment was created without arguments.
            _url=args.getString(FRAGMENT_URL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frg_create_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearLayout1 = (CardView) view.findViewById(R.id.linearLayout1);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        edt_username = (EditText) view.findViewById(R.id.edt_username);
        edt_password = (EditText) view.findViewById(R.id.edt_password);
        edt_conf_password = (EditText) view.findViewById(R.id.edt_conf_password);
        edt_company_name = (EditText) view.findViewById(R.id.edt_company_name);
        edt_first_name = (EditText) view.findViewById(R.id.edt_first_name);
        edt_last_name = (EditText) view.findViewById(R.id.edt_last_name);
        country = (Spinner) view.findViewById(R.id.country);
        email = (EditText) view.findViewById(R.id.email);
        phone_number = (EditText) view.findViewById(R.id.phone_number);
        icq_skype = (EditText) view.findViewById(R.id.icq_skype);
        spinner_what_service_doing = (Spinner) view.findViewById(R.id.spinner_what_service_doing);
        comment_additional = (EditText) view.findViewById(R.id.comment_additional);
        sign_up = (Button) view.findViewById(R.id.sign_up);
        prg_bar_login = (ProgressBar) view.findViewById(R.id.prg_bar_login);

        // The service spinner is filled synchronously; the country call answers later and reveals
        // the form only then.
        chooseMode();
        chooseCountry();

        Tracker t = ((TelvavioAdminApplication)getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
        // The screen name is the class name, a space, then the URL argument.
        t.setScreenName(getClass().getName() + " "+_url);
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Checks inputs in a fixed order and stops at the first failure, so one problem is flagged per
     * tap. The eight text fields must be non-empty, then a country and a service must be chosen,
     * and last the two passwords must match. Empty text fields get an inline error, while a
     * missing country or service shows a Crouton.
     */
    private void verification(){
        if(TextUtils.isEmpty(edt_username.getText())){
            edt_username.setError(getString(R.string.username_required));
        } else if(TextUtils.isEmpty(edt_password.getText())){
            edt_password.setError(getString(R.string.password_required));
        } else if(TextUtils.isEmpty(edt_conf_password.getText())){
            edt_conf_password.setError(getString(R.string.confirm_required));
        } else if(TextUtils.isEmpty(edt_company_name.getText())){
            edt_company_name.setError(getString(R.string.cu_compagnyname));
        } else if(TextUtils.isEmpty(edt_first_name.getText())){
            edt_first_name.setError(getString(R.string.first_name_required));
        } else if(TextUtils.isEmpty(edt_last_name.getText())){
            edt_last_name.setError(getString(R.string.last_name_required));
        } else if(TextUtils.isEmpty(email.getText())){
            email.setError(getString(R.string.email_required));
        } else if(TextUtils.isEmpty(phone_number.getText())){
            phone_number.setError(getString(R.string.phone_number_required));
        } else if(TextUtils.equals(refCountry, null)){
            Crouton.makeText(getActivity(), R.string.country_required, Style.ALERT).show();
        } else if(refService == 0){
            Crouton.makeText(getActivity(), R.string.choose_a_service, Style.INFO).show();
        }else if(!TextUtils.equals(""+edt_password.getText(),""+edt_conf_password.getText())) {
            edt_conf_password.setError(getString(R.string.cu_confirmpassword));
        }
        else{
            // Hides the button while the request runs; each callback restores it when the fragment
            // is still added.
            prg_bar_login.setVisibility(View.VISIBLE);
            sign_up.setVisibility(View.GONE);

            // Every value is sent as a string: the country as its ISO3 code and the service as its
            // number, e.g. "1" for the first real choice.
            CyrevikSDK.createUser("" + edt_username.getText(), "" + edt_password.getText()
                    , "" + edt_company_name.getText(), "" + edt_first_name.getText(),
                    "" + edt_last_name.getText(), "" + email.getText()
                    , "" + phone_number.getText(), "" + refCountry,
                   ""+refService, "" + icq_skype.getText(),
                    ""+comment_additional.getText()
                    , new ResponseObserver() {
                        @Override
                        public void onError(VolleyError volleyError) {
                            // The user may have left the form while the request was in flight.
                            if (!isAdded()) {
                                return;
                            }
                            // No response body (e.g. timeout or no connection)
                            if (volleyError == null || volleyError.networkResponse == null) {
                                Crouton.makeText(getActivity(),R.string.error, Style.ALERT).show();
                                prg_bar_login.setVisibility(View.GONE);
                                sign_up.setVisibility(View.VISIBLE);
                                return;
                            }
                            try {
                                // The error body is decoded as UTF-8 and parsed into the same
                                // ForgotPassword model the success path receives, which carries a
                                // message and per-field error arrays.
                                String  newstring = new String(volleyError.networkResponse.data, "UTF-8");
                               Gson gson = new GsonBuilder().create();

                                //Marshalling into ForgotPassword object
                              ForgotPassword forgot=gson.fromJson(newstring,ForgotPassword.class);
                                // An empty body parses to null: shown as a body that is not JSON.
                                if (forgot == null) {
                                    throw new JsonSyntaxException("empty error body");
                                }

                                // Only the first message of each non-empty field array is shown;
                                // fields absent from the response keep their current state.
                                if(forgot.getErrors()!=null){

                                    if((forgot.getErrors().getUsername()!=null) && (forgot.getErrors().getUsername().length!=0)){
                                        edt_username.setError(forgot.getErrors().getUsername()[0]);
                                    }
                                    if((forgot.getErrors().getPassword()!=null)&&(forgot.getErrors().getPassword().length!=0)){
                                        edt_password.setError(forgot.getErrors().getPassword()[0]);

                                        // A password error also clears the confirmation field, so
                                        // both are typed again.
                                        edt_conf_password.setText("");
                                    }
                                    if((forgot.getErrors().getEmail()!=null)&&(forgot.getErrors().getEmail().length!=0)){
                                        email.setError(forgot.getErrors().getEmail()[0]);
                                    }
                                    if((forgot.getErrors().getPhone()!=null)&&(forgot.getErrors().getPhone().length!=0)){
                                        phone_number.setError(forgot.getErrors().getPhone()[0]);
                                    }
                                    if((forgot.getErrors().getFirstname()!=null)&&(forgot.getErrors().getFirstname().length!=0)){
                                        edt_first_name.setError(forgot.getErrors().getFirstname()[0]);
                                    }
                                    if((forgot.getErrors().getLastname()!=null)&&(forgot.getErrors().getLastname().length!=0)){
                                        edt_last_name.setError(forgot.getErrors().getLastname()[0]);
                                    }
                                    if((forgot.getErrors().getCompany_name()!=null)&&(forgot.getErrors().getCompany_name().length!=0)){
                                        edt_company_name.setError(forgot.getErrors().getCompany_name()[0]);
                                    }
                                }
                                    // The general message is shown whether or not any field errors
                                    // were present.
                                    Crouton.makeText(getActivity(), forgot.getMessage(), Style.ALERT).show();
                            } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                                e.printStackTrace();
                                // A body that cannot be decoded or parsed shows the generic error
                                // text instead of field errors.
                                Crouton.makeText(getActivity(),R.string.error, Style.ALERT).show();
                            }
                            // Reached after both a parsed body and a parse failure, so the button
                            // comes back in either case.
                            prg_bar_login.setVisibility(View.GONE);
                             sign_up.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onSuccess(ForgotPassword forgotPassword) {
                            // The answer is ignored once the fragment is detached, as in onError.
                            if (!isAdded()) {
                                return;
                            }
                            // The success dialog appears while the form stays behind it; its OK
                            // button leaves the screen.
                            showdialogSuccess();
                            prg_bar_login.setVisibility(View.GONE);
                            sign_up.setVisibility(View.VISIBLE);

                        }
                    });
        }
    }

    /**********************************************************/
    /************* Request/Receive infos from API *************/
    /**********************************************************/
    private void chooseCountry(){
        CyrevikSDK.filterGetCountry(
                true, new ResponseObserver() {
            @Override
            public void onError(VolleyError volleyError) {

                // A failed country load is reported to the hosting activity; the form stays hidden
                // because only the success path reveals it.
                _delegateFinish.finishedError();
            }

            @Override
            public void onSuccess(FilterCountry[] filterCountries) {

                if (isAdded()) {
                    List<String> country_name = new ArrayList<String>();
                    final List<String> country_value = new ArrayList<String>();

                    // Both lists are filled in the same order, so a spinner position indexes the
                    // matching ISO3 code. Position 0 is the placeholder with a null value, and
                    // country i sits at position i+1; e.g. the second country returned is at
                    // position 2.
                    country_name.add(getString(R.string.country_required_sign));
                    country_value.add(null);

                    for (int i = 0; i < filterCountries.length; i++) {
                        country_name.add(filterCountries[i].getName());
                        country_value.add(filterCountries[i].getIso3());
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity()
                            ,android.R.layout.simple_spinner_item
                            , country_name);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    country.setAdapter(adapter);
                    country.setSelection(0);
                    country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Choosing the placeholder again sets refCountry back to null, so
                            // verification asks for a country.
                            refCountry = country_value.get(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // The click listener is attached only here, after the countries are in, so
                    // verification never runs before the country spinner is filled.
                    sign_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            verification();
                        }
                    });

                    // Swaps the loading spinner for the form and puts the cursor in the first
                    // field.
                    progressBar.setVisibility(View.GONE);
                    linearLayout1.setVisibility(View.VISIBLE);
                    edt_username.requestFocus();
                }

            }
        });

    }

    /**
     * Fills the service spinner with a placeholder and two fixed choices. service_value maps each
     * position to the number later sent as the service, e.g. position 2 to 2, and position 0 to 0,
     * which verification treats as no choice.
     */
    private void chooseMode(){

        List<String> service = new ArrayList<String>();

            service.add(getString(R.string.whatService));
            service.add("Advertiser");
            service.add("Publisher");

        final List<Integer> service_value = new ArrayList<Integer>();

            service_value.add(0);
            service_value.add(1);
            service_value.add(2);
        if (isAdded()) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity()
                ,android.R.layout.simple_spinner_item
                , service);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_what_service_doing.setAdapter(adapter);
        spinner_what_service_doing.setSelection(0);
        spinner_what_service_doing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Lists are index-aligned, so the position maps straight to its service number.
                refService = service_value.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        }
    }
    /**
     * Builds a new dialog only when none is on screen, so a repeated success callback does not
     * stack dialogs.
     */
    private void showdialogSuccess(){

        if(alertDialog == null || !alertDialog.isShowing()){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

            alertDialogBuilder.setTitle(R.string.create_user_successful);
            alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    alertDialog.dismiss();
                    // OK dismisses the dialog, then runs the activity's back action.
                    getActivity().onBackPressed();
                }
            });
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }
}
