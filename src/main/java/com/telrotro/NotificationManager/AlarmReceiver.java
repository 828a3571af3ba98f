package com.telrotro.NotificationManager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telrotro.activity.ListOnlineThemeActivity;

/**
 * Alarm schedule receiver to trigger notification
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Build and return notification
     *
     * @param context is the instance of context
     * @param pendingIntent is the instance of pending intent
     * @return the NotificationCompat.Builder for the notification
     */
    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent pendingIntent) {
        // Posted on the reminder channel that NotificationHelper creates. The title is fixed; no
        // body text is set.
        return new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(android.R.drawable.arrow_up_float)
                .setContentTitle("Morning Notification")
                .setAutoCancel(true);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, ListOnlineThemeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP: if the activity is already in the task, the activities above it
        // are closed instead of a second copy being stacked.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent;

        // From API 31 every PendingIntent must declare FLAG_IMMUTABLE or FLAG_MUTABLE. The
        // immutable form is used there.
        if (Build.VERSION.SDK_INT >= 31) {
            // The request code and the equal intent make the system reuse any matching
            // PendingIntent already registered.
            contentIntent = PendingIntent.getActivity(context, NotificationHelper.ALARM_TYPE_RTC, intent1, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, NotificationHelper.ALARM_TYPE_RTC, intent1, PendingIntent.FLAG_MUTABLE);
        }

        Notification notification = buildLocalNotification(context, contentIntent).build();
        // The notification id equals ALARM_TYPE_RTC, so each alarm replaces the previous
        // notification instead of adding another.
        NotificationHelper.getNotificationManager(context).notify(NotificationHelper.ALARM_TYPE_RTC, notification);
    }
}
