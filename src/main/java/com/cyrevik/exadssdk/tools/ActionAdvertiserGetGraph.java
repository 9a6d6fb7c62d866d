/*
 * Requests advertiser statistics for drawing graphs in two ways: a monthly series covering six
 * calendar months and a daily series for one month. Each public method queues a Volley GET on
 * CyrevikSDK.requestQueue with the caller's query params, an authorization header and a JSON body
 * built by consJson. Both modes use the same listener factory. When a FiltersAdvertiserDashboard
 * is given, the parsed StatsGraph is reported to the observer together with that filter, otherwise
 * it is reported alone.
 */
package com.cyrevik.exadssdk.tools;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.helper.DateHelper;
import com.cyrevik.exadssdk.helper.URLHelper;
import com.cyrevik.exadssdk.helper.UriBuilder;
import com.cyrevik.exadssdk.model.statistics.FiltersAdvertiserDashboard;
import com.cyrevik.exadssdk.model.statistics.StatsGraph;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ActionAdvertiserGetGraph extends Action {
	
	public static final String MODE_DAILY_EVOLUTION = "Daily evolution";
	public static final String MODE_6_MONTH = "Last 6 month";

	
	/**
	 * Five months are subtracted from the current month, so the range covers six months counting
	 * both ends.
	 */
	private static final int NB_MONTH = 5;

	/**
	 * The filter is captured so the daily request can send it back with its result. A null filter
	 * selects the one-argument onSuccess.
	 */
	protected Response.Listener<String> createMyReqSuccessStringListener(final FiltersAdvertiserDashboard filter) {
		return new Response.Listener<String>() {
		        @Override
		        public void onResponse(String response) {
		            Gson gson = new GsonBuilder().create();
		            StatsGraph stats = gson.fromJson(response.toString(),StatsGraph.class);
		            // When the filter is non-null but there is no observer, the else branch is not
		            // reached either, so nothing is reported.
		            if(stats != null && filter != null){
		            	if(mObserver != null){
			            	mObserver.onSuccess(stats,filter);
			            }
		            }else if(stats != null && mObserver != null){
		            	mObserver.onSuccess(stats);
		            }
		           
		        }
		    };
	}
	
	private  JsonObject consJsonLast6Month( String...filter){
		// fix dates for last 6 month
		Date cDate = new Date();
		Calendar c = Calendar.getInstance();
        c.setTime(cDate);
        // Calendar.add rolls back into the previous year when needed, so starting from month 3,
        // five steps back gives month 10 of the year before.
        for(int i=0; i<NB_MONTH; i++){
        	c.add(Calendar.MONTH, -1);
		}
        // Both ends are formatted as yyyy-MM, so the range is expressed in whole months, not days.
        String from = new SimpleDateFormat("yyyy-MM").format(c.getTimeInMillis());
        String to = new SimpleDateFormat("yyyy-MM").format(cDate);
        
		return consJson(from,to,false, filter);
	}
	
	private JsonObject consJson(String from, String to, boolean separated,String...filter){
	    JsonObject j = new JsonObject();
	 
	    // The date object is added only when both ends are non-null. Otherwise the body carries
	    // only the filter array.
	    if (!(from==null || to ==null)) {
		    JsonObject date = new JsonObject();
		    date.addProperty("from", from);
		    date.addProperty("to", to);
		    j.add("date", date);
	    }
	    JsonArray filter_array = new JsonArray();
		for(int i = 0; i < filter.length ; i++) { 
			// Null filters are skipped, so FiltersAdvertiserDashboard getters that return null
			// leave no entry in the array.
			if(filter[i] != null){
		    filter_array.add(new JsonPrimitive(filter[i])); 
			}
		}
		j.add("filter", filter_array);
		return j;
	}
	
	
	@Override
	protected Response.Listener<String> createMyReqSuccessStringListener() {
		// Delegating with a null filter makes the listener use the one-argument onSuccess.
		return this.createMyReqSuccessStringListener(null);
	}
	/**
	 * The caller's params become the URL query, and the body always asks for a month grouping over
	 * the six-month range.
	 */
	public void advertiserGetGraph6M(final String tokenType, final String userToken, Map<String, String> params) {
		StringRequest stringObjRequest = new StringRequest(Request.Method.GET, 
				URLHelper.GET_ADVERTISER_STATISTICS_DATE + UriBuilder.buildSimpleUriFromParam(params), 
				ActionAdvertiserGetGraph.this.createMyReqSuccessStringListener(), 
				ActionAdvertiserGetGraph.this.createMyReqErrorListener())
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Authorization", tokenType + " " +  userToken);
				return headers;
			}
			
			@Override 
			public byte[] getBody() throws AuthFailureError {
			    // The body is rebuilt from the current time each time Volley asks for it.
			    return consJsonLast6Month("month").toString().getBytes();	    
			}
			@Override 
			public String getBodyContentType() {
			    return "application/json";
			}
	
			@Override 
			protected String getParamsEncoding() {
			    return "UTF-8";
			}
		};
		stringObjRequest.setTag("advertiser");
		CyrevikSDK.requestQueue.add(stringObjRequest);
	}

	/**
	 * The listener gets this filter, so a non-null filter makes the observer receive the result
	 * together with it.
	 */
	public void advertiserGetGraphDaily(final String tokenType, final String userToken, 
			final FiltersAdvertiserDashboard filter, Map<String, String> params){
		
		StringRequest stringObjRequest = new StringRequest(Request.Method.GET, 
				URLHelper.GET_ADVERTISER_STATISTICS_DATE + UriBuilder.buildSimpleUriFromParam(params),
				createMyReqSuccessStringListener(filter), 
				createMyReqErrorListener())
		{
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError{
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Authorization", tokenType + " " +  userToken);
				return headers;
			}
			
			@Override 
			public byte[] getBody() throws AuthFailureError {
				JsonObject j;
				
				// With a filter, the range runs from the first to the last day of the month of
				// filter.getPeriod(), and the bars, lines and period values follow "day" in the
				// filter array.
				if(filter != null){
	
					String from = DateHelper.getTheFistDayOftheMonth(filter.getPeriod());
					String to = DateHelper.getTheLastDayOftheMonth(filter.getPeriod());
					j = consJson(from,to, false,"day", filter.getBars(),filter.getLines(), filter.getPeriod());
				
				}else{
					// Without a filter, no date range is sent and the array holds only "day".
					j = consJson(null, null,false,"day");
				}
		        return j.toString().getBytes();
			}
			@Override
			public String getBodyContentType() {
			    return "application/json"; 
			}
	    
			@Override 
			protected String getParamsEncoding() {
			    return "UTF-8";
			}
		};
		// This uses the same tag as the other advertiser requests, so all of them can be cancelled
		// together.
		stringObjRequest.setTag("advertiser");
		CyrevikSDK.requestQueue.add(stringObjRequest);
	}
		
}
