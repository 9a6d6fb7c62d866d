/*
 * Logs in by POSTing a JSON body of credentials and device identifiers, then passes the parsed
 * Login reply to the observer. The body is assembled by getBody from final copies of the arguments
 * when the queue sends the request. Failures go through the inherited error listener.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.login.Login;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public class ActionLogin extends Action {

	public void login(String login, String password, String installationId,
			String uid) {
		final String f_login = login;
		final String f_password = password;
		final String f_installationId = installationId;
		final String f_uid = uid;

		StringRequest stringObjRequest = new StringRequest(Request.Method.POST,
				URLHelper.POST_LOGIN, createMyReqSuccessStringListener(),
				createMyReqErrorListener()) {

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
				// A fixed value, sent as a JSON number rather than a string, in every login body.
				final int platformId = 1;

				JsonObject j = new JsonObject();

				// The keys differ from the parameter names: login goes out as "username" and
				// installationId as "installationid".
				j.addProperty("username", f_login);
				j.addProperty("password", f_password);
				j.addProperty("uid", f_uid);
				j.addProperty("installationid", f_installationId);
				j.addProperty("platformid", platformId);

				return j.toString().getBytes();
			}
		};

		// The tag lets the queue cancel pending login requests as a group.
		stringObjRequest.setTag("login");
		// Adding String request to request queue
		CyrevikSDK.requestQueue.add(stringObjRequest);
	}

	@Override
	protected Response.Listener<String> createMyReqSuccessStringListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {

				// Create a Gson with the gson builder
				Gson gson = new GsonBuilder().create();

				// Gson gives null for an empty body, so an empty reply reaches no observer.
				Login objReply = gson.fromJson(response.toString(), Login.class);
				if (objReply != null && mObserver != null)
					mObserver.onSuccess(objReply);

			}
		};
	}

}
