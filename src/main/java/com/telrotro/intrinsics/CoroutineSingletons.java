/*
 * Three marker values for coroutine state; getCoroutineSuspended in this package returns
 * COROUTINE_SUSPENDED.
 */
package com.telrotro.intrinsics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
