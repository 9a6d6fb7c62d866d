package com.cyrevik.exadssdk.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;

//Request will retry automatically 
public class TokenRetryPolicy extends DefaultRetryPolicy {
	
	 /** The current timeout in milliseconds. */
    private int mCurrentTimeoutMs;

    /** The current retry count. */
    private int mCurrentRetryCount;

    /** The maximum number of attempts. */
    private final int mMaxNumRetries;

    /** The backoff multiplier for the policy. */
    private final float mBackoffMultiplier;

    /** The default socket timeout in milliseconds */
    public static final int DEFAULT_TIMEOUT_MS = 2500;

    /** The default number of retries */
    public static final int DEFAULT_MAX_RETRIES = 1;

    /** The default backoff multiplier */
    public static final float DEFAULT_BACKOFF_MULT = 1f;
    
    /**
     * Request put back on CyrevikSDK.requestQueue when a 401 arrives. It is the same instance passed
     * in, so it is sent again exactly as it was built.
     */
    private StringRequest mPreviousStringRequest;

    public TokenRetryPolicy(StringRequest previous,int initialTimeoutMs, int maxNumRetries,
            float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    	mPreviousStringRequest = previous; //request will retry here 
        mCurrentTimeoutMs = initialTimeoutMs;
        mMaxNumRetries = maxNumRetries;
        mBackoffMultiplier = backoffMultiplier;
    }

    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return super.getCurrentTimeout();
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return super.getCurrentRetryCount();
    }

    /**
     * Returns the backoff multiplier for the policy.
     */
    @Override
    public float getBackoffMultiplier() {
        return super.getBackoffMultiplier();
    }

    @Override
    protected boolean hasAttemptRemaining() {
        return super.hasAttemptRemaining();
    }

    /**
     * Only an AuthFailureError carrying a 401 response re-queues the stored request. Other auth
     * failures are only logged, and any other error type is passed straight to the default
     * handling.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
    	if(error!=null && error instanceof AuthFailureError){
    		// networkResponse can be null when no response was received, so it is checked before
    		// statusCode is read.
    		if(error.networkResponse!=null && error.networkResponse.statusCode==401){
    			
        		//Silent retry will be done using the previous request that failed.	
    			//put request into queue to retry
    			CyrevikSDK.requestQueue.add(mPreviousStringRequest);
        		System.out.println("TokenRetryPolicy - FIRST REQUEST FAILED WITH STATUS CODE: "+error.networkResponse.statusCode);

        	}else{
        		System.out.println("TokenRetryPolicy - FIRST REQUEST FAILED WITH STATUS CODE OTHER THAN AUTH: "
        				+(error.networkResponse != null ? String.valueOf(error.networkResponse.statusCode) : "null"));
        	}
    	}
    	// Runs on every path, including after the re-queue. The attempt count still advances, and
    	// the error is thrown once no attempt remains.
    	super.retry(error);// will execute normal behaviour of DefaultRetryPolicy 
      }
    

}
