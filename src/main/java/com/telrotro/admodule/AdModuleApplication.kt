/*
 * Base application that ties app open ads to the process lifecycle. In onCreate it registers
 * itself for activity callbacks and as a process lifecycle observer. It keeps the most recent
 * activity through a weak reference and creates the ad manager when the app is not ad-free and
 * tracking is active. When the whole app goes to the background it loads an ad, and when the app
 * returns to the foreground it shows one on the remembered activity, skipping activity classes
 * listed by the tracking state. Separate helpers initialize the Mobile Ads SDK once, set the
 * AppLovin privacy flags and configure the Facebook SDK.
 */
package com.telrotro.admodule

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.tracking.AdTrackingState
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.InitializationStatus
import com.selrabex.common.utilities.ads.all_ads.app_open.AppOpenAdManager
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Subclasses run their own startup in codeWhichWantToExecuteInOnCreate, which by default only sets
 * the AppLovin privacy flags.
 */
abstract class AdModuleApplication : Application(), Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver {

    /**
     * Null until loadOpenAdData or onPause creates it, and again after makeAppOpenManagerNull;
     * every call through it is null-safe, so a null manager means no ads are loaded or shown.
     */
    private var appOpenAdManager: AppOpenAdManager? = null

    /**
     * Held weakly so a destroyed activity can still be collected; once the reference is cleared,
     * show and load requests do nothing or just finish the listener.
     */
    private var currentActivity: WeakReference<Activity>? = null

    private val isMobileAdsInitializeCalled = AtomicBoolean(false)

    private val TAG = "AdModuleApplication : "

    fun showAdIfAvailable(activity: Activity, adFinishListener: AdFinishListener) {
        appOpenAdManager?.showAdIfAvailable(activity, adFinishListener)
    }

