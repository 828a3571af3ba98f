package com.telrotro.pack;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class AssetUtils {
    public static String TAG = "JNP__" + AssetUtils.class.getSimpleName();

    public static ArrayList listAssetFiles(Context context, String path) {
        ArrayList files = new ArrayList();
        try {
            // Entries come back as bare names, so each is prefixed with the folder, e.g. path
            // "stickers" and entry "a.png" give "stickers/a.png"; an IOException from list leaves
            // the list empty.
            for (String name : context.getAssets().list(path))
                files.add(path + File.separator + name);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        return files;
    }

    public static String getAssetUri(String filePath) {
        return "file:///android_asset/" + filePath;
    }

    public static Bitmap loadAssetBitmap(Context context, String path) {
        Bitmap bitmap = null;
        InputStream in = null;
        // Returns null when the asset cannot be opened or decoded; the stream is closed in finally
        // either way.
        try {
            in = context.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
        }
        return bitmap;
    }
}
