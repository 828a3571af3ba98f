/*
 * Posts a fixed promotional notification that opens ListOnlineThemeActivity when tapped, each time
 * a broadcast arrives. On each receipt it builds a PendingIntent for that activity, attaches it to
 * a notification on the "notify_me" channel, and posts it under id 100 using the manager that
 * NotificationHelper supplies.
 */
package com.telrotro.NotificationManager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.resources.DrawableIds;

public class ExecutableService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = NotificationHelper.getNotificationManager(context);

        Intent intent1 = new Intent(context, ListOnlineThemeActivity.class);
        // CLEAR_TOP means that if ListOnlineThemeActivity is already in the task, the activities
        // above it are closed instead of a new copy being stacked on top.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent;

        // Android 12 (API 31) and later reject a PendingIntent created without a mutability flag,
        // so FLAG_IMMUTABLE is given there.
        if (Build.VERSION.SDK_INT >= 31) {
            contentIntent = PendingIntent.getActivity(context, 100, intent1, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, 100, intent1, PendingIntent.FLAG_MUTABLE);
        }

        // On API 26 and later, the notification only shows if a channel with id "notify_me"
        // exists: NotificationHelper creates it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "notify_me")
            .setSmallIcon(DrawableIds.drawableD1)
            .setContentTitle("Font Keyboard")
            .setContentText("Create your custom keyboard using Font Keyboard!!")
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // Because the id is always 100, a second broadcast replaces the notification already shown
        // instead of adding another.
        notificationManager.notify(100, builder.build());
    }
}
