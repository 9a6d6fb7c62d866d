/*
 * Robolectric tests that feed data messages to the push service, check the notification it posts,
 * then fire that notification's content intent and check which activity and which dialog fragment
 * come up. Each test gets a fresh AppRunner from start() and ends it in close(). push() builds the
 * service, delivers the message and settles the app. posted() demands exactly one notification,
 * and open() sends its intent and then clears all notifications, so a later posted() counts only
 * newer ones. pushDialog() and dialogText() read the fragment tagged
 * push_notification_dialog_fragment on the top activity.
 */
package com.telvavio.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.telvavio.admin.activity.LoginActivity;
import com.telvavio.admin.activity.MainActivity;
import com.telvavio.admin.database.DatabaseActionAccount;
import com.telvavio.admin.dialogfragment.PushNotificationEventInfoDialogFragment;
import com.telvavio.admin.dialogfragment.PushNotificationEventNewsDialogFragment;
import com.telvavio.admin.service.HostMyFirebaseMessagingService;
import com.telvavio.admin.utils.FcmSharedPrefUtils;
import com.telvavio.admin.utils.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import testsupport.StubApi;

/** Push messages: the notification each one posts, and the dialog its tap opens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Body shared by the eventInfo pushes; its subject and message are expected both as the
     * notification's title and text and as the dialog's texts.
     */
    private static final String INFO = "{\"subject\":\"Maintenance\",\"message\":\"Stats pause at 2 am\"}";

    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private AppRunner app;

    @Before
    public void start() {
        app = new AppRunner();
        app.start();
    }

    @After
    public void close() {
        app.close();
    }

    @Test
    public void withASessionThePushOpensTheMainScreenWithItsDialog() {
        app.logIn("advertiser", "adv-pass-1");
        // After login, the Firebase token must be stored in the FCM preferences and registered
        // once with the stub server for this user.
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, new FcmSharedPrefUtils(context).getFcmToken());
        assertEquals(Arrays.asList(token), StubApi.server().installationIds("advertiser"));

        push("eventInfo", INFO);
        Notification info = posted();
        assertEquals("telvavio-push", info.getChannelId());
        assertEquals("Maintenance", info.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Stats pause at 2 am", info.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        open(info);
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(pushDialog() instanceof PushNotificationEventInfoDialogFragment);
        assertEquals("Maintenance", dialogText(R.id.pushNotificationInfoTitle));
        assertEquals("Stats pause at 2 am", dialogText(R.id.pushNotificationInfoBalanceValue));
        // The info dialog is closed before the news push, so the tag lookup below does not meet
        // it.
        app.click("pushNotificationCloseButton");

        push("eventNews", "{\"subject\":\"New formats\",\"message\":\"Read more\",\"url\":\"https://example.com/news\"}");
        open(posted());
        assertTrue(pushDialog() instanceof PushNotificationEventNewsDialogFragment);
        assertEquals("New formats", dialogText(R.id.pushNotificationInfoTitle));
        assertTrue(pushDialog().getView().findViewById(R.id.pushNotificationAdditionalInfoButton).isShown());
    }

    @Test
    public void withoutAStoredAccountThePushOpensTheLoginScreenWithItsDialog() {
        app.logIn("advertiser", "adv-pass-1");
        // the session is still valid, but its account is gone, as logging out leaves it
        new DatabaseActionAccount().deleteAccount("advertiser");

        push("eventInfo", INFO);
        open(posted());
        assertTrue(app.top() instanceof LoginActivity);
        assertTrue(pushDialog() instanceof PushNotificationEventInfoDialogFragment);
        assertEquals("Maintenance", dialogText(R.id.pushNotificationInfoTitle));
    }

    @Test
    public void anExpiredTokenIsRenewedBeforeThePushIsPosted() {
        app.click("chbox_retain_username");
        app.logIn("advertiser", "adv-pass-1");
        SharedPrefUtils shared = new SharedPrefUtils(context);
        String expired = shared.getUserToken();
        // A past expiry makes the stored session count as expired when the push arrives.
        shared.setUserExpireInDate("2000-01-01 00:00:00");

        push("eventNews", "{\"subject\":\"New formats\",\"message\":\"Read more\"}");
        String token = FirebaseInstanceId.getInstance().getToken();
        // The same token appears twice: once from the login and once more when the session is
        // renewed for the push.
        assertEquals(Arrays.asList(token, token), StubApi.server().installationIds("advertiser"));
        assertNotEquals(expired, shared.getUserToken());
        open(posted());
        assertTrue(app.top() instanceof MainActivity);
        assertTrue(pushDialog() instanceof PushNotificationEventNewsDialogFragment);
        assertEquals(View.GONE, pushDialog().getView().findViewById(R.id.pushNotificationAdditionalInfoButton).getVisibility());
    }

    @Test
    public void anExpiredTokenThatCannotBeRenewedOpensTheLoginScreen() {
        app.logIn("advertiser", "adv-pass-1");
        SharedPrefUtils shared = new SharedPrefUtils(context);
        shared.setUserExpireInDate("2000-01-01 00:00:00");
        push("eventInfo", INFO);
        // With no remembered credentials the session cannot be renewed, so the notification
        // targets the login screen.
        assertEquals(LoginActivity.class.getName(), target(posted()));

        // remembered credentials the server now refuses
        notifications.cancelAll();
        shared.setRetainUserName("advertiser");
        shared.setRetainPassword("an-old-password");
        // The first notification was cleared above, so posted() again finds exactly one.
        push("eventInfo", INFO);
        assertEquals(LoginActivity.class.getName(), target(posted()));
    }

    @Test
    public void anyOtherTypePostsNothing() {
        app.logIn("advertiser", "adv-pass-1");
        // campaignPaused is not handled, so no notification may appear.
        push("campaignPaused", INFO);
        assertEquals(0, shadowOf(notifications).size());
    }

    /** Hands a message to the manifest's push service, as the host does. */
    private void push(String type, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("body", body);
        // A new service instance is created for each message, and onMessageReceived is called on
        // it directly instead of going through Firebase.
        Robolectric.buildService(HostMyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
        // Work started by the service must finish before the caller inspects notifications.
        app.settle();
    }

    private Notification posted() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // Fails the test on zero or on several notifications, so callers must clear old ones
        // between pushes.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static String target(Notification notification) {
        // Reads the target activity from the intent saved in the PendingIntent, without sending
        // it.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /** Taps the notification: it goes, and its screen comes. */
    private void open(Notification notification) {
        try {
            notification.contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            // The checked exception becomes a test failure, so test methods need no throws clause.
            throw new AssertionError(e);
        }
        // Stands in for the tap removing the notification, and keeps the next posted() count at
        // one.
        notifications.cancelAll();
        app.settle();
    }

    private Fragment pushDialog() {
        // Assumes the top activity is a FragmentActivity; gives null when no fragment has this
        // tag.
        return ((FragmentActivity) app.top()).getSupportFragmentManager()
                .findFragmentByTag("push_notification_dialog_fragment");
    }

    private String dialogText(int id) {
        return ((TextView) pushDialog().getView().findViewById(id)).getText().toString();
    }
}
