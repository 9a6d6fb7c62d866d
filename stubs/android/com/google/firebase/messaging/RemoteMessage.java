// Stand-in for Firebase's RemoteMessage: a push message and its data. Google's push service can't be
// had here, so a test or the host builds one.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;

    public RemoteMessage(Map<String, String> data) {
        mData = data;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
