/*
 * Builds the same drawable resource for any context via ContextCompat.getDrawable, resolved
 * against that context's resources and theme.
 */
package com.telrotro.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.telrotro.resources.DrawableIds;

public class DefaultIconProvider implements IconProvider {

    @Override
    public Drawable build(Context context) {
        return ContextCompat.getDrawable(context, DrawableIds.default_icon);
    }

}
