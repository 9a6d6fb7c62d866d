/*
 * Turns incoming FCM data messages into system notifications. After the base class handles a
 * message, a "type" entry matching the event-info or event-news push type causes its "body" JSON
 * to be parsed with Gson into an FcmEvent subclass. buildNotificationIntent then picks the screen
 * to open. If the token has expired and a user name and password are retained, a login request is
 * queued and its success or failure picks the main or the login screen. With no saved credentials
 * the login screen is picked. If the token is still valid, a stored account for the current user
 * name picks the main screen, and otherwise the login screen is used. The chosen activity gets the
 * event as an extra under a type-specific key and is wrapped in a one-shot pending intent on the
 * notification.
 */
package com.telvavio.admin.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cyrevik.exadssdk.CyrevikSDK;
import com.telvavio.admin.TelvavioApiToken;
import com.telvavio.admin.R;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.helper.IntentHelper;
import com.telvavio.admin.service.domain.FcmEvent;
import com.telvavio.admin.service.domain.FcmEventInfo;
import com.telvavio.admin.service.domain.FcmEventNews;
import com.telvavio.admin.service.domain.FcmPushHelper;
import com.telvavio.admin.utils.SharedPrefUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class HostMyFirebaseMessagingService extends MyFirebaseMessagingService {

    private static final String TAG = "HostMyFirebaseMessaging";
    private SharedPrefUtils _shared;

    // Telvavio domain objects
    private FcmEventInfo fcmEventInfo;
    private FcmEventNews fcmEventNews;

    // references
    private Context context;
    private DatabaseActionAccount db;

    public HostMyFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The context field is set here because the helper methods called below read it, not their
        // parameters.
        context = getApplicationContext();
        Map<String, String> data = remoteMessage.getData();

        // Any other type, or a missing "type" entry, posts nothing. A matching message needs a
        // "body" entry holding the event as JSON.
        if (data != null && data.containsKey("type") && data.get("type").equals(FcmPushHelper.FCM_PUSH_TYPE_EVENT_INFO)) {
            Gson gson = new GsonBuilder().create();
            fcmEventInfo = gson.fromJson(data.get("body").toString(), FcmEventInfo.class);
            buildNotificationIntent(FcmPushHelper.FCM_BUNDLE_KEY_EVENT_INFO, fcmEventInfo);

        } else if (data != null && data.containsKey("type") && data.get("type").equals(FcmPushHelper.FCM_PUSH_TYPE_EVENT_NEWS)) {
            Gson gson = new GsonBuilder().create();
            fcmEventNews = gson.fromJson(data.get("body").toString(), FcmEventNews.class);
            buildNotificationIntent(FcmPushHelper.FCM_BUNDLE_KEY_EVENT_NEWS, fcmEventNews);
        }
    }

    private void buildNotificationIntent(final String key, final FcmEvent fcmEvent) {
        //if time is expired, get a new one
        _shared = new SharedPrefUtils(context);
        if (context == null || _shared == null) {
            showPushOnLoginScreen(key, fcmEvent);
        } else {
            TelvavioApiToken telvavioApiToken = new TelvavioApiToken(context, _shared);
            boolean isTokenExpired = telvavioApiToken.isTokenExpired();

            if (isTokenExpired) {
                // Anonymous subclass that reacts to the outcome of the refresh login. super is
                // called first in each callback so the base class's handling runs before the
                // notification is posted.
                TelvavioApiToken refreshTokenRequest = new TelvavioApiToken(context, _shared) {
                    @Override
                    public void onResponseCustom(String response) {
                        super.onResponseCustom(response);
                        showPushOnMainScreen(key, fcmEvent);
                    }

                    @Override
                    public void onErrorResponseCustom(VolleyError error) {
                        super.onErrorResponseCustom(error);
                        showPushOnLoginScreen(key, fcmEvent);
                    }
                };

                StringRequest loginRequest = null;
                // A login request is built only when both the retained user name and the retained
                // password are non-null. Otherwise loginRequest stays null and the login screen is
                // chosen.
                if(_shared.getRetainUserName() != null && _shared.getRetainPassword() != null) {
                    loginRequest = refreshTokenRequest.createLoginRequest();
                }

                if (loginRequest != null) {
                    // If login information already saved
                    CyrevikSDK.requestQueue.add(loginRequest);

                } else {
                    // If login information is null
                    showPushOnLoginScreen(key, fcmEvent);
                }

            } else {
                db = new DatabaseActionAccount();
                // verifie si un compte existe en base de donnée
                String userInDatabase[] = db.checkAccount(_shared.getUserName());
                if (userInDatabase != null) {
                    // If account exists in database and token was not expired, so redirect to the homepage
                    showPushOnMainScreen(key, fcmEvent);

                } else {
                    // If no account is stored, so redirect to login page
                    showPushOnLoginScreen(key, fcmEvent);
                }
            }
        }
    }

    private void showPushOnMainScreen(String key, FcmEvent fcmEvent) {
        // Both show methods reset the push-info seen flag in shared preferences before posting.
        // This is the only difference between the two paths apart from the target activity.
        _shared.setPushNotificationInfoSeen(false);
        Intent intent = IntentHelper.gotoMainActivity(context);
        // With FLAG_ACTIVITY_CLEAR_TOP, an instance of the target activity that is already in the
        // task is reused, and the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This putExtra call compiles only if FcmEvent is Serializable or Parcelable. The key
        // tells the receiving activity which kind of event it holds.
        intent.putExtra(key, fcmEvent);
        buildNotification(fcmEvent, intent);
    }

    private void showPushOnLoginScreen(String key, FcmEvent fcmEvent) {
        _shared.setPushNotificationInfoSeen(false);
        Intent intent = IntentHelper.gotoLoginActivity(context);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(key, fcmEvent);
        buildNotification(fcmEvent, intent);
    }

    private void buildNotification(FcmEvent fcmEvent, Intent intent) {
        // The current time in milliseconds is truncated to an int and used as both the
        // pending-intent request code and the notification id. Pushes that arrive in different
        // milliseconds therefore neither replace each other's intents nor overwrite each other's
        // notifications.
        int requestID = (int) System.currentTimeMillis();

        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "telvavio-push";
        String channelName = "Telvavio Push";

        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        // Notification channels exist only from API 26 on. Creating a channel that already exists
        // with the same values does nothing, so this runs on every push.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId,channelName, importance);
            notificationManager.createNotificationChannel(mChannel);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The title and text come from the event's subject and message. setAutoCancel removes the
        // notification when it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(fcmEvent.getSubject())
                .setContentText(fcmEvent.getMessage())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        notificationManager.notify(requestID, notificationBuilder.build());
    }
}
