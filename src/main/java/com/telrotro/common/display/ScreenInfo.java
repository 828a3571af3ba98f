/*
 * Reads the width from the system resources' display metrics and returns it as a double.
 */
package com.telrotro.common.display;

import android.content.res.Resources;

/**
 * The screen's size in pixels.
 */
public class ScreenInfo {

    public static double screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
