/*
 * Contract for producing a Drawable for a given Context on request.
 */
package com.telrotro.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface IconProvider {

    Drawable build(Context context);

}
