/*
 * Sends a password reset request as a JSON POST of username and email, and reports the reply to
 * the observer as a ForgotPassword. The body is built when the queue asks for it, from final
 * copies of the arguments. Success arrives through the listener below and failures through the
 * inherited error listener.
 */
package com.cyrevik.exadssdk.tools;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.login.ForgotPassword;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class ActionForgetPassword extends Action {

	public void forget(String username, String email) {
		final String f_username = username;
		final String f_email = email;

		StringRequest stringObjRequest = new StringRequest(Request.Method.POST,
				URLHelper.POST_FORGET_PASSWORD,
				createMyReqSuccessStringListener(), createMyReqErrorListener()) {

			@Override
			protected String getParamsEncoding() {
				return "UTF-8";
			}

			@Override
			public String getBodyContentType() {
				return "application/json";
			}

			@Override
			public byte[] getBody() throws AuthFailureError {

				// Produces an object with "username" and "email" keys taken straight from the
				// arguments.
				JsonObject j = new JsonObject();

				j.addProperty("username", f_username);
				j.addProperty("email", f_email);

				return j.toString().getBytes();
			}
		};

		// The tag lets the queue cancel this request with others tagged the same way.
		stringObjRequest.setTag("forget");
		// Adding String request to request queue
		CyrevikSDK.requestQueue.add(stringObjRequest);
	}

	@Override
	protected Response.Listener<String> createMyReqSuccessStringListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				ForgotPassword forgotPassword = null;

				// An empty reply body holds no JSON to parse, so a ForgotPassword with a fixed
				// message is built instead. That way the observer gets a success in both cases.
				if (TextUtils.equals(response, "")) {
					forgotPassword = new ForgotPassword();
					forgotPassword.setMessage("An email will be sent to your address");
				} else {
					Gson gson = new GsonBuilder().create();
					forgotPassword = gson.fromJson(response.toString(), ForgotPassword.class);
				}
				if (forgotPassword != null && mObserver != null)
					mObserver.onSuccess(forgotPassword);

			}
		};
	}

}
