/*
 * Posts a notification from a broadcast, showing the notification_body_key extra on the
 * notifyLemubit channel with a big picture, small and large icons, and no tap action.
 */
package com.telrotro.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.StringIds2;

public class NotificationPublisher21 extends BroadcastReceiver {

    public static String NOTIFICATION_BODY_KEY = "notification_body_key";



    @Override
    public void onReceive(Context context, Intent intent) {


        String body = intent.getStringExtra(NOTIFICATION_BODY_KEY);

        Bitmap myBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.notificationPicture);
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "notifyLemubit")
                .setContentTitle(context.getResources().getString(StringIds2.notificationTitle))
                .setContentText(context.getString(StringIds2.notificationDescription))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setSmallIcon(DrawableIds.notificationLargeIcon)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // Replaces the small icon set in the chain above.
        mBuilder.setSmallIcon(DrawableIds.notificationSmallIcon);
        // The builder keeps one style, so the big picture replaces the BigTextStyle holding body.
        mBuilder.setStyle(bigPictureStyle);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableIds.notificationLargeIcon));
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The fixed id 200 means each new broadcast replaces the notification already shown rather
        // than adding another.
        notificationManager.notify(200, mBuilder.build());
    }
}
