/*
 * Fetches the advertiser dashboard for the span that DateHelper gives as the current day and the
 * start of that day's month, and parses the reply into PublisherStats. advertiserGetDashBoard puts
 * the date range and a day count into the URL query, adds an authorization header and a JSON body,
 * and queues a Volley GET on the shared CyrevikSDK.requestQueue. The success listener from
 * createMyReqSuccessStringListener passes the parsed stats to the observer held by Action. Errors
 * go to the listener from createMyReqErrorListener.
 */
package com.cyrevik.exadssdk.tools;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.helper.UriBuilder;
import com.cyrevik.exadssdk.model.newstatistics.PublisherStats;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActionAdvertiserGetDashBoard extends Action {
	
	private Map<String, String> getNameValuePairsParams(String from, String to){
		// A LinkedHashMap keeps insertion order, so the keys come out as date-to, date-from,
		// limit, orderBy.
		Map<String, String> params = new LinkedHashMap<String, String>();
		// If either date is null, the map holds only orderBy.
		if ((TextUtils.equals(from, null) || (TextUtils.equals(to, null)))) {
		} else {
		
		    // Both dates are parsed with the yyyy-MM-dd pattern, and the day count between them
		    // becomes the limit parameter.
		    int numberOfDays = DateHelper.getNumberOfDaysBetweenDates("yyyy-MM-dd", from, to);
		
		    params.put("date-to", to);
		    params.put("date-from", from);
		    params.put("limit", String.valueOf(numberOfDays));
		}
		    // orderBy is added on both paths, including the one where the dates are missing.
		    params.put("orderBy", "a:ddate");
	    return params;
    }
	
	public void advertiserGetDashBoard(final String tokenType, final String userToken) {

		String dateTo = DateHelper.getCurrentDay();
		String dateFrom = DateHelper.getTheFistDayOftheMonth(dateTo);
		Map<String, String> params = getNameValuePairsParams(dateFrom, dateTo);
	    
	    StringRequest stringObjRequest = new StringRequest(Request.Method.GET, URLHelper.GET_ADVERTISER_DASHBOARD + UriBuilder.buildSimpleUriFromParam(params), createMyReqSuccessStringListener(), createMyReqErrorListener()){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError
			{
				Map<String, String> headers = new HashMap<String, String>();
				// The header value is the token type, a space, and the token, so "Bearer" and
				// "abc" give "Bearer abc".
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
			
			@Override 
			public byte[] getBody() throws AuthFailureError {
			    JsonObject j = new JsonObject();			    
		    	j.addProperty("date", DateHelper.getLastMonth());
		    	JsonObject date = new JsonObject();
		    	date.addProperty("from", DateHelper.getTheFirstDayOftheCurrentMonth());	    	
		    	date.addProperty("to", DateHelper.getCurrentDay());
		    	// JsonObject keeps one value per key, so this object replaces the string stored
		    	// under date a few steps earlier, and the body carries only from and to.
		    	j.add("date", date);
		        return j.toString().getBytes();
			    
			}
		};
		// The tag groups this request with the other advertiser requests, so
		// RequestQueue.cancelAll("advertiser") cancels them together.
		stringObjRequest.setTag("advertiser");
	    CyrevikSDK.requestQueue.add(stringObjRequest);
	}
	
	@Override
	protected Response.Listener<String> createMyReqSuccessStringListener() {
	return new Response.Listener<String>() {
	        @Override
	        public void onResponse(String response) {
	            Gson gson = new GsonBuilder().create();
	            //default deserializer
	            PublisherStats dashboard = gson.fromJson(response.toString(),PublisherStats.class);
	            if(dashboard != null && mObserver != null){
	            	mObserver.onSuccess(dashboard);
	            }            
	        }
	    };
	}
}
