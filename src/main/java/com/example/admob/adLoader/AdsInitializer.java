/*
 * A thin Java bridge from the screens to AdsHelper. Loading and showing pass the activity's simple
 * class name along with the default ad key or the enabled switch. The three outcome lambdas that
 * AdsHelper takes are mapped onto AdCallback methods.
 */
package com.example.admob.adLoader;

import android.app.Activity;

import com.telrotro.admodule.StringIds;
import com.telrotro.app.AdsHelper;

import kotlin.Unit;

/** Interstitial calls of the DIY and game screens, handed on to AdsHelper. */
public final class AdsInitializer {

    /** How the ad ended; exactly one method runs for each showAd or showInterstitial. */
    public interface AdCallback {
        void adfinished();

        void rewareddismiss(boolean rewarded);

        void rewaredfailed();
    }

    private AdsInitializer() {
    }

    /** Preloads the default interstitial for the screen. */
    public static void init(Activity activity) {
        AdsHelper.loadInterstitial(activity, activity.getClass().getSimpleName(), activity.getString(StringIds.defaultAdKey), false, true, true);
    }

    /**
     * Another entry point to init.
     */
    public static void loadAds(Activity activity) {
        init(activity);
    }

    /**
     * Shows the default interstitial when enabled (the screen's remote switch); with no ad to
     * show the callback runs at once. The dialog and reward flags are not used by the
     * interstitial.
     */
    public static void showInterstitial(Activity activity, boolean showDialog, boolean enabled, boolean rewarded, AdCallback callback) {
        // Kotlin function types called from Java must return Unit.INSTANCE. The dismiss lambda
        // always passes false, so rewareddismiss never receives true from here.
        AdsHelper.showInterstitial(activity, activity.getClass().getSimpleName(), enabled,
                () -> { callback.rewaredfailed(); return Unit.INSTANCE; },
                () -> { callback.rewareddismiss(false); return Unit.INSTANCE; },
                () -> { callback.adfinished(); return Unit.INSTANCE; });
    }

    /**
     * Another entry point to showInterstitial, with the same arguments.
     */
    public static void showAd(Activity activity, boolean showDialog, boolean enabled, boolean rewarded, AdCallback callback) {
        showInterstitial(activity, showDialog, enabled, rewarded, callback);
    }
}
