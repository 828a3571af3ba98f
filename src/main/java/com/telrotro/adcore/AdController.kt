/*
 * Holds the ad module's settings and the event callbacks that every ad class reads, as one
 * app-wide singleton. The app fills the fields and assigns the two callbacks, and ad code then
 * reads them and reports events through logEvent. Until the callbacks are assigned, their defaults
 * ignore every event.
 */
package com.telrotro.adcore

import android.app.Activity
import com.selrabex.common.utilities.ads.model.AdIdModel

/**
 * The ad module's settings, filled through AdModuleController, and the event hooks that every ad
 * class reports to. Nothing is loaded or shown while the app is ad free.
 */
object AdController {
    /**
     * Returned by isAdFree.
     */
    var isAppAdFree = false
    var isProductionMode = false

    /** When set, a load that fails with the first id is tried once more with the back id. */
    var backIdRequired = false
    var systemFontEnable = false

    /** Name of the control that picks the app-wide full-screen ad type (see getAdType). */
    var preloadFullScreenAdName = ""
    var fullScreenTimeOutDuration = 10_000L
    /**
     * Starts empty.
     */
    var testDeviceAdIDList: List<String> = emptyList()

    /** App-open ad ids; null until the app sets them. */
    var openAdIdModel: AdIdModel? = null
    var splashOpenAdIdModel = AdIdModel("", "")
    var splashBannerAdIdModel = AdIdModel("", "")
    var otherBannerAdIdModel = AdIdModel("", "")
    var rewardAdIdModel = AdIdModel("", "")
    var rewardIntAdIdModel = AdIdModel("", "")
    /**
     * These maps start empty and are looked up by a string key per placement.
     */
    var interstitialAdIdModelMap: Map<String, AdIdModel> = emptyMap()
    var nativeAdIdModelMap: Map<String, AdIdModel> = emptyMap()
    var bannerAdIdModelMap: Map<String, AdIdModel> = emptyMap()
    var nativeAdFontFamilyMap: Map<String, Int?> = emptyMap()
    var fullScreenDialogDetailsMap: Map<String, Any?> = emptyMap()

    /** Ad event: event name, param name, screen, ad unit id, earlier screen, adapter, error code. */
    var adEventTrackerCallback: (String, String, String, String?, String?, String?, String?) -> Unit =
        { _, _, _, _, _, _, _ -> }

    /** Paid event: ad name, label, value in micros, currency, precision type, ad unit id. */
    @JvmStatic
    var adEventBundleCallback: (String, String, Long, String, Int, String) -> Unit =
        { _, _, _, _, _, _ -> }

    /**
     * JvmStatic lets Java call AdController.isAdFree() without going through INSTANCE.
     */
    @JvmStatic
    fun isAdFree() = isAppAdFree

    @JvmStatic
    fun logEvent(
        eventName: String, paramName: String, actName: String, adId: String?,
        oldActName: String?, adapterName: String?, errorCode: String?
    ) = adEventTrackerCallback(eventName, paramName, actName, adId, oldActName, adapterName, errorCode)

    /** The app-wide full-screen ad type, resolved from the control named preloadFullScreenAdName. */
    @JvmStatic
    fun getAdType(activity: Activity) = AdTypeResolver.resolveAdType(activity, preloadFullScreenAdName)
}
