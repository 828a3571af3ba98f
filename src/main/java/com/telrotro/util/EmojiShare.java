/*
 * Hands a saved PNG on a storage path either to another app or to the shared picture collection.
 * shareImage goes through shareToApp with no target, so the system chooser opens; the *_TARGET
 * constants are the values callers pass as target. Both paths report only by toast, so callers get
 * no result back.
 */
package com.telrotro.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Shares a saved emoji image, or copies it into the device's pictures. */
public abstract class EmojiShare {
    /** No fixed app: the system chooser. */
    public static final String SAVE_TARGET = null;
    /**
     * Null like SAVE_TARGET, so sending also goes through the chooser.
     */
    public static final String SEND_TARGET = null;
    /**
     * A package name: shareToApp sends straight to that app, and shows the no-app toast if it is
     * not installed.
     */
    public static final String WHATSAPP_TARGET = "com.whatsapp";

    public static void shareImage(Activity activity, String path) {
        shareToApp(activity, path, null);
    }

    /** Sends the image to the app with package target, or through the chooser when it is null. */
    public static void shareToApp(Activity activity, String path, String target) {
        // The file is wrapped in a content URI from the FileProvider under the app's authority
        // string, because receiving apps are given that URI rather than the raw path.
        Uri uri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_authority), new File(path));
        // The read-grant flag lets the receiving app open the URI; the MIME type is fixed to PNG
        // whatever the file holds.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            if (target == null) {
                activity.startActivity(Intent.createChooser(intent, "Share Emoji"));
            } else {
                activity.startActivity(intent.setPackage(target));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app found to share", Toast.LENGTH_SHORT).show();
        }
    }

    /** Copies the image into the shared pictures collection. */
    public static void exportImage(Activity activity, String path) {
        ContentValues values = new ContentValues();
        // The new gallery entry is named after the file, and its type is again fixed to PNG.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        try {
            // Any failure from here on, in the insert, the open or the copy, is caught below and
            // ends in the failure toast.
            Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (InputStream in = new FileInputStream(path); OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // n bytes just read.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            // Reached only after both streams have closed without error.
            Toast.makeText(activity, "Saved to gallery", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "Save failed", Toast.LENGTH_SHORT).show();
        }
    }
}
