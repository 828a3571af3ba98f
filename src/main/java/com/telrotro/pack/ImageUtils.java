/*
 * Bitmap helpers: decoding an image from a Uri, snapshotting a View through its drawing cache,
 * scaling and cropping a bitmap to fill a target size, and writing a bitmap as PNG into a folder.
 * Errors are logged or turned into null results instead of being thrown.
 */
package com.telrotro.pack;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class ImageUtils {
    public static String TAG = "JNP__" + ImageUtils.class.getSimpleName();

    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        Bitmap image = null;
        try {
            // Opened read-only; a missing Uri throws FileNotFoundException, which is caught as an
            // IOException and leaves null. The descriptor is closed after decoding.
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            Log.e(TAG, e.toString());
        }
        return image;
    }


    public static Bitmap getViewBitmap2(View v) {
        boolean willNotCache;
        // Focus and pressed state are cleared so their highlight does not show in the snapshot.
        v.clearFocus();
        v.setPressed(false);
        // The caching flag and cache background colour are saved here and restored after the
        // snapshot.
        willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        // A cache built with a non-zero background colour is discarded so the rebuild uses the
        // transparent background set above.
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBmp = v.getDrawingCache();
        if (cacheBmp == null) {
            Log.e(TAG, "failed getViewBitmap(" + v + ")", new RuntimeException());
            return null;
        }
        // The result is taken from the cache bitmap before destroyDrawingCache releases it.
        Bitmap bitmap = Bitmap.createBitmap(cacheBmp);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }

    public static Bitmap centerCropBitmap(Bitmap bitmap, int desiredHeight, int desiredWidth) {
        float widthRatio = (float) desiredWidth / bitmap.getWidth();
        float heightRatio = (float) desiredHeight / bitmap.getHeight();
        // The larger ratio makes the scaled image cover both target sides, and the overflow is
        // split evenly: a 200x100 bitmap into 100x100 gives ratio 1 and a draw rect from -50 to
        // 150, cutting 50 pixels from each side.
        float maxRatio = Math.max(widthRatio, heightRatio);

        float scaledWidth = maxRatio * bitmap.getWidth();
        float scaledHeight = maxRatio * bitmap.getHeight();

        float cropLeft = (desiredWidth - scaledWidth) / 2;
        float cropTop = (desiredHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(cropLeft, cropTop, scaledWidth + cropLeft, scaledHeight + cropTop);
        Bitmap croppedBitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(croppedBitmap);
        canvas.drawBitmap(bitmap, null, targetRect, null);

        return croppedBitmap;
    }


    /**
     * Writes the bitmap as folderPath/fileName, replacing any existing file, and returns that path,
     * or null when the bitmap is null or the file cannot be opened or written. The media scan is
     * requested either way.
     */
    public static String saveBitmap(Context context, Bitmap imageToSave, String folderPath, String fileName) {
        File pictureFileDir = new File(folderPath);
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdirs();
        }
        File file = new File(folderPath, fileName);
        String filename = file.getPath();
        // Any old file is deleted so createNewFile makes a fresh, empty one.
        if (file.exists())
            file.delete();
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so quality 10 does not lower the output; a null bitmap throws here
            // and ends with null.
            boolean written = imageToSave.compress(Bitmap.CompressFormat.PNG, 10, out);
            out.close();
            if (!written) {
                return null;
            }
        } catch (Exception e) {
            return null;
        } finally {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(filename));
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }
        return (file.getPath());
    }
}
