/*
 * Loads and shows a single Google Mobile Ads rewarded interstitial, keeping all state in one
 * singleton so every caller shares the same cached ad, loading flag, waiting dialog and countdown.
 * The show path checks network and ad-free status, opens a waiting dialog, starts a load if none
 * is pending, and runs a countdown. Whatever closes the dialog first hands off to its dismiss
 * listener, which shows a cached ad or reports failure once nothing is loading. The preload path
 * fills the same cache without a dialog. Both paths retry once on the backup ad unit when the
 * controller asks for it, and switch the shared event names to match the unit in use; showRewardAd
 * later logs with those names.
 */
package com.telrotro.rewardinterstitial

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.CountDownTimer
import android.os.Handler
import com.telrotro.admodule.AdTypeIds
import com.telrotro.admodule.StringIds
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.tracking.AdTrackingState
import com.telrotro.dialogs.AdPreferences
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

object NativeAdHelper {
    /**
     * The single cached ad shared by both paths. Non-null means a ready ad that the next show call
     * or dialog dismissal will present; it is cleared after dismissal or a failed show.
     */
    private var rewardedAd: RewardedInterstitialAd? = null
    /**
     * True from the moment a request is issued until either load callback runs, so a second call
     * waits on that request instead of sending a parallel one.
     */
    private var loading = false
    private var countDownTimer: CountDownTimer? = null
    private var dialog: Dialog? = null
    /**
     * Set once a countdown is running for the current waiting cycle. While it is set, further show
     * calls reuse the open dialog instead of opening another; the dismiss listener clears it.
     */
    private var timerStarted = false
    /**
     * Guards the dismiss and cancel listeners so that the end of one dialog is handled only once.
     */
    private var dialogDismissed = false
    private var adTypeKey = "ads_reward_int"

    /**
     * Event names logged for each stage. Both load paths overwrite all eight on every request, so
     * later show, click and dismiss logs carry the prefix of the last unit requested, for example
     * b_show after a backup retry.
     */
    private var requestEvent = "f_request"
    private var failToLoadEvent = "f_ftl"
    private var loadEvent = "f_load"
    private var showEvent = "f_show"
    private var failToShowEvent = "f_fts"
    private var dismissEvent = "f_dismiss"
    private var impressionEvent = "f_impr"
    private var clickEvent = "f_click"

    /**
     * Starts true and turns false only from the reward callback passed to show. The dismiss
     * callback reads it to choose finished over skipped and then resets it.
     */
    private var notRewarded = true
    /**
     * Entry point for showing, always starting with the primary ad unit. Outcomes reach
     * adFinishListener as adFreeOrDisabled, adFinished, adSkipped, adFailed or adException.
     */
    fun Activity.loadAndShowRewardAd(
        actName: String,
        allowLoadAnAd: Boolean,
        needToStartNextScreen: Boolean,
        alternateDialog: Dialog?,
        adFinishListener: AdFinishListener
    ) {
        loadAndShowRewardInterstitialAd(
            this,
            actName,
            allowLoadAnAd,
            needToStartNextScreen,
            alternateDialog,
            adFinishListener,
            primaryId = true
        )
    }

    /**
     * Fills the shared cache in the background, starting with the primary unit; the listener may
     * be null.
     */
    fun Activity.preloadRewardAdAfterFail(
        actName: String,
        adFinishListener: AdFinishListener?
    ) {
        preloadRewardAd(
            this,
            actName,
            adFinishListener,
            primaryId = true
        )
    }

