/*
 * Keeps the API session alive by logging in again with the username and password retained in
 * SharedPrefUtils. Expiry is judged by comparing the current date string with the stored expire-in
 * date. refreshToken runs that check and, when the token has expired, logs in through
 * CyrevikSDK.login. createLoginRequest builds an equivalent Volley POST, which the caller must add
 * to a queue. Both success paths store the new token, type, expiry and date in shared preferences
 * and add an account row to the database. When the context or preferences are null, each method
 * does nothing or returns a default.
 */
package com.telvavio.admin;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.model.login.Login;
import com.cyrevik.exadssdk.tools.ResponseObserver;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.utils.FcmSharedPrefUtils;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

/**
 * Renews the API session from the retained username and password. It can do this with the request
 * built here or through CyrevikSDK.login.
 */
public class TelvavioApiToken {
	private Context mContext = null;
	private SharedPrefUtils mShared;


	public TelvavioApiToken(Context context, SharedPrefUtils shared) {
		mContext = context;
		mShared = shared;
	}

	/**
	 * Empty hook, called at the end of every successful response to the request from
	 * createLoginRequest, after any session data has been stored. Override it to react to the
	 * response.
	 */
	public void onResponseCustom(String response){

	}

	/**
	 * Empty hook that receives every error of that request unchanged. Nothing is stored on
	 * failure.
	 */
	public void onErrorResponseCustom(VolleyError response){}

	public boolean isTokenExpired(){
		// Starts as expired, so a null context, null preferences or either date being null all
		// report an expired token.
		boolean tokenEx = true;
		if (mContext != null && mShared != null) {
			// Both strings come from DateHelper.dateObjectToDateString: 0 is passed here, and the
			// login's expires_in is passed when the date is stored. They therefore share the
			// pattern handed to tokenExpired.
			final String currentD = DateHelper.dateObjectToDateString(0);
			final String expD = mShared.getUserExpireInDate();
			if(currentD!=null && expD != null)
				tokenEx = DateHelper.tokenExpired("yyyy-MM-dd HH:mm:ss", currentD, expD);

		}
		return tokenEx;
	}

	/*
	 * ENABLE AUTO LOGIN
	 */
	protected Response.Listener<String> createMyReqSuccessStringListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new GsonBuilder().create();
				// Gson returns null for an empty body, which skips the storage below but still
				// reaches onResponseCustom. Malformed JSON throws instead.
				final Login l = gson.fromJson(response.toString(), Login.class);
				if (l != null) {
					final String username = mShared.getRetainUserName();
					final String password = mShared.getRetainPassword();
					mShared.setSharedUser(username.toString(), l.getToken(), l.getType(), l.getExpires_in());
					// The expiry is saved as a date string so that isTokenExpired and refreshToken
					// can compare it later.
					final String expiresInDate = DateHelper.dateObjectToDateString(l.getExpires_in());
					mShared.setUserExpireInDate(expiresInDate);

					// REGISTER DB ACCOUNT
					DatabaseActionAccount	db = new DatabaseActionAccount();
					// The third argument is empty here, as it is in refreshToken.
					db.addOAccount(username.toString(), password.toString(), "", l.getToken(), l.getExpires_in());
				}
				
				onResponseCustom(response);
				
				}
			};

		}
	
	protected Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				onErrorResponseCustom(error);
			}
		};
	}
	/**
	 * Builds the login request from the retained credentials.
	 * */
	public StringRequest createLoginRequest() {
		StringRequest jsObjRequest = null;
		// Returns null when the context or preferences are missing, so callers must check the
		// result before queuing it.
		if (mContext != null && mShared != null) {
		  FcmSharedPrefUtils mFcm = new FcmSharedPrefUtils(mContext);
		  // The token, credentials and uid are read once here and captured by the request, so the
		  // body carries these values even if the preferences change before it is sent.
		  final String installation = mFcm.getFcmToken();
			final String username = mShared.getRetainUserName();
			final String password = mShared.getRetainPassword();
			final String uid = TelvavioAdminApplication.callingApp;
			jsObjRequest = new StringRequest(Request.Method.POST, URLHelper.POST_LOGIN, createMyReqSuccessStringListener(),createMyReqErrorListener()) {
				@Override
				protected String getParamsEncoding() {
					return "UTF-8";
				}
				
				@Override
				public String getBodyContentType() {
					// Replaces Volley's form-encoded default so that the server reads the body as
					// JSON.
					return "application/json";
				}

				@Override
				public byte[] getBody() throws AuthFailureError {
					// Sends a five-field JSON object in which platformid is always 1.
					JsonObject j = new JsonObject();
					j.addProperty("username", username);
					j.addProperty("password", password);
					j.addProperty("uid", uid);
					j.addProperty("installationid", installation);
					j.addProperty("platformid", 1);
					return j.toString().getBytes();
				}
				
			};
		}
	 return jsObjRequest;
}


	/**Refresh token to re-login silent**/
public void refreshToken(){
	if(mContext !=null && mShared!=null){
		String instanceId = FirebaseInstanceId.getInstance().getToken();
		final String currentD = DateHelper.dateObjectToDateString(0);
		final String expD =mShared.getUserExpireInDate();
		// Unlike isTokenExpired, a missing expiry date here leads to nothing happening, rather
		// than counting as expired.
		if(currentD!=null && expD !=null){
			boolean tokenEx = DateHelper.tokenExpired("yyyy-MM-dd HH:mm:ss", currentD, expD );
			if(tokenEx){
				System.out.println("TelvavioApiToken SILENT RELOGIN");
				final String username = mShared.getRetainUserName();
				final String password = mShared.getRetainPassword();
				
				// TextUtils.isEmpty is true for both null and "", so the login runs only when both
				// retained values hold text. Otherwise only the log line below runs.
				if(!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
					final String fcmToken = instanceId;
					ResponseObserver e = new ResponseObserver(){
						@Override
						public void onError(VolleyError error) {
							if(error!=null && error.networkResponse!=null){
							}
						}
						
						@Override
						public void onSuccess(Login l) {
							if(l!=null){
														
								// Stores the same session fields as the Volley success listener,
								// so the two login paths leave identical state.
								mShared.setSharedUser(username.toString(), l.getToken(),l.getType(),l.getExpires_in());
								final String expiresInDate = DateHelper.dateObjectToDateString(l.getExpires_in());
								mShared.setUserExpireInDate(expiresInDate);
								// Store the account in the database
								DatabaseActionAccount	db = new DatabaseActionAccount();
								db.addOAccount(username.toString(), password.toString(),"",l.getToken(),l.getExpires_in());
							
							}
						}
					};

					CyrevikSDK.login(username.toString(), password.toString(), fcmToken,TelvavioAdminApplication.callingApp , e);
				}else{
					System.out.println("TelvavioApiToken Should redirect to login");
				}
			}else{
				System.out.println("TelvavioApiToken SILENT ALL OK");
			}


			}
		}
	}


}
