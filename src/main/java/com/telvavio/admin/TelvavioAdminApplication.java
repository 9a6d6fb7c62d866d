/*
 * Sets up process-wide state once when the application starts: a Volley request queue over an
 * SslHttpStack, the CyrevikSDK, the database helper, an image disk cache sized from the screen,
 * the tablet flag, the API level and the device ANDROID_ID. Other classes read these public static
 * fields directly, so they hold real values only after onCreate has run; TelvavioApiToken, for
 * one, sends callingApp as the login uid. Analytics trackers are built lazily for each TrackerName
 * and then cached for the life of the application.
 */
package com.telvavio.admin;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.cyrevik.exadssdk.volley.SslHttpStack;
import com.telvavio.admin.database.DatabaseHelper;
import com.telvavio.admin.image.ImageCacheManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class TelvavioAdminApplication extends Application {

	static public RequestQueue requestQueue;

	//Keep global configurations, at least now...
	public static boolean isTablet = false;
	public static int orientation;
	public static DisplayMetrics dm;
	public static int currentApiVersion;
	public  static String callingApp;
	@Override
	public void onCreate() {
		super.onCreate();
		requestQueue = Volley.newRequestQueue(getApplicationContext(),new SslHttpStack(true));
		CyrevikSDK.init(this);
		DatabaseHelper.getInstance(this);
		dm =  getResources().getDisplayMetrics();
		final int QUANT_WIDTH  = 4;
		final int QUANT_IMAGE  = 3;

		// The cache size is widthPixels × 4 × heightPixels × 3. On a 1080 × 1920 screen that is
		// 4320 × 1920 × 3 = 24,883,200.
		int width = dm.widthPixels*QUANT_WIDTH;
		int height = dm.heightPixels;

		DISK_IMAGECACHE_SIZE = width * height * QUANT_IMAGE;
		ImageCacheManager.getInstance().init(this,getPackageCodePath(),DISK_IMAGECACHE_SIZE,DISK_IMAGECACHE_COMPRESS_FORMAT,DISK_IMAGECACHE_QUALITY);
		isTablet = getResources().getBoolean(R.bool.isTablet);
		currentApiVersion = Build.VERSION.SDK_INT;
		//Set static callingApp  with UIDENTIFIER
		callingApp = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);

	}

	public enum TrackerName {
		APP_TRACKER,
	}

	/**
	 * Synchronized because mTrackers is a plain HashMap. Each key gets one tracker on its first
	 * request and the same instance on every later call.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId)
	{
		if(!mTrackers.containsKey(trackerId))
		{
			Tracker t = GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}



	private HashMap<TrackerName,Tracker> mTrackers = new HashMap<TrackerName,Tracker>();
	private static final String PROPERTY_ID = "UA-00000000-0";
	// Initalized the image memory
	private static int DISK_IMAGECACHE_SIZE;
	private static   final Bitmap.CompressFormat DISK_IMAGECACHE_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
	private static final int DISK_IMAGECACHE_QUALITY = 100;

}