    private fun loadAndShowRewardInterstitialAd(
        activity: Activity,
        actName: String,
        allowLoadAnAd: Boolean,
        needToStartNextScreen: Boolean,
        alternateDialog: Dialog?,
        adFinishListener: AdFinishListener,
        primaryId: Boolean
    ) {
        try {
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // Only Wi-Fi or cellular transports count as online. No active network, or a network
            // with neither transport, ends the call as if ads were disabled, before any dialog
            // opens.
            if (networkInfo == null || !(networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                return adFinishListener.adFreeOrDisabled()
            }
            if (!allowLoadAnAd || AdController.isAdFree()) return adFinishListener.adFreeOrDisabled()
            // Opens the waiting dialog only at the start of a cycle. A backup retry re-enters with
            // timerStarted already true, so the same dialog and countdown stay in place.
            if (!timerStarted) showDialog(activity, actName, needToStartNextScreen, alternateDialog, adFinishListener)
            if (!loading && rewardedAd == null) {
                val id: String
                // "f_" events belong to the primary ad unit, "b_" events to the backup one
                if (primaryId) {
                    requestEvent = "f_request"; failToLoadEvent = "f_ftl"; loadEvent = "f_load"; showEvent = "f_show"
                    failToShowEvent = "f_fts"; dismissEvent = "f_dismiss"; impressionEvent = "f_impr"; clickEvent = "f_click"
                    id = AdController.rewardIntAdIdModel.firstId
                } else {
                    requestEvent = "b_request"; failToLoadEvent = "b_ftl"; loadEvent = "b_load"; showEvent = "b_show"
                    failToShowEvent = "b_fts"; dismissEvent = "b_dismiss"; impressionEvent = "b_impr"; clickEvent = "b_click"
                    id = AdController.rewardIntAdIdModel.backId
                }
                loading = true
                AdController.logEvent(adTypeKey, requestEvent, actName, id, null, null, null)
                RewardedInterstitialAd.load(activity, id, AdManagerAdRequest.Builder().build(), object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdLoaded(p0: RewardedInterstitialAd) {
                        super.onAdLoaded(p0)
                        loading = false
                        rewardedAd = p0
                        AdController.logEvent(adTypeKey, loadEvent, actName, p0.adUnitId, null, p0.responseInfo.mediationAdapterClassName, null)
                        // Forwards each paid event's value in micros, currency and precision to
                        // the controller, tagged with the platform name string and the unit that
                        // loaded.
                        rewardedAd!!.onPaidEventListener = OnPaidEventListener { adValue ->
                            AdController.adEventBundleCallback(
                                adTypeKey, activity.resources.getString(StringIds.adPlatformName),
                                adValue.valueMicros, adValue.currencyCode, adValue.precisionType, p0.adUnitId
                            )
                        }
                        // The waiting dialog already closed while loading, so the ad is kept for a
                        // later call and this request ends here.
                        if (!timerStarted) adFinishListener.adFailed()
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        rewardedAd = null
                        val adController = AdController
                        AdController.logEvent(
                            adTypeKey, failToLoadEvent, actName, id, null, null, p0.code.toString()
                        )
                        loading = false
                        // retry once with the backup ad unit
                        if (adController.backIdRequired && primaryId) {
                            loadAndShowRewardInterstitialAd(activity, actName, allowLoadAnAd, needToStartNextScreen, alternateDialog, adFinishListener, primaryId = false)
                        } else {
                            // Dismissing the dialog and cancelling the countdown ends this waiting
                            // cycle; timerStarted is cleared so the next call shows the dialog
                            // again.
                            // A dialog still showing reports the failure from its dismiss listener.
                            val dialogReports = dialog?.isShowing == true && !activity.isDestroyed && !activity.isFinishing
                            cleanupAd(activity)
                            timerStarted = false
                            if (!dialogReports) adFinishListener.adFailed()
                        }
                    }
                })
                // The countdown starts only after the request is issued and only once per cycle;
                // it is what closes the dialog if the load is slow.
                if (!timerStarted) { startCountdown(activity); timerStarted = true }
            } else if (loading && rewardedAd == null) {
                // A request from an earlier call or from preloading is still pending, so no new
                // one is sent; a countdown is started only if this cycle lacks one.
                if (!timerStarted) { startCountdown(activity); timerStarted = true }
            } else {
                // An ad is already cached. If the activity is still alive, the dialog opened above
                // is dismissed after 500 ms, and its dismiss listener, seeing rewardedAd set,
                // calls showRewardAd.
                Handler(activity.mainLooper).postDelayed({
                    dismissDialog(activity)
                    if (loading && rewardedAd != null) showRewardAd(activity, actName, needToStartNextScreen, adFinishListener)
                }, 500)
            }
        } catch (ex: Exception) {
            // Any exception raised synchronously in this call closes the dialog and is reported as
            // adException instead of propagating.
            AdLogger.error("ADLIB_ERROR", "loadRewardAd: ${ex.message}")
            dismissDialog(activity)
            adFinishListener.adException()
        }
    }

