/*
 * Delegates to AppCompatResources.getDrawable, which inflates vector drawables through AppCompat's
 * own support on older API levels.
 */
package com.telrotro.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/** Reads a drawable resource, vector drawables included. */
public class DrawableUtils {

    public static Drawable getDrawable(Context context, int id) {
        return AppCompatResources.getDrawable(context, id);
    }
}
