/*
 * Checks in Robolectric that each path which posts a notification posts the expected title, text
 * or picture under the expected id, and that a tap opens the expected screen with the expected
 * extras. device() runs before every test; it calls the two TestDevice helpers and captures the
 * shadow notification manager that each test reads back. Push tests build the messaging service
 * and call onMessageReceived and onNewToken directly. The other tests go through broadcast(),
 * which first proves the manifest declares the receiver. One static flag on SplashScreenActivity
 * is reset by hand because it outlives a single test.
 */
package com.telrotro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
import com.telrotro.NotificationManager.AlarmReceiver;
import com.telrotro.NotificationManager.ExecutableService;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.SplashScreenActivity;
import com.telrotro.activity.ThemeStoreDetailActivity;
import com.telrotro.receivers.NotificationPublisher;
import com.telrotro.run.TestDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;

/** Push messages through the registered messaging service, the morning reminder and the scheduled notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * The Robolectric application for the test; its package manager resolves services and
     * receivers from the manifest Robolectric loads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Looked up again in device() before every test, so notifications posted by the code under
     * test can be read back by their id.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void device() throws Exception {
        // Both helpers run before any service or receiver is built, because every test builds its
        // component only after this method.
        TestDevice.providers(app);
        TestDevice.contentServer();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The intent that a tap on the notification starts. */
    private Intent tap(Notification n) {
        // Reads the intent the PendingIntent was created with through its shadow, without sending
        // it; a notification without a content intent fails here.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /**
     * Sends an explicit broadcast to one receiver class and then runs the main looper, so
     * onReceive and anything it posts are done before the test reads notifications.
     */
    private void broadcast(Class<?> receiver, Intent intent) {
        intent.setClass(app, receiver);
        // A missing or duplicate manifest declaration fails here rather than showing up later as
        // an absent notification.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(intent, 0).size());
        app.sendBroadcast(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void pushInBackgroundShowsItsPictureAndOpensTheScreenItNames() throws Exception {
        // Resolving the service from the messaging action fails if the manifest names none, and
        // asSubclass fails if the class it names does not extend MyFirebaseMessagingService.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        MyFirebaseMessagingService service = (MyFirebaseMessagingService) Robolectric.buildService(
                Class.forName(name).asSubclass(MyFirebaseMessagingService.class)).create().get();
        // The package's only process is given cached importance, which this test treats as the app
        // being in the background.
        ActivityManager.RunningAppProcessInfo cached = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        cached.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(cached));
        Bundle data = new Bundle();
        data.putString("title", "New theme");
        data.putString("body", "Try it");
        // The EXTRA_PICTURE assertion below needs a picture made from this image.
        data.putString("image", com.telrotro.staticData.allURL.URL_PREFIX + "wallpapers/nature1.png");
        data.putString("activity_name", "ThemeStoreDetailActivity");
        data.putString("theme_name", "Neon");
        data.putString("from_flg", "1");
        service.onMessageReceived(new RemoteMessage(data));

        // The background path is read under id 1; the foreground tests read id 0.
        Notification n = notifications.getNotification(1);
        assertEquals("New theme", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertNotNull(n.extras.get(NotificationCompat.EXTRA_PICTURE));
        Intent open = tap(n);
        assertEquals(ThemeStoreDetailActivity.class.getName(), open.getComponent().getClassName());
        // theme_name from the data must arrive as the extra "name", and the source as
        // "from_where".
        assertEquals("Neon", open.getStringExtra("name"));
        assertEquals("from_firebase", open.getStringExtra("from_where"));
    }

    @Test
    public void pushInForegroundNamingNoScreenOpensTheSplashAndTheTokenIsBroadcast() throws Exception {
        // Built directly, and no cached process is set, which this test treats as the foreground
        // case.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("title", "Hello");
        data.putString("body", "News");
        // With no activity_name, the tap must open the splash screen.
        service.onMessageReceived(new RemoteMessage(data));
        Notification n = notifications.getNotification(0);
        assertEquals("News", n.extras.getString(NotificationCompat.EXTRA_TEXT));
        assertEquals(SplashScreenActivity.class.getName(), tap(n).getComponent().getClassName());

        // A one-element array lets the anonymous receiver write the value; it stays null if no
        // broadcast arrives, which fails the last check.
        String[] token = new String[1];
        // Registered before onNewToken, because a local broadcast reaches only receivers
        // registered when it is sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                token[0] = i.getStringExtra("token");
            }
        }, new IntentFilter("registrationComplete"));
        service.onNewToken("t1");
        // LocalBroadcastManager delivers through a main-thread handler, so the looper must run
        // before the token is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("t1", token[0]);
    }

    @Test
    public void aLaterPushInForegroundOpensItsOwnTheme() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Both pushes post under id 0, so Ocean replaces Neon; Android keeps an earlier
        // PendingIntent's extras unless its flags update them, so reading Ocean proves the later
        // extras won.
        for (String theme : new String[]{"Neon", "Ocean"}) {
            Bundle data = new Bundle();
            data.putString("title", theme);
            data.putString("body", "New theme");
            data.putString("activity_name", "ThemeStoreDetailActivity");
            data.putString("theme_name", theme);
            service.onMessageReceived(new RemoteMessage(data));
        }
        assertEquals("Ocean", tap(notifications.getNotification(0)).getStringExtra("name"));
    }

    @Test
    public void alarmPostsTheMorningNotificationOpeningTheHome() {
        // The test reads the first posted notification, since this path is not tied to a fixed id.
        broadcast(AlarmReceiver.class, new Intent());
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("Morning Notification", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(ListOnlineThemeActivity.class.getName(), tap(n).getComponent().getClassName());
    }

    @Test
    public void executableServicePostsItsNotificationOpeningTheHome() {
        // ExecutableService is reached by a broadcast, so the manifest must declare it as a
        // receiver; its notification is read under id 100.
        broadcast(ExecutableService.class, new Intent());
        Notification n = notifications.getNotification(100);
        assertEquals("Font Keyboard", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals(ListOnlineThemeActivity.class.getName(), tap(n).getComponent().getClassName());
    }

    @Test
    public void publisherPostsTheMessageItCarries() {
        SplashScreenActivity.mIsInForegroundMod = false; // static: left set by a splash shown in an earlier test
        broadcast(NotificationPublisher.class, new Intent().putExtra(NotificationPublisher.NOTIFICATION_KEY, "daily")
                .putExtra(NotificationPublisher.NOTIFICATION_BODY_KEY, "Your new theme is waiting"));
        // The id is the key's String.hashCode, so a second post with the same key replaces the
        // first.
        Notification n = notifications.getNotification("daily".hashCode());
        assertEquals("Keyboard Themes", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Your new theme is waiting", n.extras.getString(NotificationCompat.EXTRA_TEXT));
        Intent open = tap(n);
        assertEquals(SplashScreenActivity.class.getName(), open.getComponent().getClassName());
        // The key comes back in the tapped intent as "pushkey".
        assertEquals("daily", open.getStringExtra("pushkey"));
        // At least one channel must exist; Android 8 and later show no notification without one.
        assertTrue(notifications.getNotificationChannels().size() > 0);
    }
}