    private fun preloadRewardAd(
        activity: Activity,
        actName: String,
        adFinishListener: AdFinishListener?,
        primaryId: Boolean
    ) {
        try {
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            if (networkInfo == null || !(networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkInfo.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                return
            }
            // Unlike the show path, there is no allowLoadAnAd flag and no dialog. Being offline or
            // ad-free simply returns without notifying the listener.
            if (AdController.isAdFree()) return
            // Does nothing while a request is pending or an ad is cached, so repeated preloads do
            // not stack requests on the shared state.
            if (!loading && rewardedAd == null) {
                val id: String
                // "f_" events belong to the primary ad unit, "b_" events to the backup one
                if (primaryId) {
                    requestEvent = "f_request"; failToLoadEvent = "f_ftl"; loadEvent = "f_load"; showEvent = "f_show"
                    failToShowEvent = "f_fts"; dismissEvent = "f_dismiss"; impressionEvent = "f_impr"; clickEvent = "f_click"
                    id = AdController.rewardIntAdIdModel.firstId
                } else {
                    requestEvent = "b_request"; failToLoadEvent = "b_ftl"; loadEvent = "b_load"; showEvent = "b_show"
                    failToShowEvent = "b_fts"; dismissEvent = "b_dismiss"; impressionEvent = "b_impr"; clickEvent = "b_click"
                    id = AdController.rewardIntAdIdModel.backId
                }
                loading = true
                AdController.logEvent(adTypeKey, requestEvent, actName, id, null, null, null)
                RewardedInterstitialAd.load(activity, id, AdManagerAdRequest.Builder().build(), object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdLoaded(p0: RewardedInterstitialAd) {
                        super.onAdLoaded(p0)
                        loading = false
                        rewardedAd = p0
                        AdController.logEvent(adTypeKey, loadEvent, actName, p0.adUnitId, null, p0.responseInfo.mediationAdapterClassName, null)
                        rewardedAd!!.onPaidEventListener = OnPaidEventListener { adValue ->
                            AdController.adEventBundleCallback(
                                adTypeKey, activity.resources.getString(StringIds.adPlatformName),
                                adValue.valueMicros, adValue.currencyCode, adValue.precisionType, p0.adUnitId
                            )
                        }
                        // Nothing is shown on this path. The ad stays cached for the next show
                        // call, and the optional listener is told adFailed.
                        adFinishListener?.adFailed()
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        super.onAdFailedToLoad(p0)
                        rewardedAd = null
                        val adController = AdController
                        AdController.logEvent(
                            adTypeKey, failToLoadEvent, actName, id, null, null, p0.code.toString()
                        )
                        loading = false
                        // retry once with the backup ad unit
                        if (adController.backIdRequired && primaryId) {
                            // The backup retry re-enters with primaryId false, so a second failure
                            // falls to the else branch and the retry cannot repeat.
                            preloadRewardAd(activity, actName, adFinishListener, primaryId = false)
                        } else {
                            adFinishListener?.adFailed()
                        }
                    }
                })
            }
        } catch (ex: Exception) {
            AdLogger.error("ADLIB_ERROR", "preLoadRewardAd: ${ex.message}")
            adFinishListener?.adException()
        }
    }

    private fun showDialog(
        activity: Activity,
        actName: String,
        needToStartNextScreen: Boolean,
        alternateDialog: Dialog?,
        adFinishListener: AdFinishListener
    ) {
        // A caller-supplied dialog takes the place of the default AdPreferences one. Both get the
        // listeners below, which replace any dismiss or cancel listener already set on that
        // dialog.
        dialog = alternateDialog ?: AdPreferences(activity)
        dialogDismissed = false
        // Runs when the dialog closes by any route. It shows a cached ad, or reports adFailed if
        // nothing is loading. While a load is pending it stays silent and leaves the report to the
        // load callback, which then finds timerStarted false.
        val onDismiss: () -> Unit = {
            timerStarted = false
            if (rewardedAd != null) showRewardAd(activity, actName, needToStartNextScreen, adFinishListener)
            else if (!loading) adFinishListener.adFailed()
        }
        // dismiss and cancel may both fire; react only once
        dialog?.setOnDismissListener { if (!dialogDismissed) { dialogDismissed = true; onDismiss() } }
        dialog?.setOnCancelListener { if (!dialogDismissed) { dialogDismissed = true; onDismiss() } }
        // A finishing or destroyed activity gets no dialog, so its listener never fires and the
        // countdown or load callback ends the cycle instead.
        if (!activity.isFinishing && !activity.isDestroyed) dialog?.show()
    }

