/*
 * Lists a publisher's payments in a table and hands the payment account details to the host
 * activity. Each time the view is created, the views are bound. The payments then come from the
 * array saved in onSaveInstanceState or from paymentPostReq, which renews an expired token if
 * needed and sends a payments request and a payment-account request that share one observer.
 * Received payments are kept in bpublisherPayment so they survive recreation, and
 * showPublisherPaymentInfo shows them by building rows with constructTable. The account response
 * is forwarded through OnDataRetrieved, and token failures go through Finish.
 */
package com.telvavio.admin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentAccount;
import com.cyrevik.exadssdk.model.payment.PublisherPaymentData;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.TelvavioAdminApplication;
import com.telvavio.admin.TelvavioApiToken;
import com.telvavio.admin.R;
import com.telvavio.admin.interfaces.Finish;
import com.telvavio.admin.interfaces.OnDataRetrieved;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.telvavio.admin.view.MyRowTablePubPayment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Arrays;

public class PublisherPaymentsFragment extends Fragment implements View.OnClickListener {
	// ///////////////////////////////////////////////////////////////
	// VARIABLES GLOBALES
	// ///////////////////////////////////////////////////////////////
	private LinearLayout _container;
	private SharedPrefUtils _shared;
	/**
	 * Host activity callbacks, both cast in onAttach.
	 */
	private Finish _delegateFinish;
	private ProgressBar _progressbar;
	private TextView _tv_data_received;
	private TableLayout _tablelayout;

	/**
	 * The last payments received, saved under "requestCallPublisherPayment"; null until the first
	 * response.
	 */
	private PublisherPaymentData[] bpublisherPayment;

	// Interfaces
	private OnDataRetrieved onDataRetrieved;

	private LayoutInflater inflater;

