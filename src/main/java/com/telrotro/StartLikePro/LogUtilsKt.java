/*
 * Static helpers, one per log level (debug, warning, error, info), that Java or Kotlin callers can
 * use interchangeably. All four share the same body and produce no output.
 */
package com.telrotro.StartLikePro;

import kotlin.jvm.internal.Intrinsics;

// Logging is disabled: these methods only check that their arguments are not null.
public final class LogUtilsKt {

    public static final void logD(String tag, String message) {
        // checkNotNullParameter throws an exception naming the parameter when it is null, so a
        // null tag fails before the message is checked.
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public static final void logW(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public static final void logE(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
    }

    public static final void logI(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
