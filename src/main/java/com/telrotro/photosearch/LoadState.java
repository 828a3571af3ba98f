/*
 * Lists the three loading phases and caches a Kotlin entries list, built once from values(), for
 * ordered access.
 */
package com.telrotro.photosearch;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadState {
    LOADING,
    SUCCESS,
    FAILURE;

    public static EnumEntries getEntries() {
        return entries;
    }

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
