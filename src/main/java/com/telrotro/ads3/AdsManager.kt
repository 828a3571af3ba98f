/*
 * Wraps the shared AdModuleController in one object so app code can switch ads off, register ad
 * ids and ask for banner, interstitial and native ads. Setup has two entry points: initAds sets
 * the ad-free flag, the event logger and production mode, and setupAdData fills the id maps once
 * and then marks the data as set. The load and show helpers pass a map key that picks an id pair
 * out of those maps. Interstitial results come back through AdFinishListener subclasses, and
 * setAdFree keeps the app's subscribed flag and the controller in step.
 */
package com.telrotro.ads3

import android.app.Activity
import android.content.Context
import android.util.Log
import android.util.Pair
import android.view.ViewGroup
import android.widget.FrameLayout
import com.telrotro.admodule.StringIds
import com.telrotro.app.AdManagerHolder
import com.telrotro.app.TelroTroApp
import com.selrabex.common.utilities.ads.AdModuleController
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import com.selrabex.common.utilities.ads.model.AdIdModel

object AdsManager {

    /**
     * Every helper here fetches the controller anew through AdModuleController.with() instead of
     * keeping it in a field.
     */
    private fun getAdModuleController(): AdModuleController {
        return AdModuleController.with()
    }

    /**
     * Reads TelroTroApp.instance.userSubscribed at the moment of the call, so a later change to
     * that flag reaches the controller only through setAdFree or another call to this.
     */
    fun Context.initAds() {
        try {
            Log.d("TAGD", "loadAdsData======: " + TelroTroApp.instance.userSubscribed)
            getAdModuleController()
                .setIsAppAdFree(
                    TelroTroApp.instance.userSubscribed
                )
                .setEvents(AdEventLogger)
                .setIsProductionMode(true)

        } catch (e: OutOfMemoryError) {
            println(e.message)
        } catch (e1: Exception) {
            println(e1.message)
        }
    }


    fun Context.setupAdData() {
        try {
            Log.e("TAGD", "loadAdsDataWithFirebasevsfdvgSD: ")
            // The guard makes setup run once: setDataSet is the last call in the chain, so later
            // calls skip the whole block. If anything throws before setDataSet, the data stays
            // unset and the next call tries again from the start.
            if (getAdModuleController().isDataSet().not()) {
                // Each AdIdModel takes two ids from AdLabels. The banner and interstitial maps
                // share the defaultAdKey and extraAdKey keys but hold different ids, so the same
                // key gives a different ad per ad type.
                getAdModuleController().setBackIdRequired(
                    AdManagerHolder.instance.getRcBoolean(resources.getString(
                        com.telrotro.app.StringIds.backIdRequiredKey))
                )
                    .setOpenAdIdModel(AdIdModel(
                        AdLabels.instance.getBannerSubtitle(this),
                        AdLabels.instance.getBannerTitle(this)
                    ))
                    .setBannerAdIdModelMap(
                        mapOf(
                            resources.getString(StringIds.defaultAdKey) to AdIdModel(
                                AdLabels.instance.getInterstitialButton(this),
                                AdLabels.instance.getInterstitialTitle(this)
                            ),  resources.getString(com.telrotro.app.StringIds.extraAdKey) to AdIdModel(
                                AdLabels.instance.getSplashBanner(this),
                                AdLabels.instance.getRewardTitle(this)
                            )
                        )
                    )
                    .setNativeAdIdModelMap(
                        mapOf(
                            resources.getString(StringIds.secondaryAdKey) to AdIdModel(
                                AdLabels.instance.getExitBody(this),
                                AdLabels.instance.getExitButton(this)
                            )
                        )
                    )
                    .setInterstitialAdIdModelMap(
                        mapOf(
                            resources.getString(StringIds.defaultAdKey) to AdIdModel(
                                AdLabels.instance.getNativeBody(this),
                                AdLabels.instance.getNativeButton(this)
                            ),  resources.getString(com.telrotro.app.StringIds.extraAdKey) to AdIdModel(
                                AdLabels.instance.getExitTitle(this),
                                AdLabels.instance.getRewardButton(this)
                            ),  resources.getString(com.telrotro.app.StringIds.extraInterstitialKey) to AdIdModel(
                                AdLabels.instance.getNativeTitle(this),
                                ""
                            )
                        )
                    )
                    .setFullScreenTimeOutDuration(10 * 1000L)
                    .setOpenAdEnableInOnResume(
                        AdManagerHolder.instance.getAdmobManagerFromRc(this).enable_app_open_ad
                    )


                // Collects the splash and in-app activity classes, each only if it is non-null, so
                // the controller gets an empty list when both are null.
                ArrayList<Class<*>>().also { classes ->
                    TelroTroApp.instance.splashInstance?.let { classes.add(it) }
                    TelroTroApp.instance.inAppInstance?.let { classes.add(it) }
                    getAdModuleController().setOpenAdPreventedActivity(classes)
                }
                getAdModuleController().setPreventOpenAdForSystemDialogAndShare()
                    .setDataSet()
                // Reads the remote-config manager a second time just for this log, so the value
                // logged may come from a different fetch than the one passed to
                // setOpenAdEnableInOnResume.
                Log.e(
                    "fdzgfdxbfd",
                    "loadAdsDataWithFirebase====: " + AdManagerHolder.instance.getAdmobManagerFromRc(
                        this
                    ).enable_app_open_ad
                )
            }


        } catch (
            e: OutOfMemoryError
        ) {
            println(e.message)
        } catch (e1: Exception) {
            println(e1.message)
        }
    }



