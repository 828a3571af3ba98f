/*
 * Records throwables reported against an object once enable() has been called, remembering each
 * object in a weakly keyed set so wasReported can later tell callers it failed. When automatic
 * app-event logging is on in FacebookSdk, the throwable is also analyzed and saved as CrashShield
 * instrument data. Every report then passes through rethrowOnMainThread, which posts a rethrow to
 * the main looper only when shouldRethrow allows it.
 */
package com.telrotro.crash;

import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashHandler {
    private static boolean enabled;
    public static final CrashHandler INSTANCE = new CrashHandler();
    /**
     * Weak keys let recorded objects be garbage-collected, so an entry disappears once nothing
     * else holds its object.
     */
    private static final Set<Object> reportedObjects = Collections.newSetFromMap(new WeakHashMap());

    private CrashHandler() {
    }

    public static final void enable() {
        enabled = true;
    }

    public static final boolean shouldRethrow() {
        return false;
    }

    public static final boolean wasReported(Object o) {
        Intrinsics.checkNotNullParameter(o, "o");
        return reportedObjects.contains(o);
    }

    /**
     * The object is recorded even when FacebookSdk.getAutoLogAppEventsEnabled() is false; analysis and saving run only when it is
     * true.
     */
    public static final void reportCrash(Throwable t, Object o) {
        Intrinsics.checkNotNullParameter(o, "o");
        // Before enable(), reports are dropped entirely, so wasReported stays false for those
        // objects.
        if (!enabled) {
            return;
        }
        reportedObjects.add(o);
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(t);
            InstrumentData.Builder.build(t, InstrumentData.Type.CrashShield).save();
        }
        rethrowOnMainThread(t);
    }

    public static final void rethrowOnMainThread(final Throwable th) {
        if (shouldRethrow()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (!wasReported(this)) {
                        try {
                            throw new RuntimeException(th);
                        } catch (Throwable th2) {
                            reportCrash(th2, this);
                        }
                    }
                }
            });
        }
    }
}
