package com.telvavio.admin.service.domain;

public class FcmPushHelper {

    // Event types for FCM push via Intent
    public static final String FCM_BUNDLE_KEY_EVENT_INFO = "com.fcm.EventInfo";
    public static final String FCM_BUNDLE_KEY_EVENT_NEWS = "com.fcm.EventNews";

    // Event info types for FCM push via Intent
    public static final String FCM_PUSH_TYPE_EVENT_INFO = "eventInfo";
    public static final String FCM_PUSH_TYPE_EVENT_NEWS = "eventNews";
}
