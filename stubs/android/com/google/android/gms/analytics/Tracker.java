// Stand-in for Google Analytics' Tracker: keeps its screen name and every hit it is sent, in order;
// nothing is sent anywhere. The real library is not served by Maven Central here.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** The parameter of a hit that names its screen. */
    public static final String SCREEN_NAME = "&cd";

    private final String mTrackingId;
    private final List<Map<String, String>> mHits = new ArrayList<>();
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public String getTrackingId() {
        return mTrackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    public String getScreenName() {
        return mScreenName;
    }

    /** Keeps a copy of the hit, with the current screen name added when one is set. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<>(hit);
        if (mScreenName != null && !kept.containsKey(SCREEN_NAME)) {
            kept.put(SCREEN_NAME, mScreenName);
        }
        mHits.add(kept);
    }

    public synchronized List<Map<String, String>> getHits() {
        return Collections.unmodifiableList(new ArrayList<>(mHits));
    }
}
