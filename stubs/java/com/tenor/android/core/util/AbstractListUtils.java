/* Stands in for the Tenor SDK (not served here): what the app calls of its list helpers. */
package com.tenor.android.core.util;

import java.util.Collection;

public class AbstractListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
