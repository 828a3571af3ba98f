/* Stands in for the Tenor SDK (not served here): what the app calls of its UI helpers. */
package com.tenor.android.core.util;

import android.content.Context;

public class AbstractUIUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
