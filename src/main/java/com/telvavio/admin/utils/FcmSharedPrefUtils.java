package com.telvavio.admin.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FcmSharedPrefUtils {

    private static final String SHARED_GOOGLE_FCM = "ADMIN_PANEL_GOOGLE_FCM";
    private static final String FCM_TOKEN = "fcmToken";

    private static SharedPreferences.Editor _editor;
    private Context _context;
    private SharedPreferences _preferences;

    public FcmSharedPrefUtils(Context context) {
        this._context = context;
        _preferences = _context.getSharedPreferences(SHARED_GOOGLE_FCM, Context.MODE_PRIVATE);
        _editor = _preferences.edit();
    }

    /**
     * Set Firebase Cloud Messaging - FCM token that Google need for sending push
     */
    public void setFcmToken(String fcmToken) {
        if (_editor != null) {
            _editor.putString(FCM_TOKEN, fcmToken);
            _editor.commit();
        }
    }

    /**
     * get Firebase Cloud Messaging - FCM token that Google need for sending push
     */
    public String getFcmToken() {
        return _preferences.getString(FCM_TOKEN, null);
    }
}
