/*
 * Returns the display width in pixels from system resources, independent of any Context.
 */
package com.telrotro.pack;

import android.content.res.Resources;

public abstract class ScreenUtil {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
