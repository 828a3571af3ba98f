/*
 * Classifies an image source as GIF or still image by its ending, and writes the loader's debug
 * and error messages under one log tag.
 */
package com.telrotro.imageloader;

import android.content.Context;
import android.util.Log;

/** Small helpers of the GIF-aware image loader. */
public final class ImageUtils {

    public enum ImageType { BITMAP, GIF }

    private static final String TAG = "ImageLoader";

    private ImageUtils() {
    }

    /** Tells a GIF from a still image by the file name. */
    public static ImageType detectImageType(Context context, String source) {
        // Case is ignored, so "A.GIF" is a GIF; null or "a.gif?x" is treated as a still image.
        return source != null && source.toLowerCase().endsWith(".gif") ? ImageType.GIF : ImageType.BITMAP;
    }

    public static void log(Context context, String message) {
        Log.d(TAG, message);
    }

    public static void logError(Context context, Throwable cause) {
        Log.e(TAG, "Image could not be loaded", cause);
    }
}