    fun showAdIfAvailable(adFinishListener: AdFinishListener) {
        // Only Wi-Fi or cellular transports count as online here; offline, or with no activity
        // held, the listener hears at once that no ad is shown, as when none is ready.
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true ||
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
        ) {
            currentActivity?.get()?.let { showAdIfAvailable(it, adFinishListener) } ?: adFinishListener.adFinished()
        } else adFinishListener.adFinished()
    }

    open fun codeWhichWantToExecuteInOnCreate() {
        loadAppLovIn()
    }

    /** Initialize the Mobile Ads SDK if it hasn't been initialized */
    fun initializeMobileAds(
        isAdDisabled: Boolean, context: Context,
        callBack: (Boolean) -> Unit
    ) {
        if (!isAdDisabled) {
            // The flag is set on the first call with ads enabled and is never reset, so later
            // calls return without invoking the callback.
            if (isMobileAdsInitializeCalled.getAndSet(true)) {
                return
            }
            // The configuration built here is applied so the test device ids reach the SDK.
            MobileAds.initialize(context) { initializationStatus: InitializationStatus ->
                if (AdController.testDeviceAdIDList.isNotEmpty()) MobileAds.setRequestConfiguration(RequestConfiguration.Builder()
                    .setTestDeviceIds(AdController.testDeviceAdIDList).build())
                // Runs only after initialization completes; the callback gets true when the SDK
                // reports at least one adapter and false when the map is empty.
                if (initializationStatus
                        .adapterStatusMap.isNotEmpty()
                )
                    callBack(true)
                else
                    callBack(false)
            }
        }
    }

    fun isOpenAdLoaded(): Boolean {
        return appOpenAdManager != null && appOpenAdManager!!.isAdAvailable()
    }

    /** ApplovIn Section  */
    fun loadAppLovIn() {
        AppLovinPrivacySettings.setHasUserConsent(true, applicationContext)
        AppLovinPrivacySettings.setIsAgeRestrictedUser(true, applicationContext)
        AppLovinPrivacySettings.setDoNotSell(true, applicationContext)
    }

    /** Load an open ad if ad ids are set and no ad is loaded yet */
    fun loadOpenAd(activity: Activity) {
        // The manager would skip a fresh ad on its own; this check also skips the call when no ad
        // ids are configured.
        if (AdController.openAdIdModel != null && !isOpenAdLoaded()) {
            appOpenAdManager?.loadOpenAd(activity)
        }
    }

    /** Initialize AppOpenAdManager if ads are not disabled and tracking is enabled */
    fun loadOpenAdData(isAdDisabled: Boolean, isTrackingEnabled: Boolean) {
        if (!isAdDisabled && isTrackingEnabled) {
            try {
                // A new instance drops any ad held by an earlier one.
                appOpenAdManager = AppOpenAdManager()
            } catch (e: OutOfMemoryError) {
            } catch (e: Exception) {
            }
        }
    }

    /**
     * onPause builds a new manager on the next move to the background if the app is not ad-free
     * and tracking is active, so this stops ads only until then.
     */
    fun makeAppOpenManagerNull(){
        appOpenAdManager = null
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    /**
     * While an ad is showing, the started activity is not recorded here; onActivityResumed records
     * every resumed activity without that check.
     */
    override fun onActivityStarted(activity: Activity) {
        if (appOpenAdManager?.isShowingAd == false) {
            currentActivity = WeakReference(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onCreate() {
        super<Application>.onCreate()
        // The observers are registered before the subclass hook runs, and loadOpenAdData runs
        // last, so any ad-free or tracking state set by the hook is seen when deciding whether to
        // create the manager.
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        codeWhichWantToExecuteInOnCreate()
        loadOpenAdData(AdController.isAdFree(), AdTrackingState.isActive())
    }

    /** LifecycleObserver method that loads the app open ad when the app moves to the background */
    override fun onPause(owner: LifecycleOwner) {
        // Only the process lifecycle is observed, so this runs when the app as a whole leaves the
        // foreground, which gives the load time to finish before the user returns.
        super<DefaultLifecycleObserver>.onPause(owner)
        try {
            if (AdController.isAdFree() || !AdTrackingState.isActive()) {
                return
            }
            if (appOpenAdManager == null) {
                appOpenAdManager = AppOpenAdManager()
            }
            currentActivity?.get()?.let {
                // No load happens for listed activity classes, when the tracking state is not
                // visible, or in debug mode.
                if(!AdTrackingState.getActivities().contains(it::class.java) && AdTrackingState.isVisible() && !AdTrackingState.isDebugMode()){
                    currentActivity?.get()?.takeIf { AdController.openAdIdModel != null }
                        ?.let { appOpenAdManager?.loadOpenAd(it) }
                }
            }
        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", " ads_appopen onPause: ERROR: ${e.message}")
        }

    }

    /** LifecycleObserver method that shows the app open ad when the app moves to the foreground */
    override fun onResume(owner: LifecycleOwner) {
        try {
            // The owner and state checks limit showing to the moment the process comes back to the
            // foreground.
            if (owner == ProcessLifecycleOwner.get() && owner.lifecycle.currentState.isAtLeast(
                    Lifecycle.State.RESUMED
                )
            ) {
                if(!AdController.isAdFree() && AdTrackingState.isActive()){
                    currentActivity?.get()?.let { activity ->
                        if(!AdTrackingState.getActivities().contains(activity::class.java) && AdTrackingState.isVisible()){
                            // In debug mode, one return to the foreground shows no ad and clears
                            // the flag, so the next return shows one again.
                            if(AdTrackingState.isDebugMode()){
                                AdTrackingState.setDebugMode(false)
                            }else{
                                (currentActivity?.get())?.takeIf { AdController.openAdIdModel != null }
                                    ?.let {
                                        appOpenAdManager?.showAdIfAvailable(it)
                                    }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", "ads_appopen onResume: ${e.message}")
        }
        // super is called after the try block, so it runs even when showing threw.
        super<DefaultLifecycleObserver>.onResume(owner)
    }



    /** Initialize Facebook networks sdk */
    fun setFaceBookSdkData(
        facebookApplicationID: String,
        facebookApplicationToken: String,
        limitDataUsage: Boolean
    ) {
        try {
            // The id and client token are set before fullyInitialize so that initialization uses
            // them; any exception is logged at info level.
            FacebookSdk.setApplicationId(facebookApplicationID)
            FacebookSdk.setClientToken(facebookApplicationToken)
            FacebookSdk.fullyInitialize()
            AppEventsLogger.activateApp(this)
            FacebookSdk.setAutoLogAppEventsEnabled(true)
            FacebookSdk.setAdvertiserIDCollectionEnabled(true)
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
            FacebookSdk.setLimitEventAndDataUsage(this, limitDataUsage)
        } catch (e: Exception) {
            AdLogger.info("ADLIB", "$TAG loadFaceBookLibrary: ${e.message}")

        }
    }
}