     /**
      * This overload defaults to defaultAdKey, as does loadBannerWithShimmer.
      */
     fun loadBanner2(
        activity: Activity,
        actName: String,
        bannerAdControl: String = activity.resources.getString(StringIds.bannerControl),
        isEnabled: Boolean = false,
        isVisible: Boolean =true,
        isCached : Boolean = false,
        bannerAdFrameLayout: FrameLayout,
        keyForAdIDFromBannerAdIdModelMap:String = activity.resources.getString(StringIds.defaultAdKey) ,
        showPlaceholder : Boolean = false
    ) {
        // Defaults are evaluated per call from the activity's resources. bannerAdFrameLayout has
        // no default and sits between defaulted parameters, so callers that rely on the defaults
        // must pass it by name.
        Log.d("MORGAN_ADS", "loadBanner: $showPlaceholder")
        getAdModuleController().loadBanner(
            activity,
            actName, bannerAdControl, isEnabled,isVisible, isCached, bannerAdFrameLayout, keyForAdIDFromBannerAdIdModelMap, showPlaceholder,null
        )
    }



    fun loadBannerWithShimmer(
        activity: Activity,
        actName: String,
        bannerAdControl: String = activity.resources.getString(StringIds.bannerControl),
        isEnabled: Boolean = false,
        isVisible: Boolean =true,
        isCached: Boolean = false,
        bannerAdFrameLayout: FrameLayout,
        keyForAdIDFromBannerAdIdModelMap: String = activity.resources.getString(StringIds.defaultAdKey),
        isShimmerVisible: Boolean = false
    ) {
        Log.d("MORGAN_ADS", "loadBanner: $keyForAdIDFromBannerAdIdModelMap")
        Log.d("MORGAN_ADS", "ShimmerVisible: $isShimmerVisible")
        // Forwards exactly as loadBanner2 does: isShimmerVisible takes the same slot as
        // showPlaceholder, and the trailing argument is null.
        getAdModuleController().loadBanner(
            activity,
            actName,
            bannerAdControl,
            isEnabled,
            isVisible,
            isCached,
            bannerAdFrameLayout,
            keyForAdIDFromBannerAdIdModelMap,
            isShimmerVisible,
            null
        )
    }



    fun loadInterstitial(
        activity: Activity,
        actName: String,
        keyForAdIDFromInterstitialAdIdModelMap: String,
        showOnLoad: Boolean
    ) {
        // Passes false for the first two flags and showOnLoad as the third.
        // loadInterstitialWithOptions fills that third slot with isRewarded.
        getAdModuleController().loadInterstitialAd(
            activity,
            actName,
            keyForAdIDFromInterstitialAdIdModelMap,
            false,
            false,
            showOnLoad,
            SimpleAdFinishListener()
        )
    }

    fun loadInterstitialWithOptions(
        activity: Activity,
        actName: String,
        keyForAdIDFromInterstitialAdIdModelMap: String,
        preload: Boolean,
        showImmediately: Boolean,
        isRewarded: Boolean
    ) {
        // Unlike loadInterstitial, each flag comes from the caller, and the result goes to a
        // BasicAdFinishListener.
        getAdModuleController().loadInterstitialAd(
            activity,
            actName,
            keyForAdIDFromInterstitialAdIdModelMap,
            preload,
            showImmediately,
            isRewarded,
            BasicAdFinishListener()
        )
    }

    fun preloadNative(
        activity: Activity,
        actName: String,
        keyForAdIDFromNativeAdIdModelMap: String,
        preloadByDefaultIfAdNull: Boolean
    ) {
        // The last argument is passed as null on every call.
        getAdModuleController().preLoadNative(
            activity,
            actName,
            keyForAdIDFromNativeAdIdModelMap,
            preloadByDefaultIfAdNull,
            null
        )
    }

    /**
     * Updates the app-wide flag before the controller, so a later initAds call reads the same
     * value.
     */
    fun setAdFree(adFree: Boolean) {
        // initAds reads userSubscribed again, so it has to follow a purchase too.
        TelroTroApp.instance.userSubscribed = adFree
        getAdModuleController().setIsAppAdFree(adFree)
    }

    fun preventOpenAdForSystemDialogAndShare() {
        getAdModuleController().setPreventOpenAdForSystemDialogAndShare()
    }

    /** Same as setAdFree: true once ads are removed. */
    fun setRemoveAds(removeAds: Boolean) = setAdFree(removeAds)

