/*
 * Turns a push payload carried as a Parcelable extra of an Intent into a dialog.
 * preparePushNotificationForShowing checks for the event-info key first and the event-news key
 * second. When it finds a payload, it marks the shared push flag as seen through SharedPrefUtils,
 * shows the matching dialog fragment on the injected FragmentManager, and then strips that key
 * from the Intent. Because the key is removed, calling again with the same Intent shows nothing
 * more for that payload.
 */
package com.telvavio.admin.service.domain;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.telvavio.admin.dialogfragment.PushNotificationEventInfoDialogFragment;
import com.telvavio.admin.dialogfragment.PushNotificationEventNewsDialogFragment;
import com.telvavio.admin.utils.SharedPrefUtils;

public class FcmPushHandler {

    private FragmentManager mFragmentManager;
    private SharedPrefUtils mSharedPrefUtils;

    /**
     * Both collaborators are stored as given and are not checked for null here.
     */
    public FcmPushHandler(FragmentManager fragmentManager, SharedPrefUtils sharedPrefUtils) {
        mFragmentManager = fragmentManager;
        mSharedPrefUtils = sharedPrefUtils;
    }

    /**
     * FCM push notification
     * Display dialog with push information from FCM push notification - if we open
     * application via push notification
     */
    public void preparePushNotificationForShowing(Intent intent) {
        // event info
        if (intent != null && intent.hasExtra(FcmPushHelper.FCM_BUNDLE_KEY_EVENT_INFO)) {
            // Info wins over news: when both keys are present only this branch runs, and because
            // its key is then removed, a second call with the same Intent reaches the news branch.
            FcmEventInfo fcmEventInfo = intent.getParcelableExtra(FcmPushHelper.FCM_BUNDLE_KEY_EVENT_INFO);
            // If the key is present but holds null, the flag is not changed, nothing is shown and
            // the key stays on the Intent.
            if(fcmEventInfo != null) {
                mSharedPrefUtils.setPushNotificationInfoSeen(true);
                pushNotificationEventInfoDialog(fcmEventInfo);
                intent.removeExtra(FcmPushHelper.FCM_BUNDLE_KEY_EVENT_INFO);
            }
        // event news
        } else if (intent != null && intent.hasExtra(FcmPushHelper.FCM_BUNDLE_KEY_EVENT_NEWS)) {
            FcmEventNews fcmEventNews = intent.getParcelableExtra(FcmPushHelper.FCM_BUNDLE_KEY_EVENT_NEWS);
            if(fcmEventNews != null) {
                mSharedPrefUtils.setPushNotificationInfoSeen(true);
                pushNotificationEventNewsDialog(fcmEventNews);
                intent.removeExtra(FcmPushHelper.FCM_BUNDLE_KEY_EVENT_NEWS);
            }
        }
    }

    /**
     * Open push dialog for FCM {@link FcmEventNews}
     */
    private void pushNotificationEventNewsDialog(FcmEventNews fcmEventNews) {
        PushNotificationEventNewsDialogFragment pushNotificationDialog = PushNotificationEventNewsDialogFragment.newInstance(fcmEventNews);
        // Both dialog types use this same tag, so a lookup by tag cannot tell an info dialog from
        // a news dialog.
        pushNotificationDialog.show(mFragmentManager, "push_notification_dialog_fragment");
    }

    /**
     * Open push dialog for FCM {@link FcmEventInfo}
     */
    private void pushNotificationEventInfoDialog(FcmEventInfo fcmEventInfo) {
        PushNotificationEventInfoDialogFragment pushNotificationDialog = PushNotificationEventInfoDialogFragment.newInstance(fcmEventInfo);
        pushNotificationDialog.show(mFragmentManager, "push_notification_dialog_fragment");
    }
}
