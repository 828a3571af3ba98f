package com.telrotro.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Default callback for BannerAds2.listenPaidEventsDefault; does nothing.
final class NoOpCallback extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Holds no state, so one shared instance serves every listener.
     */
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    NoOpCallback() {
        super(0);
    }

    public final void invokeVoid() {
    }

    @Override
    public Unit invoke() {
        invokeVoid();
        // Always returns the shared Unit, never null.
        return Unit.INSTANCE;
    }
}
