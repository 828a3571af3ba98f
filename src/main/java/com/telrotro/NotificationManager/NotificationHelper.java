/*
 * Gives the reminder receivers a NotificationManager whose channel already exists, plus the fixed
 * alarm code and the channel id they post with.
 */
package com.telrotro.NotificationManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * What the local reminder receivers share: the alarm's request code and notification id, and the
 * system notification manager with the reminders' channel in place.
 */
public class NotificationHelper {
    public static final int ALARM_TYPE_RTC = 100;
    public static final String CHANNEL_ID = "notify_me";

    /**
     * Creates the reminder channel first (API 26+), so notifications posted on it are shown.
     */
    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // Channels exist only from API 26, hence the version check; creating a channel whose
            // id already exists makes no duplicate, so this can run before every post.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }
}