    private fun showRewardAd(activity: Activity, actName: String, needToStartNextScreen: Boolean, adFinishListener: AdFinishListener) {
        // Returns without calling the listener if there is no ad or the user is ad-free.
        if (rewardedAd == null || AdController.isAdFree()) return
        rewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            // Logging reads rewardedAd before it is cleared at the end, so the dismiss event still
            // carries the unit id and adapter name.
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                AdTrackingState.setActive(true)
                AdController.logEvent(adTypeKey, dismissEvent, actName, rewardedAd?.adUnitId, null, rewardedAd?.responseInfo?.mediationAdapterClassName, null)
                if (!notRewarded) adFinishListener.adFinished() else adFinishListener.adSkipped()
                notRewarded = true
                rewardedAd = null
            }

            override fun onAdImpression() {
                super.onAdImpression()
                AdController.logEvent(adTypeKey, impressionEvent, actName, rewardedAd?.adUnitId, null, rewardedAd?.responseInfo?.mediationAdapterClassName, null)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                // AdTrackingState is set inactive while the ad is on screen. It is set back to
                // active on dismissal or on a failed show.
                AdTrackingState.setActive(false)
                AdController.logEvent(adTypeKey, showEvent, actName, rewardedAd?.adUnitId, null, rewardedAd?.responseInfo?.mediationAdapterClassName, null)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                AdController.logEvent(adTypeKey, clickEvent, actName, rewardedAd?.adUnitId, null, rewardedAd?.responseInfo?.mediationAdapterClassName, null)
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                // The listener hears adFailed first. The log still reads the ad's unit id because
                // rewardedAd is cleared only afterwards.
                adFinishListener.adFailed()
                val adController = AdController
                AdController.logEvent(
                    adTypeKey, failToShowEvent, actName, rewardedAd?.adUnitId, null,
                    rewardedAd?.responseInfo?.mediationAdapterClassName, p0.code.toString()
                )
                AdTrackingState.setActive(true)
                rewardedAd = null
                // A fresh preload follows a failed show when the configured ad type is
                // preloadAlways, or when it is preloadOnNextScreen and the caller asked to start
                // the next screen. It passes a null listener, so its result is silent.
                if ((needToStartNextScreen && adController.getAdType(activity) == activity.resources.getInteger(AdTypeIds.preloadOnNextScreen)) ||
                    adController.getAdType(activity) == activity.resources.getInteger(AdTypeIds.preloadAlways)
                ) {
                    activity.preloadRewardAdAfterFail(actName, null)
                }
            }
        }
        // The reward callback only flips notRewarded; the outcome is reported later from
        // onAdDismissedFullScreenContent.
        rewardedAd!!.show(activity) { notRewarded = false }
    }

    private fun startCountdown(activity: Activity) {
        // Ticks every second for fullScreenTimeOutDuration ms. For example, 5000 gives ticks at
        // roughly 0 to 4 s and a finish at 5 s, and an ad that loads at 2.3 s is noticed at the
        // tick near 3 s.
        val millis = AdController.fullScreenTimeOutDuration.toLong()
        countDownTimer = object : CountDownTimer(millis, 1000) {
            // stop waiting as soon as the ad has loaded
            override fun onTick(p0: Long) { if (rewardedAd != null) onFinish() }
            // Finishing closes the dialog, whose listener then shows the ad or reports failure,
            // and cancels the timer. The cancel also stops the ticks when onTick called onFinish
            // early.
            override fun onFinish() { cleanupAd(activity) }
        }.start()
    }

    private fun dismissDialog(activity: Activity) {
        // For a destroyed or finishing activity the dialog reference and flag are left untouched.
        if (!activity.isDestroyed && !activity.isFinishing) {
            dialog?.dismiss()
            // The dismiss listener runs later and sets it again, so showDialog clears it once
            // more for the next dialog.
            dialogDismissed = false
            dialog = null
        }
    }

    private fun cleanupAd(activity: Activity) {
        // Shared end of a waiting cycle, used for the timeout, for an early load seen by a tick
        // and for a final load failure.
        dismissDialog(activity)
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
