package com.telrotro.ads;

import com.telrotro.functions.Action;
import com.telrotro.lambda.KotlinLambda;
import com.telrotro.result.VoidResult;

// Default callback for BannerAds2.listenPaidEventsDefault; does nothing.
final class NoOpCallback extends KotlinLambda implements Action<VoidResult> {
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
    public VoidResult invoke() {
        invokeVoid();
        // Always returns the shared VoidResult, never null.
        return VoidResult.INSTANCE;
    }
}
