/*
 * Turns incoming Firebase Cloud Messaging pushes into system notifications whose tap opens a
 * screen picked from the message's "activity_name" value. onMessageReceived passes on only
 * messages that carry a notification body. sendNotification then asks isAppIsInBackground whether
 * this package has a foreground process, and takes one of two paths. In the foreground it reads
 * the title and body from the notification payload and posts id 0 on channel "1". Otherwise it
 * reads the title, body and an image address from the data map, plays a tone, vibrates and posts
 * id 1 on CHANNEL_ID with the downloaded picture.
 */
package com.telrotro.service;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import com.telrotro.SetGameZone.Activity.OnlineGameListActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrotro.StartLikePro.Activity.InAppActivity;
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
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Channel id used by the background path. It is the text form of
     * StringIds2.notification_channel_id, unlike the literal "1" of the foreground path.
     */
    public static final String CHANNEL_ID = String.valueOf(StringIds2.notification_channel_id);
    /**
     * Id cancelled in onDeletedMessages. The notifications posted in this class use the literal
     * ids 0 and 1 instead.
     */
    private final int NOTIFICATION = StringIds2.notification_id;
    /**
     * Set in onCreate, which the service lifecycle runs before any message callback, so
     * onDeletedMessages can use it.
     */
    private NotificationManager mNM = null;

    /**
     * Downloads and decodes the image synchronously on the calling thread. It returns null when
     * the address is malformed, when the connection fails, or when BitmapFactory cannot decode the
     * bytes it receives.
     */
    private Bitmap getBitmapFromURL(String str) {
        try {
            // The connection is wrapped by Firebase Performance, so the request is recorded as a
            // network trace.
            HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(str).openConnection());
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            return BitmapFactory.decodeStream(httpURLConnection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

 /**
  * Starts from true and becomes false when any process at IMPORTANCE_FOREGROUND lists this app's
  * package. The loop keeps scanning after a match, which does not change the result. Example: a
  * visible activity of this app makes its process foreground, so the result is false and
  * sendNotification takes its first path.
  */
 @SuppressLint("ObsoleteSdkInt")
 public static boolean isAppIsInBackground(Context context) {
     Log.w("msg","MFMS isAppIsInBackground : ");
  boolean isInBackground = true;
  ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
  List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
  for (ActivityManager.RunningAppProcessInfo activeProcess : processInfos) {

   if (activeProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
    for (String activeProcessName : activeProcess.pkgList) {

     if (activeProcessName.equals(context.getPackageName())) {
      Log.w("msg", "activeProcess : ");
      isInBackground = false;
     }
    }
   }
  }

  return isInBackground;
 }

 /**
  * Both branches choose a target activity by substring tests on activity_name, wrap it in a
  * PendingIntent with request code 0 and post it. Only the foreground branch routes "SubScription"
  * to InAppActivity, so in the background that name falls through to the splash screen.
  */
 private void sendNotification(final RemoteMessage remoteMessage) {
  if (!isAppIsInBackground(this)) {

   String title = remoteMessage.getNotification().getTitle();
   String body = remoteMessage.getNotification().getBody();
   String click_action = remoteMessage.getNotification().getClickAction();
   Log.w("msg","MFMS dataChat : "+remoteMessage.getData().toString());
   Log.w("msg","MFMS Message Notification Title: " + title);
   Log.w("msg","MFMS Message Notification Body: " + body);
   Log.w("msg","MFMS Message Notification click_action: " + click_action);

   // Empty defaults let the contains() chain below run even when parsing fails. With all three
   // empty, the else branch opens the splash screen.
   String strActivityName = "";
   String strThemeName = "";
   String strFromFlg = "";
   try {
    Map<String, String> map = remoteMessage.getData();
    // Wraps the data map so that missing keys can be tested with has(). Every value in the map is
    // a string, so getString returns it unchanged.
    JSONObject jsonObject = new JSONObject(map);
    Log.w("msg","JSON_OBJECT : "+jsonObject);

    // Throws when "activity_name" is missing, leaving all values empty
    strActivityName = jsonObject.getString("activity_name");

    if (jsonObject.has("theme_name")) {
     strThemeName = jsonObject.getString("theme_name");
    }

    if (jsonObject.has("from_flg")) {
     strFromFlg = jsonObject.getString("from_flg");
    }

    Log.w("msg","MFMS activity_name== "+strActivityName);
    Log.w("msg","MFMS theme_name== "+strThemeName);
    Log.w("msg","MFMS from_flg== "+strFromFlg);

   } catch (Throwable throwable) {
    Log.w("msg", "throwable == " + throwable.getMessage());
   }

   PendingIntent pendingIntent = null;
   Intent intent = new Intent();

   // Matching uses contains() and runs in order, so a name holding two of these substrings goes to
   // the first branch listed.
   if (strActivityName.contains("OnlineGameListActivity")) {
       Log.w("msg", "MFMS notification to == " + "OnlineGameListActivity");
       intent = new Intent(MyFirebaseMessagingService.this, OnlineGameListActivity.class).addFlags(FLAG_ACTIVITY_NEW_TASK);
   } else if (strActivityName.contains("StickerNewActivity")){
    Log.w("msg", "MFMS notification to == " + "StickerNewActivity");
    intent = new Intent(MyFirebaseMessagingService.this, StickerNewActivity.class);
    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);

   }else if (strActivityName.contains("ArtMojiActivity")){

    intent = new Intent(MyFirebaseMessagingService.this, ArtMojiActivity.class);
    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);

   }else if (strActivityName.contains("Nav_ZenneZaActivity")){

    intent = new Intent(MyFirebaseMessagingService.this, Nav_ZenneZaActivity.class);
    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);

   }else if (strActivityName.contains("ThemeStoreDetailActivity")) {
    Log.w("msg", "MFMS notification to == " + "ThemeStoreDetailActivity");
    PreferenceManager.saveData(MyFirebaseMessagingService.this, "fromThemeStore", true);
    intent = new Intent(MyFirebaseMessagingService.this, ThemeStoreDetailActivity.class);
    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
    // Example: data {activity_name: "ThemeStoreDetailActivity", theme_name: "Neon"} yields the
    // extras name "Neon", from_flg "" and from_where "from_firebase".
    intent.putExtra("name", strThemeName);
    intent.putExtra("from_flg", strFromFlg);
    intent.putExtra("from_where", "from_firebase");
   } else if (strActivityName.contains("WAStickerDetailInfoActivity")) {
       Log.w("msg", "MFMS notification to == " + "WAStickerDetailInfoActivity");
    PreferenceManager.saveData(MyFirebaseMessagingService.this, PreferenceKeys.firebase_sticker, true);
    intent = new Intent(MyFirebaseMessagingService.this, WAStickerDetailInfoActivity.class);
    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("name", strThemeName);
   }
   else if (strActivityName.contains("WallpaperActivity")) {
       Log.w("msg", "MFMS notification to == " + "WallpaperActivity");
       intent = new Intent(MyFirebaseMessagingService.this, WallpaperActivity.class);
       intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
   }
   else if (strActivityName.contains("DiyActivity")){
       Log.w("msg", "notification to == " + "DiyActivity");
       intent = new Intent(MyFirebaseMessagingService.this, DiyActivity.class);
       intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
       // Both DiyActivity flags are false on this entry, in this branch and in the background
       // branch alike.
       intent.putExtra("thmeEdit",false);
       intent.putExtra("fromDiyList",false);
   }else if (strActivityName.contains("SubScription")){
       Log.w("msg", "MFMS notification to == " + "SubScription");
       intent = new Intent(MyFirebaseMessagingService.this, InAppActivity.class);
       intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
   }
   else {
       Log.w("msg", "MFMS notification to == " + "Splash_Screen");
    intent = new Intent(MyFirebaseMessagingService.this, SplashScreenActivity.class);
    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
   }

   // Request code 0 with FLAG_UPDATE_CURRENT means that a later notification whose intent matches
   // the same activity rewrites the extras of the pending intent already held. Below API 31
   // FLAG_MUTABLE is passed instead of FLAG_IMMUTABLE.
   if (android.os.Build.VERSION.SDK_INT >= 31) {
    pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
   } else {

    pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
      PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

   }

   // The sound is set on the builder. From Android 8 the channel's own sound setting is what the
   // system applies.
   Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
   // Channel id "1" differs from CHANNEL_ID, so foreground and background notifications sit in
   // separate channels, each with its own user settings.
   NotificationCompat.Builder notificationBuilder =
     new NotificationCompat.Builder(MyFirebaseMessagingService.this,
       "1")
       .setSmallIcon(DrawableIds.notification_icon)
       .setContentTitle(remoteMessage.getNotification()
         .getTitle())
       .setContentText(remoteMessage.getNotification()
         .getBody())
       .setAutoCancel(true)
       .setSound(uri)
       .setContentIntent(pendingIntent);

   NotificationManager notificationManager =
     (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
   NotificationChannel channel;
   // Creating a channel whose id already exists keeps its importance and the user's settings, so
   // calling this on every message changes at most its name.
   channel = new NotificationChannel("1",
     "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
   notificationManager.createNotificationChannel(channel);
   // Id 0 makes each foreground notification replace the previous one from this path. The
   // background path's id 1 leaves it in place.
   notificationManager.notify(0 /* ID of notification */,
     notificationBuilder.build());

  }else {

      Log.w("msg", "remote message background " + remoteMessage.getData().toString());
      Map<String, String> data = remoteMessage.getData();
      String title = data.get("title");
      String image = data.get("image");
      String message = data.get("body");
      String strThemeName = data.get("theme_name");
      // The keys above become null when they are absent. This one defaults to empty text so that
      // contains() below is never called on null.
      String strActivityName = data.containsKey("activity_name") ? data.get("activity_name") : "";
      String strFromFlg = data.get("from_flg");
      Intent intent = new Intent();

      Log.w("msg", "background activity_name e== " + strActivityName);
      Log.w("msg", "background theme_name e== " + strThemeName);


      // A missing "activity_name" is read as empty, so such a message opens the splash screen.
      if (strActivityName.contains("OnlineGameListActivity")) {

          Log.w("msg", "background notification to == " + "OnlineGameListActivity");
          intent = new Intent(MyFirebaseMessagingService.this, OnlineGameListActivity.class).addFlags(FLAG_ACTIVITY_NEW_TASK);

      } else if (strActivityName.contains("ThemeStoreDetailActivity")) {

          Log.w("msg", "background notification to == " + "ThemeStoreDetailActivity");

          PreferenceManager.saveData(MyFirebaseMessagingService.this, "fromThemeStore", true);

          intent = new Intent(MyFirebaseMessagingService.this, ThemeStoreDetailActivity.class);
          intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
          // from_flg and theme_name are null here when the message lacks them, unlike the
          // foreground path, where they default to empty text.
          intent.putExtra("from_flg", strFromFlg);
          intent.putExtra("from_where", "from_firebase");
          intent.putExtra("name", strThemeName);
      }
      else if (strActivityName.contains("WallpaperActivity")) {

          Log.w("msg", "background notification to == " + "WallpaperActivity");
          intent = new Intent(MyFirebaseMessagingService.this, WallpaperActivity.class);
          intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
      } else if (strActivityName.contains("StickerNewActivity")){

          Log.w("msg", "background notification to == " + "StickerNewActivity");
          intent = new Intent(MyFirebaseMessagingService.this, StickerNewActivity.class);
          intent.addFlags(FLAG_ACTIVITY_NEW_TASK);

      }else if (strActivityName.contains("WAStickerDetailInfoActivity")) {
          PreferenceManager.saveData(MyFirebaseMessagingService.this, PreferenceKeys.firebase_sticker, true);
          intent = new Intent(MyFirebaseMessagingService.this, WAStickerDetailInfoActivity.class);
          intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("name", strThemeName);
      }
      else if (strActivityName.contains("ArtMojiActivity")){

          intent = new Intent(MyFirebaseMessagingService.this, ArtMojiActivity.class);
          intent.addFlags(FLAG_ACTIVITY_NEW_TASK);

      }else if (strActivityName.contains("Nav_ZenneZaActivity")){

          intent = new Intent(MyFirebaseMessagingService.this, Nav_ZenneZaActivity.class);
          intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
      }

      else if (strActivityName.contains("DiyActivity")){
          Log.w("msg", "background notification to == " + "DiyActivity");
          intent = new Intent(MyFirebaseMessagingService.this, DiyActivity.class);
          intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("thmeEdit",false);
          intent.putExtra("fromDiyList",false);
      }
      else {
          Log.w("msg", "background notification to == " + "Splash_Screen");

          intent = new Intent(MyFirebaseMessagingService.this, SplashScreenActivity.class);
          intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
      }

      // API 31 and above require FLAG_IMMUTABLE or FLAG_MUTABLE beside FLAG_UPDATE_CURRENT.
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

      Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

      // The tone is played by hand here, on top of any sound the channel itself plays. There is
      // none (null) when no notification sound can be had.
      Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), defaultSoundUri);
      // setLooping exists only from API 28, hence the check. It runs after play() and stops the
      // tone from repeating.
      if (r != null) {
          r.play();

          if (Build.VERSION.SDK_INT >= 28) {
              r.setLooping(false);
          }
      }

      NotificationChannel mChannel = null;
      Vibrator v = null;
      // The pattern reads as off/on pairs in milliseconds: wait 100, buzz 300, pause 300, buzz
      // 300. Repeat index -1 plays it once.
      v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
      v.vibrate(new long[]{100, 300, 300, 300}, -1);
      // IMPORTANCE_HIGH lets the notification appear as a heads-up banner. The channel must exist
      // before notify below.
      mChannel = new NotificationChannel(CHANNEL_ID, "hello", NotificationManager.IMPORTANCE_HIGH);
      NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(mChannel);

      NotificationCompat.BigPictureStyle notiStyle = new NotificationCompat.BigPictureStyle();
      notiStyle.setBigContentTitle(title);
      notiStyle.setSummaryText(message);
      // The download runs here, before notify, so the notification appears only after the image
      // has loaded or failed. A failure passes null on to bigPicture as is.
      Bitmap bmp = getBitmapFromURL(image);
      notiStyle.bigPicture(bmp);

      // setOngoing keeps the notification from being swiped away, while setAutoCancel removes it
      // when tapped. setPriority covers versions before channels, where channel importance does
      // not apply.
      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
              .setSmallIcon(DrawableIds.background_notification_icon)
              .setContentTitle(title)
              .setContentText(message)
              .setPriority(Notification.PRIORITY_HIGH)
              .setContentIntent(pendingIntent)
              .setStyle(notiStyle)
              .setAutoCancel(true)
              .setOngoing(true)
              .setVisibility(Notification.VISIBILITY_PUBLIC);
      // Id 1 means a newer background notification replaces the one shown before.
      notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
  }
 }

 @Override
 public void onCreate() {
  super.onCreate();
  mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
 }

 /**
  * Called when the server has dropped pending messages for this device. Only the notification with
  * id NOTIFICATION is cancelled.
  */
 @Override
 public void onDeletedMessages() {
  super.onDeletedMessages();
  mNM.cancel(NOTIFICATION);
 }

 @Override
 public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
  super.onMessageReceived(remoteMessage);

  Log.e("msg", "MFMS MESSAGE RECEIVED!!");
  // A data-only message has a null getNotification(). Only messages with a notification body
  // reach sendNotification.
  if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
   Log.e("msg", "RECEIVED MESSAGE IF: " + remoteMessage.getNotification().getBody());
   sendNotification(remoteMessage);
  } else {
   // Data-only messages end here. They are only logged, so nothing is shown for them.
   Log.e("msg", "MFMS RECEIVED MESSAGE ELSE: " + remoteMessage.getData().get("message"));
  }
 }

 /**
  * Forwards each new registration token as a local broadcast with action "registrationComplete"
  * and extra "token". Only receivers registered with LocalBroadcastManager in this process get it.
  */
 @Override
 public void onNewToken(String token) {
  super.onNewToken(token);
  Intent registrationComplete = new Intent("registrationComplete");
  registrationComplete.putExtra("token", token);
  LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
 }
}
