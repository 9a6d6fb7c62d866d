package com.cyrevik.exadssdk.volley;

import com.android.volley.toolbox.HurlStack;

import javax.net.ssl.SSLSocketFactory;

//HttpURLConnection stack for the SDK queue
public class SslHttpStack extends HurlStack {

	/**
	 * useSsl true: https:// connections get the platform's default SSLSocketFactory (system trust
	 * store, usual certificate and host name checks). false: HurlStack's own default. http:// URLs
	 * are sent as plain HTTP either way.
	 */
	public SslHttpStack(boolean useSsl) {
		super(null, useSsl ? (SSLSocketFactory) SSLSocketFactory.getDefault() : null);
	}
}
