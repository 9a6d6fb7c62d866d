/*
 * Holds the shared request logic for fetching a named collection for an advertiser. getGetName
 * queues an authorized GET to the URL that URLHelper.get_collection builds for the collection
 * name. Subclasses supply only the success listener that parses the reply and passes it to the
 * observer held by Action.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.URLHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class ActionAdvertiserGetName extends Action{
	/**
	 * Re-declaring the method as abstract forces every subclass to supply its own parser for the
	 * collection reply.
	 */
	@Override
	protected abstract Response.Listener<String> createMyReqSuccessStringListener();

	public void getGetName(final String tokenType, final String userToken, String wichCollection) {
	    // The request has no getBody override, so only the URL and the headers define it.
	    StringRequest stringObjRequest = new StringRequest(Request.Method.GET, URLHelper.get_collection(wichCollection), createMyReqSuccessStringListener(), createMyReqErrorListener()){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> headers = new HashMap<String, String>();
				// Sends the token type and the token, separated by one space, as the Authorization
				// header.
				headers.put("Authorization", tokenType + " " +  userToken);
				return headers;
			}
			
			@Override
			protected String getParamsEncoding() {
			    return "UTF-8";
			}
			
			@Override
			public String getBodyContentType() {
			    return "application/json";
			}
		};
		// The advertiser tag lets RequestQueue.cancelAll cancel this request along with the other
		// advertiser requests.
		stringObjRequest.setTag("advertiser");
	    CyrevikSDK.requestQueue.add(stringObjRequest);
	}

}
