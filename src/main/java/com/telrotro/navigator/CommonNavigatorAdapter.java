/*
 * Supplies the count, titles and optional indicator that CommonNavigator reads on each rebuild;
 * titles must also be Views.
 */
package com.telrotro.navigator;

import android.content.Context;

/** Makes the titles and the indicator of a CommonNavigator. */
public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** May return null for no indicator. */
    public abstract IPagerIndicator getIndicator(Context context);
}
