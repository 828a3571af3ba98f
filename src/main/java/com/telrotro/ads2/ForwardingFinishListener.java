/*
 * Defers showing an interstitial until loading ends: once AdManager reports the load finished,
 * adFinished asks AdManager to show the ad under the same key, with the stored flags and the
 * caller's listener passed on as the final callback.
 */
package com.telrotro.ads2;

import android.app.Activity;

import com.telrotro.interstitial.AdManager;
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener;

/**
 * Shows the interstitial through AdManager once loading has finished.
 */
public final class ForwardingFinishListener extends AdFinishListener {

    final Activity activity;
    final String actName;
    final String adKey;

    final boolean keepListenerAfterLoad;
    final boolean showNativeIfMissing;

    final AdFinishListener downstream;

    ForwardingFinishListener(Activity activity,
            String actName,
            String adKey,
            boolean keepListenerAfterLoad,
            boolean showNativeIfMissing,
            AdFinishListener downstream) {
        this.activity = activity;
        this.actName = actName;
        this.adKey = adKey;
        this.keepListenerAfterLoad = keepListenerAfterLoad;
        this.showNativeIfMissing = showNativeIfMissing;
        this.downstream = downstream;
    }

    @Override
    public void adFinished() {
        // The fifth argument is fixed to true, in the slot where showAdByControl passes its
        // showLoader value.
        AdManager.INSTANCE.showAd(activity, actName, adKey, false, true, keepListenerAfterLoad, showNativeIfMissing, downstream);
    }
}
