package com.telrotro.photosearch;

import com.telrotro.enums.EntryList;
import com.telrotro.enums.EntryListFactory;

public enum LoadState {
    LOADING,
    SUCCESS,
    FAILURE;

    public static EntryList getEntries() {
        return entries;
    }

    /**
     * Built from values(), so entries follow declaration order: LOADING, SUCCESS, FAILURE.
     */
    private static final EntryList entries = EntryListFactory.create(values());
}
