/*
 * Converts density-independent lengths to pixels; for example, 10 dp at density 2.75 gives 27.5,
 * which rounds to 28.
 */
package com.telrotro.util;

import android.content.Context;

public class DisplayUtils {

    /** Rounds dp to whole pixels at the screen's density. */
    public static int dpToPx(Context context, double dp) {
        return (int) Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
