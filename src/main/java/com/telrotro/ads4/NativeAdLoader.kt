/*
 * Loads native ads through the Mobile Ads AdLoader and either hands them back through callbacks or
 * binds them into a CustomNativeAdView inside a caller's FrameLayout. A load made with
 * loadNativeAd is parked in AdStateHolder by cacheNativeAdLoaded, along with its placement key and
 * the loading screen's name. A later call to loadNativeAd or loadAndShowNativeAd with the same key
 * can take that ad over once, guarded by isNativeAdReused; showNativeAd then binds it and releases
 * the holder. Each load first uses the placement's firstId with "f_" events, and when
 * AdController.backIdRequired is set, a failure is retried once with backId and "b_" events. Every
 * outcome goes to the lambda callbacks and to the optional AdFinishListener.
 */
package com.telrotro.ads4

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Pair
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telrotro.admodule.StringIds
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.adcore.AdTypeResolver
import com.telrotro.tracking.AdTrackingState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import com.selrabex.common.utilities.ads.model.AdDataModel

/**
 * A singleton, so isNativeAdReused and everything kept in AdStateHolder are shared by every screen
 * that calls in, and one screen's load can change what the next screen's call finds.
 */
object NativeAdLoader {

    /** Set once a screen has taken over the ad held in AdStateHolder, so it is handed out once. */
    private var isNativeAdReused = false

    /**
     * Loads an ad without showing it; the result ends up in adData and in AdStateHolder.
     * nativeAdType is never read here and is only passed back unchanged to whichever callback
     * fires.
     */
    fun loadNativeAd(
        activity: Activity,
        actName: String,
        isNetworkAvailable: Boolean,
        adData: AdDataModel?,
        nativeAdType: Int,
        keyForAdIDFromNativeAdIdModelMap: String,
        nativeAdFailedCallBack: (AdDataModel?, Int) -> Unit,
        nativeAdLoadCallBack: (AdDataModel?, Int) -> Unit,
        finishListener: AdFinishListener?
    ) {
        // Passing true makes the first attempt use the placement's firstId and the "f_" event
        // names; only the failure retry inside the listener passes false.
        loadNativeAdInternal(
            activity,
            actName,
            isNetworkAvailable,
            adData,
            nativeAdType,
            keyForAdIDFromNativeAdIdModelMap,
            nativeAdFailedCallBack,
            nativeAdLoadCallBack,
            finishListener,
            true
        )
    }

