package com.cyrevik.exadssdk.tools;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public abstract class Action {

	/**
	 * Static, so every Action shares one observer. Setting it on any instance replaces it for all
	 * of them.
	 */
	static protected ResponseObserver mObserver = null;

	protected static Response.ErrorListener createMyReqErrorListener(){
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				// 422 responses are not reported to the observer
				if(mObserver!=null&&error!=null&&(error.networkResponse==null||error.networkResponse.statusCode!=422)){
						// Errors without an HTTP response, such as timeouts, are reported with a
						// null networkResponse.
						mObserver.onError(error);
				}
			}
		};
	}

	protected abstract Response.Listener<String> createMyReqSuccessStringListener();
	
	public void setResponseObserver(ResponseObserver observer) {
		mObserver = observer;
	}
}
