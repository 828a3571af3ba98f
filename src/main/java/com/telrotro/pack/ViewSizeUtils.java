/*
 * Scales a view's layout size from a 1080x1920 design to the actual display: on a 720x1280 screen,
 * w 540 and h 960 become 360 and 640 pixels.
 */
package com.telrotro.pack;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public abstract class ViewSizeUtils {
    public static int designWidth = 1080;
    public static int designHeight = 1920;

    public static void resizeView(Context context, View view, int w, int h) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = (displayMetrics.widthPixels * w) / designWidth;
        int height = (displayMetrics.heightPixels * h) / designHeight;
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = height;
    }
}
