/*
 * Posts a push notification from a broadcast unless SplashScreenActivity reports that the app is
 * in the foreground. It briefly wakes the screen if it is off, builds a notification whose tap
 * opens SplashScreenActivity with the push key, registers the channel it uses and posts the
 * notification. The notification_silent_key extra chooses a second channel with its sound removed,
 * and the push key's hash serves as both the PendingIntent request code and the notification id.
 */
package com.telrotro.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telrotro.activity.SplashScreenActivity;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.StringIds2;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * Extra names a sender must use when building the broadcast intent.
     */
    public static String NOTIFICATION_KEY = "notification_key";
    public static String NOTIFICATION_BODY_KEY = "notification_body_key";
    public static String NOTIFICATION_SILENT_KEY = "notification_silent_key";

    /**
     * Channel used when the silent flag is false or absent.
     */
    String CHANNEL_ID = "1";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("msg", "onReceive----------" + SplashScreenActivity.mIsInForegroundMod);
        Log.w("msg", "onReceive----------" + context);

        // While the foreground flag is set, nothing is posted.
        if (context != null && SplashScreenActivity.mIsInForegroundMod) {
        } else {

            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            int sdk = android.os.Build.VERSION.SDK_INT;
            // Both wake locks are acquired with a 3000 ms timeout, so they release themselves
            // without an explicit release call.
            if (!powerManager.isInteractive() || !powerManager.isScreenOn()) { // if screen is not already on, turn it on (get wake_lock)
                PowerManager.WakeLock wl = powerManager.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.ON_AFTER_RELEASE,
                        "NotificationPublisher:MyLock");
                wl.acquire(3000);
                PowerManager.WakeLock wl_cpu = powerManager.newWakeLock(
                        PowerManager.PARTIAL_WAKE_LOCK,
                        "NotificationPublisher:MyCpuLock");
                wl_cpu.acquire(3000);
            }


            String pushKey = intent.getStringExtra(NOTIFICATION_KEY);
            String body = intent.getStringExtra(NOTIFICATION_BODY_KEY);
            boolean isSilent = intent.getBooleanExtra(NOTIFICATION_SILENT_KEY, false);
            // Silent posts use a separate channel because a channel's sound can't be changed once
            // it is registered.
            String channelId = isSilent ? "assassin_notification_default_nosound" : CHANNEL_ID;


            NotificationCompat.Builder builder;
            Intent intent1 = new Intent(context, SplashScreenActivity.class);
            intent1.putExtra("pushkey", pushKey);
            // From Android 12 (S) on, a PendingIntent must declare its mutability explicitly; this
            // branch marks it immutable.
            if (sdk >= Build.VERSION_CODES.S) {
                // The push key extra must be present, since its hashCode is taken; distinct keys
                // give distinct request codes, so each notification keeps its own pushkey extra
                // instead of reusing an earlier PendingIntent.
                builder = new NotificationCompat.Builder(context, channelId)
                        .setContentTitle(context.getResources().getString(StringIds2.notificationTitle))
                        .setContentTitle(context.getResources().getString(StringIds2.notificationTitle))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setContentText(body)
                        .setContentIntent(PendingIntent.getActivity(context, pushKey.hashCode(), intent1, PendingIntent.FLAG_IMMUTABLE))
                        .setChannelId(channelId)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            } else {
                builder = new NotificationCompat.Builder(context, channelId)
                        .setContentTitle(context.getResources().getString(StringIds2.notificationTitle))
                        .setContentTitle(context.getResources().getString(StringIds2.notificationTitle))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                        .setContentText(body)
                        .setContentIntent(PendingIntent.getActivity(context, pushKey.hashCode(), intent1, PendingIntent.FLAG_MUTABLE))
                        .setChannelId(channelId)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            }

            Bitmap myBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.notificationPicture);

            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle().bigPicture(myBitmap);
            builder.setSmallIcon(DrawableIds.notificationSmallIcon);
            // A builder holds one style, so this big picture replaces the BigTextStyle set above.
            builder.setStyle(bigPictureStyle);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableIds.notificationLargeIcon));

            CharSequence name = context.getString(StringIds2.notificationChannelName);
            String description = context.getString(StringIds2.notificationDescription);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, name, importance);
            channel.setDescription(description);
            if (isSilent) {
                // Removing the sound is what makes the silent channel silent; the default channel
                // keeps the system notification sound.
                channel.setSound(null, null);
            }
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager channelManager = context.getSystemService(NotificationManager.class);
            channelManager.createNotificationChannel(channel);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reusing pushKey.hashCode() as the id means a later push with the same key replaces
            // the earlier notification instead of adding one.
            notificationManager.notify(pushKey.hashCode(), builder.build());

        }
    }
}
