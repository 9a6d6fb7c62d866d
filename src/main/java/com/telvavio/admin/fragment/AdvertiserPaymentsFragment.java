/*
 * Shows a table of advertiser payments fetched through the SDK, and keeps the received array in
 * the saved state so a recreated screen redraws from it instead of asking again. After the view is
 * made, onViewCreated either restores the array or calls paymentPostReq. That method checks the
 * stored token first. If the token has expired, it sends a login request built from the retained
 * user name and password, and fetches payments in that request's success callback; otherwise it
 * fetches at once. Both paths end in one observer, which stores the result and hands it to
 * showAdvertiserPaymentInfo and constructTable. Token failures are reported to the hosting
 * activity through the Finish interface.
 */
package com.telvavio.admin.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.payment.AdvertiserPaymentData;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.TelvavioApiToken;
import com.telvavio.admin.R;
import com.telvavio.admin.helper.LanguageHelper;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.telvavio.admin.view.MyRowTableAdvPayment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class AdvertiserPaymentsFragment extends Fragment implements View.OnClickListener {

    private final static String FRAGMENT_COLOR = "fragment-color";
    /**
     * Bundle key under which onSaveInstanceState stores the received payment array; onViewCreated
     * reads it back to decide whether to call the API.
     */
    private static final String SAVED_PAYMENTS = "requestCallAdvertiserPayment";
    private WeakReference<Activity> activityReference;
    private ProgressBar _progressbar;
    private TextView _tv_data_received;
    private TableLayout _tablelayout;
    /**
     * Last array received from the API, or null until a response arrives; written by the success
     * callback and saved with the instance state.
     */
    private AdvertiserPaymentData[] advertiserPayments;
    private int color = -1;
    /**
     * The color goes into the arguments bundle so it survives recreation; onCreate reads it back,
     * defaulting to -1 when absent.
     */
    public static AdvertiserPaymentsFragment newInstance(int color) {
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_COLOR, color);
        AdvertiserPaymentsFragment fragment = new AdvertiserPaymentsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Finish _delegateFinish;
    private SharedPrefUtils _shared;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting activity must implement Finish, or attaching fails here; paymentPostReq
            // reports token and login failures through this delegate.
            _delegateFinish = (Finish)getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement SelectInTab or Finish");
        }

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _shared=new SharedPrefUtils(getActivity());
        activityReference = new WeakReference<>(getActivity());
        Activity activity = activityReference.get();
        String currentSelectedLanguageLocale = _shared.getLanguageSelectedLocale();
        // Applies the locale stored in preferences to the activity before onCreateView inflates
        // the layout.
        LanguageHelper.changeLanguageLocale(activity, currentSelectedLanguageLocale);
        Bundle arg=getArguments();
        if(arg!=null){
            color=arg.getInt(FRAGMENT_COLOR,-1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_advertiser_payments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        _progressbar=(ProgressBar)view.findViewById(R.id.progressBar);
        _tv_data_received=(TextView)view.findViewById(R.id.tv_received_data);
        _tablelayout=(TableLayout) view.findViewById(R.id.tablelayout);

        // The API is called on a fresh start, and again when no response had arrived before the
        // state was saved. A saved array read back from a parcel is a plain Parcelable[], so it is
        // copied into the payment array type.
        Parcelable[] saved = savedInstanceState == null ? null : savedInstanceState.getParcelableArray(SAVED_PAYMENTS);
        if(saved == null){
            paymentPostReq();
        } else {
            advertiserPayments=Arrays.copyOf(saved, saved.length, AdvertiserPaymentData[].class);
            showAdvertiserPaymentInfo(advertiserPayments);
        }

        // Reports a screen view to the app's analytics tracker, named by this fragment's class.
        Tracker t = ((TelvavioAdminApplication)getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
        t.setScreenName(getClass().getName());
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no response has arrived yet; onViewCreated then finds no saved array
        // and requests again.
        outState.putParcelableArray(SAVED_PAYMENTS,advertiserPayments);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){

        }
    }

    /**********************************************************/
    /************* Request/Receive infos from API *************/
    /**********************************************************/
    private void paymentPostReq(){
        // Shared by both request paths below: on error it hides the spinner and shows the no-data
        // text; on success it keeps the array for onSaveInstanceState before drawing it.
        ResponseObserver observer = new ResponseObserver() {
            @Override
            public void onError(VolleyError volleyError) {
                _progressbar.setVisibility(View.GONE);
                _tv_data_received.setText(R.string.no_data_found);
            }
            @Override
            public void onSuccess(AdvertiserPaymentData[] advertiserPayment) {
                advertiserPayments =advertiserPayment;
                showAdvertiserPaymentInfo(advertiserPayment);
            }
        };

        TelvavioApiToken telvavioApiToken = new TelvavioApiToken(
                getContext(), _shared);
        boolean isTokenExpired = telvavioApiToken.isTokenExpired();

        // With an expired token, payments are fetched only after a fresh login; the payment call
        // reads the token type and token from preferences after super.onResponseCustom has handled
        // the login response.
        if (isTokenExpired) {
            TelvavioApiToken refreshTokenRequest = new TelvavioApiToken(
                    getContext(), _shared) {
                @Override
                public void onResponseCustom(String response) {
                    super.onResponseCustom(response);
                    CyrevikSDK.advertiserGetPayment(
                            _shared.getTokenType(), _shared.getUserToken(), true, observer);
                }

                @Override
                public void onErrorResponseCustom(VolleyError error) {
                    super.onErrorResponseCustom(error);
                    // A 401 from the login request is reported as an expired token; any other
                    // failure, including one without a network response, goes to the general error
                    // callback.
                    if (error != null && error.networkResponse != null
                            && error.networkResponse.statusCode == 401) {
                        _delegateFinish.finishedErrorTokenExpired();
                    } else {
                        _delegateFinish.finishedError();
                    }
                }
            };
            StringRequest loginRequest = null;
            // A login request is built only when both retained credentials are present; otherwise
            // the expired token is reported to the activity right away and no payment request is
            // sent.
            if (_shared.getRetainUserName() != null
                    && _shared.getRetainPassword() != null) {
                loginRequest = refreshTokenRequest.createLoginRequest();
            }

            if (loginRequest != null) {
                CyrevikSDK.requestQueue.add(loginRequest);
            } else {
                _delegateFinish.finishedErrorTokenExpired();
            }
        } else {
            // Token still valid: fetch directly with the stored token type and token.
            CyrevikSDK.advertiserGetPayment(_shared.getTokenType(), _shared.getUserToken(), true, observer);
        }
    }

    /**
     * Draws nothing once the fragment is detached, as the callback can arrive after the view is
     * gone. A null or empty array hides the spinner and shows the no-data text; otherwise the
     * table is built and both the spinner and the text are hidden.
     */
    private void showAdvertiserPaymentInfo(AdvertiserPaymentData[] advertiserPayment) {
        if (isAdded()) {
            if (advertiserPayment != null && advertiserPayment.length > 0) {
                constructTable(advertiserPayment);
                _progressbar.setVisibility(View.GONE);
                _tv_data_received.setVisibility(View.GONE);
            } else {
                _progressbar.setVisibility(View.GONE);
                _tv_data_received.setText(R.string.no_data_found);
            }
        }
    }

    /**
     * A header row comes first, then one row per payment with its index. The table is emptied
     * first: a request still in flight when the screen was recreated answers too.
     */
    private void constructTable(AdvertiserPaymentData[] payments) {
        if (payments != null && payments.length > 0) {
            MyRowTableAdvPayment rowtitle = new MyRowTableAdvPayment(getActivity());
            rowtitle.init();
            _tablelayout.removeAllViews();
            _tablelayout.addView(rowtitle.setFirstLine());

            for (int i = 0; i < payments.length; i++) {
                MyRowTableAdvPayment my = new MyRowTableAdvPayment(getActivity());
                my.init();
                // Each payment row gets its zero-based position, e.g. 0, 1 and 2 for three
                // payments, below the header row.
                _tablelayout.addView(my.setText(payments[i], i));
            }
        }

    }
}
