package com.zenrorix.seithigal.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.zenrorix.seithigal.Site;
import com.zenrorix.seithigal.activity.MainActivity;
import com.zenrorix.seithigal.activity.WebActivity;
import com.zenrorix.seithigal.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import wordpress.WordPressSite;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * Push payload in the shape the service parses; its title becomes the notification text, and
     * its guid becomes the URL extra asserted below.
     */
    static final String MESSAGE = "{\"postid\":\"150\",\"title\":\"Chennai metro adds late night trains\","
            + "\"guid\":\"http://localhost:8089/?p=150\"}";
    MyFirebaseMessagingService service;
    NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        Site.start();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void notificationOpensThePostAndBackGoesToTheMainScreen() {
        Utils.getInstance(service).setBoolean(Utils.PREF_IS_NOTIFY, true);
        // A message with no data map entries must post nothing, and the check comes first so the
        // count of 1 later can only come from the second message.
        service.onMessageReceived(new RemoteMessage(Map.of()));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        service.onMessageReceived(new RemoteMessage(Map.of("message", MESSAGE)));

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The notification title is the fixed app name, while the post's title goes into the body
        // text.
        assertEquals("Seithigal", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Chennai metro adds late night trains", notification.extras.getString(Notification.EXTRA_TEXT));
        // The shadow gives back the Intent wrapped in the PendingIntent, so its target and extras
        // can be checked without firing it.
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost:8089/?p=150", intent.getStringExtra(Utils.EXTRA_WEBVIEW_URL));
        assertTrue(intent.getBooleanExtra(Utils.EXTRA_IS_FROM_NOTIFICATION, false));

        // Launching WebActivity with that same intent reproduces a tap on the notification,
        // including the from-notification flag.
        ActivityController<WebActivity> web = Robolectric.buildActivity(WebActivity.class, intent).setup();
        web.get().onBackPressed();
        // Coming from a notification there is no MainActivity underneath, so back must start one
        // explicitly and finish WebActivity rather than close the app.
        assertEquals(MainActivity.class.getName(), shadowOf(web.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.get().isFinishing());
    }

    @Test
    public void nothingShowsWithNotificationsOff() {
        // With the preference off, even the well-formed MESSAGE must be dropped.
        Utils.getInstance(service).setBoolean(Utils.PREF_IS_NOTIFY, false);
        service.onMessageReceived(new RemoteMessage(Map.of("message", MESSAGE)));

        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void newTokenReachesTheSite() throws Exception {
        service.onNewToken("device-token-1");

        Site.waitFor(() -> WordPressSite.gcmIds.contains("device-token-1"));
    }
}