    // isForeground picks the first ad id ("f_" events); a failed load is retried once with the back id ("b_" events)
    private fun loadNativeAdInternal(
        activity: Activity,
        actName: String,
        isNetworkAvailable: Boolean,
        adData: AdDataModel?,
        nativeAdType: Int,
        keyForAdIDFromNativeAdIdModelMap: String,
        nativeAdFailedCallBack: (AdDataModel?, Int) -> Unit,
        nativeAdLoadCallBack: (AdDataModel?, Int) -> Unit,
        finishListener: AdFinishListener?,
        isForeground: Boolean

    ) {
        // The try only covers work done during this call, such as the service cast, resource
        // lookups and building the request. Listener callbacks run later and are outside it. A
        // caught exception is reported as a success with null data plus adException, not through
        // the failed callback.
        try {
            // An ad-free user skips everything and drops to the adFreeOrDisabled report after the
            // if-block.
            if (!AdController.isAdFree()) {
                // The request goes out only if the active network has a Wi-Fi or cellular
                // transport and the caller also says the network is up. A network with only other
                // transports, such as Ethernet, is treated like no network and reported as
                // adFreeOrDisabled.
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null &&
                    (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) &&
                    isNetworkAvailable
                ) {
                    // If the caller's model already holds an ad, nothing is requested. Success is
                    // reported with null instead of adData, so the callback must not expect the
                    // model back on this path.
                    if (adData?.mNativeAd != null) {
                        nativeAdLoadCallBack.invoke(null, nativeAdType)
                        finishListener?.adLoaded()
                        return
                    }

                    // Take over the preloaded native ad when it was loaded for the same key and is not in use yet
                    if (AdStateHolder.INSTANCE.adData != null && !isNativeAdReused) {
                        // If the held ad was stored under a different placement key, it is left in
                        // the holder untouched and a fresh request is made for this key.
                        if (AdStateHolder.INSTANCE.adData?.keyForAdIDFromNativeAdIdModelMap == keyForAdIDFromNativeAdIdModelMap) {
                            // Marking the take-over stops a second call from taking the same
                            // NativeAd object while this screen owns it. The flag stays set until
                            // some later call gets past this block and resets it.
                            isNativeAdReused = true
                            // From here on, every event logged for this ad uses the taking
                            // screen's name, because the loggers prefer sessionName over their own
                            // actName.
                            AdStateHolder.INSTANCE.sessionName = actName
                            // Only the NativeAd reference is copied into the caller's model; the
                            // holder keeps its own model. If adData is null, nothing is copied and
                            // the callback receives null.
                            adData?.mNativeAd = AdStateHolder.INSTANCE.adData?.mNativeAd
                            nativeAdLoadCallBack.invoke(adData, nativeAdType)
                            finishListener?.adLoaded()
                            return
                        }
                    }
                    // Any call that reaches a fresh request clears the take-over mark, so whatever
                    // cacheNativeAdLoaded stores next can be taken over again. Unlike the show
                    // path, this path leaves the holder itself in place.
                    isNativeAdReused = false

                    // The default and backup placements both log under "ads_native". Any other key
                    // gets its own group, so a key of "home" logs under "ads_native_home".
                    val eventGroup =
                        if (keyForAdIDFromNativeAdIdModelMap == activity.resources.getString(StringIds.adPlacementDefault)) {
                            "ads_native"
                        } else if (keyForAdIDFromNativeAdIdModelMap == activity.resources.getString(StringIds.adPlacementBackup)) {
                            "ads_native"
                        } else {
                            "ads_native_" + keyForAdIDFromNativeAdIdModelMap
                        }

                    // These are declared without values and assigned in both branches below, so
                    // Kotlin can prove each is set before the listener captures them. The choice
                    // of prefix follows isForeground.
                    val evtRequest : String
                    val evtFailToLoad : String
                    val evtLoad : String
                    val evtOpen : String
                    val evtClose : String
                    val evtImpression : String
                    val evtClick : String
                    // The id is null when the key is absent from nativeAdIdModelMap or the chosen
                    // field is null. Either case takes the "Ad id not found" branch instead of
                    // sending a request.
                    val adId: String? = if (isForeground) {
                        evtRequest = "f_request"
                        evtFailToLoad = "f_ftl"
                        evtLoad = "f_load"
                        evtOpen = "f_open"
                        evtClose = "f_close"
                        evtImpression = "f_impr"
                        evtClick = "f_click"
                        AdController.nativeAdIdModelMap[keyForAdIDFromNativeAdIdModelMap]?.firstId
                    } else {
                        evtRequest = "b_request"
                        evtFailToLoad = "b_ftl"
                        evtLoad = "b_load"
                        evtOpen = "b_open"
                        evtClose = "b_close"
                        evtImpression = "b_impr"
                        evtClick = "b_click"
                        AdController.nativeAdIdModelMap[keyForAdIDFromNativeAdIdModelMap]?.backId
                    }

                    if (adId != null) {
                        // The screen argument is the holder's sessionName when one is set, so a
                        // request can be attributed to the screen that last took over an ad rather
                        // than to actName.
                        AdController.logEvent(
                            eventGroup,
                            evtRequest,
                            AdStateHolder.INSTANCE.sessionName ?: actName,
                            adId,
                            AdStateHolder.INSTANCE.validateActName(actName),
                            null,
                            null
                        )

                        // On this path the loaded ad goes to cacheNativeAdLoaded, which parks it
                        // in AdStateHolder for a later take-over instead of binding it to a view.
                        AdLoader.Builder(activity, adId)
                            .forNativeAd { nativeAd ->
                                cacheNativeAdLoaded(
                                    adData,
                                    nativeAdLoadCallBack,
                                    nativeAdType,
                                    keyForAdIDFromNativeAdIdModelMap,
                                    actName,
                                    finishListener,
                                    nativeAd
                                )
                            }
                            .withAdListener(object : AdListener() {
                                // Click, close, impression, load and open events here all read the
                                // mediation adapter name from the holder's ad. After
                                // cacheNativeAdLoaded runs, that is the same model object this
                                // call filled.
                                override fun onAdClicked() {
                                    super.onAdClicked()
                                    AdController.logEvent(
                                        eventGroup,
                                        evtClick,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        AdStateHolder.INSTANCE.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )
                                }

                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    // The close handler switches AdTrackingState debug mode on
                                    // before logging evtClose.
                                    AdTrackingState.setDebugMode(true)
                                    AdController.logEvent(
                                        eventGroup,
                                        evtClose,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        AdStateHolder.INSTANCE.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )
                                }

                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    super.onAdFailedToLoad(error)
                                    // The error code is sent as text in the last argument. The
                                    // adapter name is null because no ad came back.
                                    AdController.logEvent(
                                        eventGroup,
                                        evtFailToLoad,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        null,
                                        error.code.toString()
                                    )
                                    // The retry runs only once. The inner call passes isForeground
                                    // false, so its own failure lands in the else branch. For
                                    // example, a failed firstId logs f_ftl, then b_request goes
                                    // out with backId; if that also fails, b_ftl is logged and the
                                    // failed callback runs. A null backId fails through the
                                    // missing-id branch instead.
                                    if (AdController.backIdRequired && isForeground) {
                                        loadNativeAdInternal(
                                            activity, actName, isNetworkAvailable, adData, nativeAdType,
                                            keyForAdIDFromNativeAdIdModelMap, nativeAdFailedCallBack,
                                            nativeAdLoadCallBack, finishListener, false
                                        )
                                    } else {
                                        // The failed callback gets adData as it was passed in,
                                        // without any ad. The listener is told adFailed only after
                                        // both attempts, or after the single attempt when no retry
                                        // applies.
                                        nativeAdFailedCallBack.invoke(adData, nativeAdType)
                                        finishListener?.adFailed()
                                    }

                                }

                                override fun onAdImpression() {
                                    super.onAdImpression()
                                    AdController.logEvent(
                                        eventGroup,
                                        evtImpression,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        AdStateHolder.INSTANCE.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )
                                }

                                override fun onAdLoaded() {
                                    super.onAdLoaded()
                                    AdController.logEvent(
                                        eventGroup,
                                        evtLoad,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        AdStateHolder.INSTANCE.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )

                                    // Paid events are logged only if adData is non-null and
                                    // already holds an ad when onAdLoaded runs. With a null model,
                                    // nothing is logged here.
                                    adData?.mNativeAd?.let {
                                        NativeAdViewsKt.logPaidEvents(activity, eventGroup, it, adId)
                                    }
                                }

                                override fun onAdOpened() {
                                    AdController.logEvent(
                                        eventGroup,
                                        evtOpen,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        AdStateHolder.INSTANCE.adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )
                                }
                            })
                            .withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                    .build()
                            )
                            .build()
                            .loadAd(AdManagerAdRequest.Builder().build())
                    } else {
                        // A missing id is reported like a load failure: the error is logged, then
                        // the failed callback and adFailed run, with no request and no retry.
                        val str9 = "loadNativeAdRecyclerview: Ad id not found for $keyForAdIDFromNativeAdIdModelMap"
                        AdLogger.info("ADLIB_ERROR", str9)
                        nativeAdFailedCallBack.invoke(adData, nativeAdType)
                        finishListener?.adFailed()
                    }
                    // Returning here keeps the adFreeOrDisabled report below for the ad-free and
                    // offline cases only. Once a request is sent, its result arrives later through
                    // the listener.
                    return
                }
            }
            // This is reached when the user is ad-free or no usable network was found. It is
            // reported as a success with null data, so the callback cannot tell it apart from the
            // exception path except through the finish listener.
            nativeAdLoadCallBack.invoke(null, nativeAdType)
            finishListener?.adFreeOrDisabled()
        } catch (e4: Exception) {
            // The log text names a different function; it is only a message and has no effect on
            // control flow.
            AdLogger.info("ADLIB_ERROR", "loadNativeAdInList : ${e4.message}")
            nativeAdLoadCallBack.invoke(null, nativeAdType)
            finishListener?.adException()
        }
    }

    /**
     * Loads an ad and binds it into nativeAdFrameLayout, showing a placeholder while the request
     * is pending. useCompactLayout and customAdditionalAdView are used only to build the view
     * here, and the internal method receives them for the retry call.
     */
    fun loadAndShowNativeAd(
        activity: Activity,
        actName: String,
        isNetworkAvailable: Boolean,
        useCompactLayout: Boolean,
        nativeAdFrameLayout: FrameLayout,
        customAdditionalAdView: ViewGroup,
        actionButtonColor: Pair<Int, Int>?,
        adData: AdDataModel?,
        nativeAdType: Int,
        keyForAdIDFromNativeAdIdModelMap: String,
        nativeAdFailedCallBack: (AdDataModel?, Int) -> Unit,
        nativeAdLoadCallBack: (AdDataModel?, Int) -> Unit,
        finishListener: AdFinishListener?
    ) {
        // The CustomNativeAdView is built once, here. The firstId attempt and any backId retry
        // therefore fill the same view object instead of each building their own.
        loadAndShowNativeAdInternal(
            activity,
            actName,
            isNetworkAvailable,
            useCompactLayout,
            nativeAdFrameLayout,
            customAdditionalAdView,
            actionButtonColor,
            adData,
            nativeAdType,
            keyForAdIDFromNativeAdIdModelMap,
            nativeAdFailedCallBack,
            nativeAdLoadCallBack,
            finishListener,
            CustomNativeAdView(activity, customAdditionalAdView, useCompactLayout),
            true
        )
    }

    /**
     * Has the same structure as loadNativeAdInternal, with view handling added. It also clears
     * AdStateHolder before a fresh request and binds a fresh ad directly rather than parking it.
     * isNetworkAvailable is checked first, so the connectivity lookup is skipped when the caller
     * already reports no network.
     */
    private fun loadAndShowNativeAdInternal(
        activity: Activity,
        actName: String,
        isNetworkAvailable: Boolean,
        useCompactLayout: Boolean,
        nativeAdFrameLayout: FrameLayout,
        customAdditionalAdView: ViewGroup,
        actionButtonColor: Pair<Int, Int>?,
        adData: AdDataModel?,
        nativeAdType: Int,
        keyForAdIDFromNativeAdIdModelMap: String,
        nativeAdFailedCallBack: (AdDataModel?, Int) -> Unit,
        nativeAdLoadCallBack: (AdDataModel?, Int) -> Unit,
        finishListener: AdFinishListener?,
        customNativeAdView: CustomNativeAdView,
        isForeground: Boolean
    ) {
        try {
            if (!AdController.isAdFree() && isNetworkAvailable) {
                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                val isConnected = networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

                if (isConnected) {
                    // The slot is made visible, emptied, and given the placeholder before any
                    // branch runs, so the user sees loading state at once. On the backId retry,
                    // the same adView is removed and added back.
                    AdTypeResolver.showView(nativeAdFrameLayout)

                    nativeAdFrameLayout.removeAllViews()
                    nativeAdFrameLayout.addView(customNativeAdView.adView)
                    customNativeAdView.showPlaceholder()


                    // An ad already in the model is bound at once and no request is made. As in
                    // the plain load path, success is reported with null instead of adData.
                    if (adData?.mNativeAd != null) {
                        customNativeAdView.markAdLoaded()
                        NativeAdViewsKt.populateNativeAdView(
                            activity,
                            adData.mNativeAd!!,
                            customNativeAdView,
                            actionButtonColor
                        )
                        nativeAdLoadCallBack.invoke(null, nativeAdType)
                        finishListener?.adLoaded()
                        return
                    }

                    // Take over the preloaded native ad when it was loaded for the same key and is not in use yet
                    if (AdStateHolder.INSTANCE.adData != null && !isNativeAdReused) {
                        // The take-over mirrors the plain load path, but binds the held ad into
                        // the view as well. If adData is null, the !! below throws after the flag
                        // is already set, and the catch block reports adException.
                        if (AdStateHolder.INSTANCE.adData?.keyForAdIDFromNativeAdIdModelMap == keyForAdIDFromNativeAdIdModelMap) {
                            isNativeAdReused = true
                            customNativeAdView.markAdLoaded()
                            adData?.mNativeAd = AdStateHolder.INSTANCE.adData?.mNativeAd
                            AdStateHolder.INSTANCE.sessionName = actName
                            NativeAdViewsKt.populateNativeAdView(
                                activity,
                                adData?.mNativeAd!!,
                                customNativeAdView,
                                actionButtonColor
                            )
                            nativeAdLoadCallBack.invoke(adData, nativeAdType)
                            finishListener?.adLoaded()
                            return
                        }
                    }

                    // Before a fresh request, this path drops both the take-over mark and the
                    // holder's ad and session name. Any preloaded ad not taken by now is discarded
                    // once a show-load goes to the network.
                    isNativeAdReused = false
                    AdStateHolder.INSTANCE.sessionName = null
                    AdStateHolder.INSTANCE.adData = null

                    // The event group is chosen as in the plain load path: both named placements
                    // share "ads_native", and every other key is appended after "ads_native_".
                    val eventGroup =
                        if (keyForAdIDFromNativeAdIdModelMap == activity.resources.getString(StringIds.adPlacementDefault)) {
                            "ads_native"
                        } else if (keyForAdIDFromNativeAdIdModelMap == activity.resources.getString(
                                StringIds.adPlacementBackup
                            )
                        ) {
                            "ads_native"
                        } else {
                            "ads_native_" + keyForAdIDFromNativeAdIdModelMap
                        }

                    val evtRequest : String
                    val evtFailToLoad : String
                    val evtLoad : String
                    val evtOpen : String
                    val evtClose : String
                    val evtImpression : String
                    val evtClick : String
                    // The id and event prefix are chosen as in loadNativeAdInternal: firstId with
                    // "f_" names on the first attempt, backId with "b_" names on the retry.
                    val adId: String? = if (isForeground) {
                        evtRequest = "f_request"
                        evtFailToLoad = "f_ftl"
                        evtLoad = "f_load"
                        evtOpen = "f_open"
                        evtClose = "f_close"
                        evtImpression = "f_impr"
                        evtClick = "f_click"
                        AdController.nativeAdIdModelMap[keyForAdIDFromNativeAdIdModelMap]?.firstId
                    } else {
                        evtRequest = "b_request"
                        evtFailToLoad = "b_ftl"
                        evtLoad = "b_load"
                        evtOpen = "b_open"
                        evtClose = "b_close"
                        evtImpression = "b_impr"
                        evtClick = "b_click"
                        AdController.nativeAdIdModelMap[keyForAdIDFromNativeAdIdModelMap]?.backId
                    }


                    if (adId != null) {
                        // The request is logged before the AdLoader is built. sessionName was just
                        // cleared above, so this event always uses actName.
                        AdController.logEvent(
                            eventGroup,
                            evtRequest,
                            AdStateHolder.INSTANCE.sessionName ?: actName,
                            adId,
                            AdStateHolder.INSTANCE.validateActName(actName),
                            null,
                            null
                        )

                        // A fresh ad goes to onNativeAdLoaded, which binds it into the placeholder
                        // view. AdStateHolder is not updated, so this ad cannot be taken over by
                        // another screen.
                        AdLoader.Builder(activity, adId)
                            .forNativeAd { nativeAd ->
                                onNativeAdLoaded(
                                    customNativeAdView, activity, actionButtonColor,
                                    adData, nativeAdLoadCallBack, nativeAdType, finishListener, nativeAd
                                )
                            }
                            .withAdListener(object : AdListener() {

                                override fun onAdOpened() {
                                    super.onAdOpened()
                                    // Listeners on this path read the adapter name from the
                                    // caller's own adData rather than from AdStateHolder, because
                                    // the holder was cleared before the request.
                                    AdController.logEvent(
                                        eventGroup,
                                        evtOpen,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )
                                }


                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    super.onAdFailedToLoad(error)
                                    AdController.logEvent(
                                        eventGroup,
                                        evtFailToLoad,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        null,
                                        error.code.toString()
                                    )
                                    // The retry reuses customNativeAdView and passes isForeground
                                    // false, so at most two requests go out and the second one's
                                    // failure is final.
                                    if (AdController.backIdRequired && isForeground){
                                        loadAndShowNativeAdInternal(
                                            activity,actName,isNetworkAvailable,useCompactLayout,
                                            nativeAdFrameLayout,customAdditionalAdView,actionButtonColor,
                                            adData,nativeAdType,keyForAdIDFromNativeAdIdModelMap, nativeAdFailedCallBack
                                            ,nativeAdLoadCallBack,finishListener,customNativeAdView, false)
                                    }else {
                                        // On final failure, the failed callback runs before the
                                        // slot is hidden, so the caller sees the failure while the
                                        // placeholder is still attached.
                                        nativeAdFailedCallBack.invoke(adData, nativeAdType)
                                        AdTypeResolver.hideView(nativeAdFrameLayout)
                                        finishListener?.adFailed()
                                    }
                                }

                                override fun onAdLoaded() {
                                    super.onAdLoaded()
                                    AdController.logEvent(
                                        eventGroup,
                                        evtLoad,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )

                                    // As in the plain load path, paid events are logged only if
                                    // the model already holds an ad when onAdLoaded runs.
                                    adData?.mNativeAd?.let {
                                        NativeAdViewsKt.logPaidEvents(activity, eventGroup, it, adId)
                                    }
                                }

                                override fun onAdClicked() {
                                    super.onAdClicked()
                                    AdController.logEvent(
                                        eventGroup,
                                        evtClick,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )

                                }

                                override fun onAdImpression() {
                                    super.onAdImpression()
                                    AdController.logEvent(
                                        eventGroup,
                                        evtImpression,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )

                                }

                                override fun onAdClosed() {
                                    super.onAdClosed()
                                    // Closing the ad switches AdTrackingState debug mode on before
                                    // evtClose is logged, the same as on the plain load path.
                                    AdTrackingState.setDebugMode(true)
                                    AdController.logEvent(
                                        eventGroup,
                                        evtClose,
                                        AdStateHolder.INSTANCE.sessionName ?: actName,
                                        adId,
                                        AdStateHolder.INSTANCE.validateActName(actName),
                                        adData?.mNativeAd?.responseInfo?.mediationAdapterClassName,
                                        null
                                    )
                                }
                            })
                            .withNativeAdOptions(
                                NativeAdOptions.Builder()
                                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                    .build()
                            )
                            .build()
                            .loadAd(AdManagerAdRequest.Builder().build())
                    } else {
                        val str9 = "loadNativeAdRecyclerview: Ad id not found for $keyForAdIDFromNativeAdIdModelMap"
                        AdLogger.info("ADLIB_ERROR", str9)
                        // With no id for the placement, the placeholder slot is hidden and only
                        // the finish listener is told adFailed.
                        AdTypeResolver.hideView(nativeAdFrameLayout)
                        finishListener?.adFailed()
                    }
                    return
                }
            }
            // For the ad-free and offline cases, the slot is hidden and then reported as a success
            // with null data plus adFreeOrDisabled.
            AdTypeResolver.hideView(nativeAdFrameLayout)
            nativeAdLoadCallBack.invoke(null, nativeAdType)
            finishListener?.adFreeOrDisabled()
        } catch (e4: Exception) {
            // The exception path reports adException with null data and leaves the frame as it was
            // when the exception was thrown.
            AdLogger.info("ADLIB_ERROR", "loadAndShowNativeAdInList : ${e4.message}")
            nativeAdLoadCallBack.invoke(null, nativeAdType)
            finishListener?.adException()
        }
    }

    /**
     * Binds whatever ad adData already holds into a new view, typically one filled by loadNativeAd
     * or a take-over, and never makes a network request. Unlike the load paths, it has no Wi-Fi or
     * cellular transport check; only ad-free status and the caller's flag are checked.
     */
    fun showNativeAd(
        activity: Activity,
        actName: String,
        adData: AdDataModel?,
        isNetworkAvailable: Boolean,
        useCompactLayout: Boolean,
        customAdditionalAdView: ViewGroup,
        actionButtonColor: Pair<Int, Int>?,
        nativeAdFrameLayout: FrameLayout,
        finishListener: AdFinishListener?
    ) {
        try {
            if (!AdController.isAdFree() && isNetworkAvailable) {
                AdTypeResolver.showView(nativeAdFrameLayout)
                nativeAdFrameLayout.removeAllViews()
                val customNativeAdView = CustomNativeAdView(activity, customAdditionalAdView, useCompactLayout)
                nativeAdFrameLayout.addView(customNativeAdView.adView)
                customNativeAdView.showPlaceholder()
                // With no ad in the model, the placeholder is left showing, yet adLoaded is still
                // reported below. Callers cannot tell from the listener whether real content was
                // bound.
                if (adData?.mNativeAd == null) {
                    customNativeAdView.showPlaceholder()
                } else {
                    customNativeAdView.markAdLoaded()
                    NativeAdViewsKt.populateNativeAdView(activity, adData?.mNativeAd!!, customNativeAdView, actionButtonColor)
                }
                finishListener?.adLoaded()
                // The preloaded ad is released once the screen that took it shows it
                if (AdStateHolder.INSTANCE.adData?.oldActName == actName) {
                    AdStateHolder.INSTANCE.adData = null
                    AdStateHolder.INSTANCE.sessionName = null
                }
            } else {
                AdTypeResolver.hideView(nativeAdFrameLayout)
                finishListener?.adFreeOrDisabled()
            }
        } catch (e: Exception) {
            // Unlike the load paths, an exception here hides the slot before reporting
            // adException, so no half-built view stays on screen.
            AdTypeResolver.hideView(nativeAdFrameLayout)
            AdLogger.info("ADLIB_ERROR", "showNativeAdInList : ${e.message}")
            finishListener?.adException()
        }
    }

    /**
     * Runs for every ad loaded on the show path. The view is marked loaded and filled before the
     * model is updated, so the callback sees a model whose ad is already visible.
     */
    fun onNativeAdLoaded(
        customNativeAdView: CustomNativeAdView,
        activity: Activity,
        actionButtonColor: Pair<Int, Int>?,
        adData: AdDataModel?,
        nativeAdLoadCallBack: (AdDataModel?, Int) -> Unit,
        nativeAdType: Int,
        finishListener: AdFinishListener?,
        nativeAd: NativeAd
    ) {
        customNativeAdView.markAdLoaded()
        NativeAdViewsKt.populateNativeAdView(activity, nativeAd, customNativeAdView, actionButtonColor)
        val cachedAd = adData
        // With a null model, the ad is shown but not stored anywhere, and the callback receives
        // null.
        cachedAd?.mNativeAd = nativeAd
        nativeAdLoadCallBack.invoke(adData, nativeAdType)
        finishListener?.adLoaded()
    }

    // Keeps the loaded ad in AdStateHolder so a later screen can take it over
    fun cacheNativeAdLoaded(
        adData: AdDataModel?,
        nativeAdLoadCallBack: (AdDataModel?, Int) -> Unit,
        nativeAdType: Int,
        keyForAdIDFromNativeAdIdModelMap: String,
        actName: String,
        finishListener: AdFinishListener?,
        nativeAd: NativeAd
    ) {
        // The holder is emptied before the load callback runs, so code in that callback finds no
        // held ad. The new ad is parked only after the callback returns.
        AdStateHolder.INSTANCE.sessionName = null
        AdStateHolder.INSTANCE.adData = null
        // The caller's model gets the ad first, so the callback and the holder see the same
        // NativeAd reference.
        adData?.mNativeAd = nativeAd
        nativeAdLoadCallBack.invoke(adData, nativeAdType)
        // The holder keeps a reference to the caller's own model, not a copy, so the key and
        // screen name stamped below also change the caller's object. If adData is null, nothing is
        // parked, but adLoaded is still reported.
        AdStateHolder.INSTANCE.adData = adData
        AdStateHolder.INSTANCE.adData?.keyForAdIDFromNativeAdIdModelMap = keyForAdIDFromNativeAdIdModelMap
        // oldActName records the loading screen, and showNativeAd compares against it later to
        // decide when to release the holder.
        AdStateHolder.INSTANCE.adData?.oldActName = actName
        finishListener?.adLoaded()
    }
}
