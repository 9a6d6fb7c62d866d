/*
 * Asks for a username and an email and sends a forgot-password request through CyrevikSDK. While
 * the request runs, the send button is swapped for a progress bar. Both callbacks return early if
 * the fragment is no longer added. Otherwise they restore the button, show a Crouton with the
 * server's message or a generic text, and close the dialog.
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
import com.cyrevik.exadssdk.model.login.ForgotPassword;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.UnsupportedEncodingException;

public class LoginForgotPasswordDialogFragment extends DialogFragment implements
		View.OnClickListener {

	private EditText _editTextUsername;
	private EditText _editTextEmail;
	private Button _buttonSend;
	private ProgressBar _progressBar;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onStart() {
		super.onStart();

		if (getDialog() == null)
			return;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dial_frg_login_forgot_password,
				container);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Removes the dialog's title bar.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		_buttonSend = (Button) view.findViewById(R.id.bt_login);
		_editTextUsername = (EditText) view.findViewById(R.id.edt_username);
		_editTextEmail = (EditText) view.findViewById(R.id.edt_mail);
		_progressBar = (ProgressBar) view.findViewById(R.id.prg_bar_login);
		_buttonSend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.bt_login:
			Editable username = _editTextUsername.getText();
			Editable email = _editTextEmail.getText();

			// The username is checked first, so only one field error shows at a time, and any
			// empty field stops the request.
			if (TextUtils.isEmpty(username)) {
				_editTextUsername.setError(getString(R.string.forgot_password_username_is_empty));
			} else if (TextUtils.isEmpty(email)) {
				_editTextEmail.setError(getString(R.string.forgot_password_email_is_empty));
			} else {
				forgotPasswordPostReq(username.toString(),
						email.toString());
			}

			break;

		default:
			break;
		}

	}

	private void forgotPasswordPostReq(String username, String email) {
		// With the button gone while the request runs, a second tap cannot send it again.
		_progressBar.setVisibility(View.VISIBLE);
		_buttonSend.setVisibility(View.GONE);

		CyrevikSDK.forgotPassword(username, email, new ResponseObserver() {

			@Override
			public void onSuccess(ForgotPassword s) {
				// An answer that comes after the dialog closed has nothing left to show.
				if (!isAdded())
					return;
				// A non-null server message is shown as a confirmation; otherwise a generic
				// success note is shown.
				if (s != null && s.getMessage() != null) {
					Crouton.makeText(getActivity(), s.getMessage(),
							Style.CONFIRM).show();
				} else {
					Crouton.makeText(getActivity(),
							getString(R.string.success), Style.INFO).show();
				}

				// The button is restored before the dialog closes.
				_progressBar.setVisibility(View.GONE);
				_buttonSend.setVisibility(View.VISIBLE);
				getDialog().dismiss();
			}

			@Override
			public void onError(VolleyError volleyError) {
				if (!isAdded())
					return;

				try {
					// The error body is parsed as ForgotPassword JSON to show the server's
					// message. Without a response body nothing is shown, but the dialog still
					// closes below; an empty or unreadable body, or one without a message, shows
					// the generic error.
					if (volleyError != null
							&& volleyError.networkResponse != null
							&& volleyError.networkResponse.data != null) {

						// The raw response bytes are decoded as UTF-8 before being parsed.
						String errorBody = new String(
								volleyError.networkResponse.data, "UTF-8");

						Gson gson = new GsonBuilder().create();
						// Gson returns null for an empty body, which falls through to the generic
						// error text.
						ForgotPassword forgot = gson.fromJson(errorBody,
								ForgotPassword.class);
						Crouton.makeText(getActivity(), forgot != null && forgot.getMessage() != null
								? forgot.getMessage() : getString(R.string.error), Style.ALERT).show();
					}
				} catch (UnsupportedEncodingException | JsonSyntaxException e) {
					// UTF-8 is a charset every Java platform must support; this branch runs for
					// a body that is not JSON.
					e.printStackTrace();
					Crouton.makeText(getActivity(),
							getString(R.string.error), Style.ALERT).show();
				}

				// Runs after every error, whether or not a message was shown, so a failed request
				// always closes the dialog while the fragment is still added.
				_progressBar.setVisibility(View.GONE);
				_buttonSend.setVisibility(View.VISIBLE);
				getDialog().dismiss();
			}

		});
	}
}
