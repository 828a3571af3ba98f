package com.telrotro.intrinsics;

import com.telrotro.entries.EntryList;
import com.telrotro.entries.EntryListFactory;

/**
 * Marker values; callers compare COROUTINE_SUSPENDED by reference identity.
 */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EntryList entries = EntryListFactory.create(values());
}
