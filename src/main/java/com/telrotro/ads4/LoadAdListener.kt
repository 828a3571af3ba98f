/*
 * Receives the ad SDK callbacks for one direct native-ad request started by
 * NativeAdManager.loadNativeAdsImpl and turns each callback into an AdController.logEvent call.
 * Each call uses the event names and ad unit id chosen for that attempt. Load, open, close and
 * click callbacks mostly log. A failed primary attempt, when backIdRequired is set, restarts the
 * whole load with the backId; any other failure tears down the loading view. An impression
 * releases the shared AdStateHolder ad when it still belongs to the same act name.
 */
package com.telrotro.ads4

import android.app.Activity
import android.util.Log
import android.util.Pair
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdTypeResolver
import com.telrotro.tracking.AdTrackingState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import kotlin.jvm.internal.Ref

/**
 * Holds every argument of the original load call, so a failed primary attempt can repeat it with
 * only the attempt flag changed. The event-name strings arrive as the f_ set for a primary attempt
 * or the b_ set for the fallback. adSettings is the same Ref object that the forNativeAd callback
 * fills, so this listener sees the loaded NativeAd through it.
 */
internal class LoadAdListener(
    private val screen: String,
    private val fFtl: String,
    private val openFromActNameParameter: String,
    private val adUnitId: String?,
    private val isPrimaryAdAttempt: Boolean,
    private val activity: Activity,
    private val shouldCheckConnectivity: Boolean,
    private val isClickable: Boolean,
    private val isPreloadFlag: Boolean,
    private val adFrameContainer: FrameLayout,
    private val adViewContainer: ViewGroup,
    private val activityClassFlags: Pair<*, *>?,
    private val adKeyName: String,
    private val adFinishListener: AdFinishListener?,
    private val customAdView: CustomNativeAdView,
    private val fClick: String,
    private val adSettings: Ref.ObjectRef<NativeAd?>,
    private val fLoad: String,
    private val fClose: String,
    private val fOpen: String,
    private val fImpr: String
) : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        val instance = AdStateHolder.INSTANCE
        // Every event in this class is labelled with AdStateHolder.sessionName when it is set and
        // with the opening act name otherwise. The failure event also carries the SDK error code
        // as a string; for example, code 3 becomes "3".
        AdController.logEvent(
            screen,
            fFtl,
            if (instance.sessionName != null) instance.sessionName else openFromActNameParameter,
            adUnitId,
            instance.validateActName(openFromActNameParameter),
            null,
            "" + loadAdError.code
        )
        // The retry passes false as isPrimaryAdAttempt, so if the fallback also fails, its
        // listener skips this branch and reaches the teardown instead of looping. Returning here
        // keeps the loading view up while the backId request runs.
        if (AdController.backIdRequired && isPrimaryAdAttempt) {
            NativeAdManager.callLoadNativeAds(
                activity,
                openFromActNameParameter,
                shouldCheckConnectivity,
                isClickable,
                isPreloadFlag,
                adFrameContainer,
                adViewContainer,
                activityClassFlags,
                adKeyName,
                adFinishListener,
                false,
                customAdView
            )
            return
        }
        // With no fallback left, the loading state is cleared, the frame is hidden and the caller
        // is told of the failure.
        customAdView.clearLoading()
        AdTypeResolver.hideView(adFrameContainer)
        adFinishListener?.adFailed()
    }

    override fun onAdImpression() {
        super.onAdImpression()
        Log.w("TAG", "onAdImpression: " + AdStateHolder.INSTANCE.adData?.oldActName)
        val instance = AdStateHolder.INSTANCE
        AdController.logEvent(
            screen,
            fImpr,
            if (instance.sessionName != null) instance.sessionName else openFromActNameParameter,
            adUnitId,
            instance.validateActName(openFromActNameParameter),
            instance.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
            null
        )
        // Once shown, the stored ad is dropped so that the next load makes a fresh request instead
        // of reusing it. This only happens while adData still carries this listener's act name;
        // adData replaced by a load for another act is left alone.
        if (AdStateHolder.INSTANCE.adData != null && AdStateHolder.INSTANCE.adData?.oldActName == openFromActNameParameter) {
            AdStateHolder.INSTANCE.adData = null
            AdStateHolder.INSTANCE.sessionName = null
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // The paid-event hook is attached only if the forNativeAd callback has already stored the
        // ad in adSettings; an empty Ref skips it.
        adSettings.element?.let { NativeAdViewsKt.logPaidEvents(activity, screen, it, adUnitId) }
        val instance = AdStateHolder.INSTANCE
        AdController.logEvent(
            screen,
            fLoad,
            if (instance.sessionName != null) instance.sessionName else openFromActNameParameter,
            adUnitId,
            instance.validateActName(openFromActNameParameter),
            instance.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
            null
        )
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val instance = AdStateHolder.INSTANCE
        AdController.logEvent(
            screen,
            fOpen,
            if (instance.sessionName != null) instance.sessionName else openFromActNameParameter,
            adUnitId,
            instance.validateActName(openFromActNameParameter),
            instance.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
            null
        )
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Turns AdTrackingState debug mode on before the close is logged; PreloadAdListener does
        // the same.
        AdTrackingState.setDebugMode(true)
        val instance = AdStateHolder.INSTANCE
        AdController.logEvent(
            screen,
            fClose,
            if (instance.sessionName != null) instance.sessionName else openFromActNameParameter,
            adUnitId,
            instance.validateActName(openFromActNameParameter),
            instance.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
            null
        )
    }

    override fun onAdClicked() {
        super.onAdClicked()
        val instance = AdStateHolder.INSTANCE
        AdController.logEvent(
            screen,
            fClick,
            if (instance.sessionName != null) instance.sessionName else openFromActNameParameter,
            adUnitId,
            instance.validateActName(openFromActNameParameter),
            instance.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
            null
        )
        // After a click the Ref no longer holds the ad, so a later onAdLoaded on this listener
        // skips logPaidEvents; AdStateHolder.adData is not touched.
        adSettings.element = null
    }
}