	// ===============================================================
	// Interface
	// ===============================================================

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// Fails fast when the host lacks either interface, since the callbacks below call
			// both.
			_delegateFinish = (Finish) getActivity();
			onDataRetrieved = (OnDataRetrieved) getActivity();
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString()
					+ " must implement SelectInTab or Finish");
		}
	}

	// ===============================================================
	// Override methods
	// ===============================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frg_publisher_payments, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are rebound on every creation, so a restored instance can redraw from the saved
		// array.
		_shared = new SharedPrefUtils(getActivity());
		_progressbar = (ProgressBar) view.findViewById(R.id.progressBar);
		_tv_data_received = (TextView) view.findViewById(R.id.tv_received_data);
		_container = (LinearLayout) view.findViewById(R.id.container);
		_tablelayout= (TableLayout) view.findViewById(R.id.tablelayout);
		// Null when there is no saved state, or when it was saved before the payments arrived:
		// they are then requested.
		Parcelable[] saved = savedInstanceState == null ? null : savedInstanceState
				.getParcelableArray("requestCallPublisherPayment");
		if (saved == null) {
			
			// query publisherGetPayments info
			paymentPostReq();
		} else {
			// Read back from a parcel it is a plain Parcelable[], so it is copied into the
			// payment array type.
			bpublisherPayment = Arrays.copyOf(saved, saved.length, PublisherPaymentData[].class);
			showPublisherPaymentInfo(bpublisherPayment);
		}

		// The screen view is reported on every view creation, restored ones included.
		Tracker t = ((TelvavioAdminApplication) this.getActivity().getApplication()).getTracker(TelvavioAdminApplication.TrackerName.APP_TRACKER);
		t.setScreenName(this.getClass().getName());	
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the current array, which is null if no payments response has arrived yet.
		outState.putParcelableArray("requestCallPublisherPayment",
				bpublisherPayment);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tablePublisherPayment: {
		}

		default:
			break;
		}
	}

	// ===============================================================
	// Methods
	// ===============================================================
	/**
	 * Function pour obtenir les infos publisherGetPayments (paymentsPost)
	 */
	private void paymentPostReq() {
		// Initialize the response observer
		ResponseObserver observer = new ResponseObserver() {
			@Override
			public void onError(VolleyError volleyError) {
				// The observer is shared, so a failure of either the payments or the account
				// request ends loading with the no-data message; the host activity is not
				// notified.
				_progressbar.setVisibility(View.GONE);
				_tv_data_received.setText(R.string.no_data_found);
			}

			@Override
			public void onSuccess(PublisherPaymentData[] publisherPayment) {
				// Stored before display, so onSaveInstanceState can save it even when the fragment
				// is no longer attached.
				bpublisherPayment = publisherPayment;
				showPublisherPaymentInfo(publisherPayment);
			}

			@Override
			public void onSuccess(PublisherPaymentAccount ppa) {
				// Account details are not shown here; the activity receives them.
				onDataRetrieved.onPublisherPaymentAccountDataRetrieved(ppa);
			}
		};

        TelvavioApiToken telvavioApiToken = new TelvavioApiToken(getContext(), _shared);
        boolean isTokenExpired = telvavioApiToken.isTokenExpired();
        // An expired token is renewed by logging in again with the retained credentials, and both
        // requests are then sent from the login success callback.
        if(isTokenExpired){
            TelvavioApiToken refreshTokenRequest = new TelvavioApiToken(getContext(), _shared){
                @Override
                public void onResponseCustom(String response) {
                    super.onResponseCustom(response);
                    // The boolean passed to publisherGetPayment is true on both paths.
                    CyrevikSDK.publisherGetPayment(_shared.getTokenType(),_shared.getUserToken(),true,observer);
                    CyrevikSDK.publisherGetPaymentAccount(_shared.getTokenType(),_shared.getUserToken(),observer);
                }

                @Override
                public void onErrorResponseCustom(VolleyError error) {
                    super.onErrorResponseCustom(error);
                    // A 401 on the login reports an expired token; any other failure, or a null
                    // error, is reported as a general error.
                    if(error != null && error.networkResponse != null && error.networkResponse.statusCode == 401){
						_delegateFinish.finishedErrorTokenExpired();
                    }
                    else{
						_delegateFinish.finishedError();
                    }
                }
            };
            StringRequest loginRequest = null;
            // Without both retained credentials no login request is built, and the host is told
            // the token expired.
            if(_shared.getRetainUserName() != null && _shared.getRetainPassword() != null){
                loginRequest = refreshTokenRequest.createLoginRequest();
            }
            if(loginRequest != null){
                CyrevikSDK.requestQueue.add(loginRequest);
            }
            else{
				_delegateFinish.finishedErrorTokenExpired();
            }
        }
        else{
			CyrevikSDK.publisherGetPayment(_shared.getTokenType(),_shared.getUserToken(), true, observer);
			CyrevikSDK.publisherGetPaymentAccount(_shared.getTokenType(),_shared.getUserToken(),observer);
        }
	}

	/**
	 * Si la liste des paiements n'est pas vide, l'affiche dans le tableau,
	 * sinon inscrire no data found
	 * 
	 * @param publisherPayment
	 */
	private void showPublisherPaymentInfo(PublisherPaymentData[] publisherPayment) {
		// Answers that arrive after detachment change nothing on screen, although onSuccess has
		// already stored the data.
		if(isAdded()){
			// For a null or empty array, the progress bar is hidden and the waiting text is
			// replaced by the no-data message, which stays visible.
			if (publisherPayment != null && publisherPayment.length > 0) {
				constructTable(publisherPayment);
				_progressbar.setVisibility(View.GONE);
				_tv_data_received.setVisibility(View.GONE);
			} else {
				_progressbar.setVisibility(View.GONE);
				_tv_data_received.setText(R.string.no_data_found);
			}	
		}
	}
	
    /**
     * The parameter hides the field of the same name, and the rows are built from the argument.
     */
    private void constructTable(final PublisherPaymentData[] bpublisherPayment) {
    	if (bpublisherPayment != null && bpublisherPayment.length > 0){		
    		MyRowTablePubPayment rowtitle=new MyRowTablePubPayment(getActivity());
    		rowtitle.init();
    		// Header row first, then one row per payment with its index. The table is emptied
    		// first: a request still in flight when the screen was recreated answers too.
    		_tablelayout.removeAllViews();
    		_tablelayout.addView(rowtitle.setFirstLine());
    		// Each row gets the payment's zero-based position; e.g. the third payment is passed k
    		// = 2.
    		for (int k = 0; k <bpublisherPayment.length; k++) {
				MyRowTablePubPayment my=new MyRowTablePubPayment(getActivity());
				my.init();
				_tablelayout.addView(my.setText(bpublisherPayment[k],k));
			}
			
		}

    }
}