    /** Taps that open a chooser or system screen keep the app-open ad from showing on return. */
    object AdRemovalFlagSetter {
        // @JvmStatic lets Java call onUserClick on the class itself. setFlag has no such
        // annotation, so Java reaches it through the object instance or adRemovalFlagSetter.
        @JvmStatic
        fun onUserClick() = preventOpenAdForSystemDialogAndShare()

        fun setFlag() = preventOpenAdForSystemDialogAndShare()
    }

    @JvmField
    val adRemovalFlagSetter = AdRemovalFlagSetter

    /** Java callers reach this object through instance. */
    @JvmField
    val instance = this

    /** Start-up from the splash: the ad flags (initAds) and then the ad ids (setupAdData). */
    fun initialize(context: Context) = context.initAds()

    /**
     * Runs setupAdData only. Ad flags come from initialize, which calls initAds.
     */
    fun registerActivity(activity: Activity) = activity.setupAdData()

    /** Splash preload of the interstitial; same as loadInterstitial. */
    fun loadAd(activity: Activity, actName: String, keyForAdIDFromInterstitialAdIdModelMap: String, showOnLoad: Boolean) =
        loadInterstitial(activity, actName, keyForAdIDFromInterstitialAdIdModelMap, showOnLoad)


    /**
     * Defaults are preload false, showImmediately true, isRewarded true and no forced capping
     * check. The three callbacks have no default and are handed to CallbackAdFinishListener in
     * finish, failed, skipped order, unlike the order of these parameters.
     */
    fun showInterstitial(activity: Activity , actName : String ,
                         keyForAdIDFromInterstitialAdIdModelMap :String = activity.resources.getString(
                                                             StringIds.defaultAdKey),
                         preload:Boolean = false,
                         showImmediately : Boolean = true,
                         isRewarded : Boolean = true,
                         forceToCheckCappingTime : Boolean = false,
                         adFailedCallback : () -> Unit,
                         adSkippedCallback : () -> Unit,
                         adFinishCallback : () -> Unit)
    {
            getAdModuleController()
                .showInterstitialAd(activity, actName, keyForAdIDFromInterstitialAdIdModelMap, preload, showImmediately, isRewarded, forceToCheckCappingTime, CallbackAdFinishListener(adFinishCallback,adFailedCallback,adSkippedCallback))
    }



     fun showNativeSplashAd(
        activity: Activity,
        actName: String,
        nativeAdFrameLayout: FrameLayout,
        enabled: Boolean,
        isSticky: Boolean,
        customAdditionalAdView: ViewGroup,
        keyForAdIDFromNativeAdIdModelMap: String,
        failedListenerInfo: Pair<Int, Int>?,
         isLarge: Boolean
    ) {
        // The controller takes its arguments in a different order from this method: enabled,
        // isLarge, isSticky, the extra view, failedListenerInfo, then the frame, a null and the
        // key last.
        getAdModuleController().showNative(
            activity,
            actName,
            enabled,
            isLarge,
            isSticky,
            customAdditionalAdView,
            failedListenerInfo,
            nativeAdFrameLayout,
            null,
            keyForAdIDFromNativeAdIdModelMap
        )
    }

    /**
     * Maps the four listener events onto three callbacks. adFreeOrDisabled calls the finish
     * callback, so the caller goes on just as after a shown ad when ads are off.
     */
    class CallbackAdFinishListener(
        private val adFinishCallback: () -> Unit,
        private val adFailedCallback: () -> Unit,
        private val adSkippedCallback: () -> Unit
    ) : AdFinishListener() {
        override fun adFinished() {
            // The log prints the lambda object's toString, not a result.
            Log.d("MORGAN_ADS", "showInterstitialAd=adFinished: $adFinishCallback")
            adFinishCallback()
        }

        override fun adSkipped() {
            adSkippedCallback()
        }

        override fun adFreeOrDisabled() {
            adFinishCallback()
        }

        override fun adFailed() {
            // This log prints the finish callback, while the failed callback is the one invoked
            // below.
            Log.d("MORGAN_ADS", "showInterstitialAd=adFailed: $adFinishCallback")
            adFailedCallback()

        }
    }

    /**
     * Declares no overrides, so it behaves as the AdFinishListener base class does. The same is
     * true of BasicAdFinishListener.
     */
    class SimpleAdFinishListener : AdFinishListener()

    class BasicAdFinishListener : AdFinishListener()

    /**
     * Implemented as a seven-argument function type so it can be passed directly to setEvents. The
     * first three arguments are non-null and the last four nullable.
     */
    object AdEventLogger : (String, String, String, String?, String?, String?, String?) -> Unit {
        override fun invoke(
            eventName: String,
            paramName: String,
            paramValue: String,
            extra_param: String?,
            extra_param_2: String?,
            extra_param_3: String?,
            extra_param_4: String?
        ) {
            // Logs only the event name, parameter name and value at error level, then a separator.
            // The four extra parameters are ignored.
            Log.e("AdsEvent", "eventName --> $eventName")
            Log.e("AdsEvent", "paramName --> $paramName")
            Log.e("AdsEvent", "paramValue -> $paramValue")
            Log.e("AdsEvent", "Ads: =========================================")
        }
    }
}
