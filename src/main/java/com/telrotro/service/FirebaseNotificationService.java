/*
 * Receives push messages and turns those with a notification payload into a system notification
 * that opens an app screen. onMessageReceived hands each message to sendNotification. That method
 * reads routing keys from the data map and picks the target activity by its name. It then wraps
 * the intent in a PendingIntent and posts the notification on channel "1". The manager fetched in
 * onCreate stays in a field for onDeletedMessages, while sendNotification fetches its own manager.
 */
package com.telrotro.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.telrotro.activity.ArtMojiActivity;
import com.telrotro.activity.DiyActivity;
import com.telrotro.activity.Nav_ZenneZaActivity;
import com.telrotro.activity.SplashScreenActivity;
import com.telrotro.activity.ThemeStoreDetailActivity;
import com.telrotro.activity.WallpaperActivity;
import com.telrotro.newSticker.activity.StickerNewActivity;
import com.telrotro.newSticker.activity.WAStickerDetailInfoActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.resources.DrawableIds;
import com.telrotro.resources.StringIds2;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

public class FirebaseNotificationService extends FirebaseMessagingService {

    /**
     * Set in onCreate, which the service lifecycle runs before any message callback, so
     * onDeletedMessages can use it without a null check.
     */
    private NotificationManager mNM = null;

    private final int NOTIFICATION = StringIds2.notificationId;

    @Override
    public void onCreate() {
        super.onCreate();
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        // Runs when pending messages were dropped before delivery, and removes the notification
        // posted under the NOTIFICATION id.
        mNM.cancel(NOTIFICATION);
    }

    @SuppressLint("NewApi")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        sendNotification(remoteMessage);

    }

    /**
     * Opens a blocking connection wrapped for performance monitoring and decodes the stream into a
     * Bitmap. It returns null on an I/O error, and BitmapFactory also gives null for bytes it
     * cannot decode, so callers must handle null and run it off the main thread.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void sendNotification(RemoteMessage messageBody) {

        Log.w("msg", "FirebaseNotificationService dataChat : " + messageBody.getData().toString());
        // Only messages that carry a notification payload are shown here, since getNotification
        // returns null for data-only messages.
        if (messageBody.getNotification() == null) {
            return;
        }
        String title = messageBody.getNotification().getTitle();
        String body = messageBody.getNotification().getBody();
        String click_action = messageBody.getNotification().getClickAction();
        // These defaults remain whenever the data map lacks a key, because parsing below stops at
        // the first failure.
        String activity_name = "", theme_name = "", theme_flag = "";
        int theme_no = 1;

        Log.w("msg", "Message Notification Title: " + title);
        Log.w("msg", "Message Notification Body: " + body);
        Log.w("msg", "Message Notification click_action: " + click_action);

        // The keys are read in order inside one try, and JSONObject.getString throws on a missing
        // key while Integer.parseInt throws on non-digits. So one bad key leaves every later value
        // at its default. For example, data with activity_name and theme_name but theme_no "abc"
        // keeps theme_no at 1 and theme_flag empty.
        try {
            Map<String, String> params = messageBody.getData();
            JSONObject json = new JSONObject(params);
            Log.w("msg", "JSON_OBJECT : " + json);
            activity_name = json.getString("activity_name");
            theme_name = json.getString("theme_name");
            theme_no = Integer.parseInt(json.getString("theme_no"));
            theme_flag = json.getString("from_flg");

        } catch (Throwable t) {
            t.printStackTrace();
        }

        messageBody.getData().toString();
        Intent intent = new Intent();
        Log.w("msg", "activity_name== "+activity_name);
        Log.w("msg", "theme_name== "+theme_name);
        Log.w("msg", "theme_no== "+theme_no);
        Log.w("msg", "theme_flag== "+theme_flag);



        // Matching uses contains, so the name may carry a package prefix, and the first branch
        // whose text appears wins; an empty or unknown name falls through to the splash screen.
        if (activity_name.contains("OnlineGameListActivity"))
            intent = new Intent();
        else if (activity_name.contains("ArtMojiActivity"))
            intent = new Intent(this, ArtMojiActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else if (activity_name.contains("StickerNewActivity")) {
            Log.w("msg", "notification to == StickerNewActivity");
            intent = new Intent(this, StickerNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (activity_name.contains("Nav_ZenneZaActivity"))
            intent = new Intent(this, Nav_ZenneZaActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else if (activity_name.contains("ThemeStoreDetailActivity")) {
            Log.w("msg", "theme ::");
            // The preference flag is written when the notification is built, not when it is
            // tapped, so it is set even if the user never opens it.
            PreferenceManager.saveData(this, "fromThemeStore", true);
            intent = new Intent(this, ThemeStoreDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from_flg", theme_flag);
            intent.putExtra("from_where", "from_firebase");
            intent.putExtra("theme_name", theme_name);
        } else if (activity_name.contains("WAStickerDetailInfoActivity")) {
            // Also written at build time; the sticker pack name is sent in the name extra, filled
            // from theme_name.
            PreferenceManager.saveData(this, PreferenceKeys.firebase_sticker, true);
            intent = new Intent(this, WAStickerDetailInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("name", theme_name);
        } else if (activity_name.contains("WallpaperActivity"))
            intent = new Intent(this, WallpaperActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        else if (activity_name.contains("DiyActivity")) {
            intent = new Intent(this, DiyActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("thmeEdit", false);
            intent.putExtra("fromDiyList", false);
        } else
            intent = new Intent(this, SplashScreenActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT makes equal intents share one PendingIntent, so
        // a newer message overwrites the extras of an earlier one still on screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        String channelId = "1";
        // A fixed id of 0 makes each new notification replace the previous one instead of
        // stacking.
        int notificationId = 0;

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(DrawableIds.notificationIcon)
                        .setContentTitle(messageBody.getNotification().getTitle())
                        .setContentText(messageBody.getNotification().getBody())
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Since Android Oreo a notification channel is needed.
        NotificationChannel channel = new NotificationChannel(channelId,
                "Channel human readable title",
                NotificationManager.IMPORTANCE_DEFAULT);
        // Registering an existing channel id creates no duplicate, so repeating this on every
        // message leaves one channel, and the system keeps the importance from its first creation.
        notificationManager.createNotificationChannel(channel);

        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());

    }
}
