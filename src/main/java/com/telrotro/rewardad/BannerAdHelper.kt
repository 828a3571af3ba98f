/*
 * Loads and shows a Google Mobile Ads rewarded ad, keeping one cached ad, a loading flag and the
 * loading dialog in shared object state. loadAndShowRewardAd opens a loading dialog, starts a
 * countdown timer and requests the first ad unit. RewardLoadCallback caches the ad or retries once
 * on the back unit. When the dialog closes, whether by timer, user or code, DismissCallback shows
 * the cached ad or reports failure. preLoadRewardAd fills the same cache with no dialog or timer.
 * Each request first switches the event-name fields to the "f_" or "b_" set, so later callback
 * logging uses that set.
 */
package com.telrotro.rewardad

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.CountDownTimer
import android.os.Handler
import com.telrotro.admodule.StringIds
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.dialogs.AdPreferences
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

object BannerAdHelper {

    /**
     * The single cached ad. Load callbacks set it, and failed loads, dismissal and failed shows
     * clear it. While it is non-null, both load paths skip new requests.
     */
    internal var rewardedAd: RewardedAd? = null
    /**
     * True from RewardedAd.load until its callback runs. While set, both load paths send no second
     * request.
     */
    internal var loading = false
    /**
     * Created by startRewardTimer and cancelled and dropped by resetRewardState.
     */
    private var timer: CountDownTimer? = null
    /**
     * The loading dialog now in use: the caller's pre dialog if one was given, otherwise a new
     * AdPreferences.
     */
    internal var dialog: Dialog? = null
    /**
     * Set when the first timer starts and cleared by DismissCallback or a final failed load. It
     * keeps a retry or a repeated call from opening a second dialog or restarting the timer.
     */
    internal var dialogShown = false
    /**
     * Lets the dismiss and cancel listeners run DismissCallback only once per dialog, even when
     * both fire for one close.
     */
    private var dismissed = false

    internal var rewardAdTag = "ads_reward"
    /**
     * Overwritten with the "f_" or "b_" set on every request, so callbacks that fire later log
     * under the set of the newest request.
     */
    private var requestEvent = "f_request"
    internal var failToLoadEvent = "f_ftl"
    internal var loadEvent = "f_load"
    internal var showEvent = "f_show"
    internal var failToShowEvent = "f_fts"
    internal var dismissEvent = "f_dismiss"
    internal var impressionEvent = "f_impr"
    internal var clickEvent = "f_click"

    // Set to false once the user earns the reward during the current show
    internal var rewardGranted = true

    /**
     * Does nothing while the activity is finishing or destroyed, and then the dialog reference is
     * kept. The dismiss listener runs later and sets dismissed again, so showLoadingDialog clears
     * it once more for the next dialog.
     */
    private fun dismissDialog(activity: Activity) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            dialog?.dismiss()
            dismissed = false
            dialog = null
        }
    }

    /**
     * Proceeds only on a Wi-Fi or cellular network with setBackup true and ads not disabled;
     * otherwise it reports adFreeOrDisabled. It then requests a new ad, waits on a load already
     * running, or shows the cached ad. Any exception closes the dialog and reports adException.
     */
    internal fun loadRewardAdImpl(activity: Activity, actName: String,
                                  setBackup: Boolean, callFromSecond: Boolean, pre: Dialog?,
                                  adFinishListener: AdFinishListener, isFirst: Boolean) {
        try {
            // getNetworkCapabilities gives null with no active network. A network with neither
            // Wi-Fi nor cellular transport, such as Ethernet, is treated the same way.
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(network)

            if (capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) &&
                setBackup) {
                if (!AdController.isAdFree()) {
                    // On the back-unit retry dialogShown is already true, so the dialog from the
                    // first attempt stays open.
                    if (!dialogShown) showLoadingDialog(activity, actName, callFromSecond, pre, adFinishListener)

                    if (!loading && rewardedAd == null) {
                        // isFirst picks the ad unit and the matching event-name set, for example
                        // "b_request" with backId on the retry.
                        val adId = if (isFirst) {
                            requestEvent = "f_request"
                            failToLoadEvent = "f_ftl"
                            loadEvent = "f_load"
                            showEvent = "f_show"
                            failToShowEvent = "f_fts"
                            dismissEvent = "f_dismiss"
                            impressionEvent = "f_impr"
                            clickEvent = "f_click"
                            AdController.rewardAdIdModel.firstId
                        } else {
                            requestEvent = "b_request"
                            failToLoadEvent = "b_ftl"
                            loadEvent = "b_load"
                            showEvent = "b_show"
                            failToShowEvent = "b_fts"
                            dismissEvent = "b_dismiss"
                            impressionEvent = "b_impr"
                            clickEvent = "b_click"
                            AdController.rewardAdIdModel.backId
                        }
                        // Set before the request, so a repeated call while it is in flight takes
                        // the waiting branch.
                        loading = true
                        AdController.logEvent(rewardAdTag, requestEvent, actName, adId, null, null, null)
                        RewardedAd.load(activity, adId, AdManagerAdRequest.Builder().build(),
                            RewardLoadCallback(actName, adId, isFirst, activity, setBackup, pre, adFinishListener))
                        // Started only once per dialog, so a back-unit retry keeps counting down
                        // from the first request.
                        if (!dialogShown) {
                            startRewardTimer(activity)
                            dialogShown = true
                        }
                    } else if (loading && rewardedAd == null) {
                        if (!dialogShown) {
                            startRewardTimer(activity)
                            dialogShown = true
                        }
                    } else {
                        // Ad is already available: close the loading dialog and show it shortly
                        Handler(activity.mainLooper).postDelayed({
                            dismissAndShow(activity, actName, callFromSecond, adFinishListener)
                        }, 500)
                    }
                } else {
                    adFinishListener.adFreeOrDisabled()
                }
            } else {
                adFinishListener.adFreeOrDisabled()
            }
        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", "loadRewardAd: ${e.message}")
            dismissDialog(activity)
            adFinishListener.adException()
        }
    }

    /**
     * Closing the dialog fires its listener, so DismissCallback can show the cached ad. The direct
     * show here runs only if loading is also set.
     */
    private fun dismissAndShow(activity: Activity, actName: String, callFromSecond: Boolean, adFinishListener: AdFinishListener) {
        dismissDialog(activity)
        if (loading && rewardedAd != null) {
            showRewardAdImpl(activity, actName, callFromSecond, adFinishListener)
        }
    }

    /**
     * Each paid event is forwarded with its micros value, currency code, precision type and ad
     * unit id.
     */
    internal fun attachPaidEventListener(activity: Activity, rewardAd: RewardedAd) {
        rewardAd.onPaidEventListener = OnPaidEventListener { adValue ->
            logPaidEvent(activity, rewardAd, adValue)
        }
    }

    private fun logPaidEvent(activity: Activity, rewardAd: RewardedAd, adValue: AdValue) {
        AdController.adEventBundleCallback(
            rewardAdTag,
            activity.resources.getString(StringIds.paidEvent),
            adValue.valueMicros,
            adValue.currencyCode,
            adValue.precisionType,
            rewardAd.adUnitId
        )
    }

    /**
     * Fills the cache in the background. When offline, ad-free, already loading or already cached
     * it returns without calling the listener. Exceptions reach the listener only if one was
     * given.
     */
    internal fun preLoadRewardAdImpl(activity: Activity, actName: String,
                                     adFinishListener: AdFinishListener?, isFirst: Boolean) {
        try {
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(network)

            if (capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                if (!AdController.isAdFree() && !loading && rewardedAd == null) {
                    val adId = if (isFirst) {
                        requestEvent = "f_request"
                        failToLoadEvent = "f_ftl"
                        loadEvent = "f_load"
                        showEvent = "f_show"
                        failToShowEvent = "f_fts"
                        dismissEvent = "f_dismiss"
                        impressionEvent = "f_impr"
                        clickEvent = "f_click"
                        AdController.rewardAdIdModel.firstId
                    } else {
                        requestEvent = "b_request"
                        failToLoadEvent = "b_ftl"
                        loadEvent = "b_load"
                        showEvent = "b_show"
                        failToShowEvent = "b_fts"
                        dismissEvent = "b_dismiss"
                        impressionEvent = "b_impr"
                        clickEvent = "b_click"
                        AdController.rewardAdIdModel.backId
                    }
                    loading = true
                    AdController.logEvent(rewardAdTag, requestEvent, actName, adId, null, null, null)
                    RewardedAd.load(activity, adId, AdManagerAdRequest.Builder().build(),
                        PreloadLoadCallback(actName, adId, isFirst, activity, adFinishListener))
                }
            }
        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", "preLoadRewardAd: ${e.message}")
            adFinishListener?.adException()
        }
    }

    /**
     * Both listeners route to one DismissCallback, and the dismissed flag lets only the first
     * close run it. The dialog reference is stored even if the activity is ending and the dialog
     * is never shown.
     */
    private fun showLoadingDialog(activity: Activity, actName: String, callFromSecond: Boolean,
                                  pre: Dialog?, adFinishListener: AdFinishListener) {
        dialog = pre ?: AdPreferences(activity)
        dismissed = false

        val dismissCallback = DismissCallback(activity, actName, callFromSecond, adFinishListener)

        dialog?.setOnDismissListener { di ->
            if (!dismissed) {
                dismissed = true
                dismissCallback.invoke()
            }
        }
        dialog?.setOnCancelListener { di ->
            if (!dismissed) {
                dismissed = true
                dismissCallback.invoke()
            }
        }

        if (!activity.isFinishing && !activity.isDestroyed) dialog?.show()
    }

    /**
     * Does nothing when no ad is cached or ads are disabled. The callback is set before show so
     * that it receives the show event. The reward lambda clears rewardGranted, which
     * RewardFullScreenCallback reads on dismissal.
     */
    internal fun showRewardAdImpl(activity: Activity, actName: String, callFromSecond: Boolean, adFinishListener: AdFinishListener) {
        rewardedAd?.let { reward ->
            if (!AdController.isAdFree()) {
                reward.fullScreenContentCallback = RewardFullScreenCallback(actName, adFinishListener, callFromSecond, activity)
                reward.show(activity) { rewardItem ->
                    rewardGranted = false
                }
            }
        }
    }

    /**
     * Called on timer finish, dialog close and final load failure. Closing the dialog here can
     * itself trigger DismissCallback through the listener.
     */
    internal fun resetRewardState(activity: Activity) {
        dismissDialog(activity)
        timer?.cancel()
        timer = null
    }

    /**
     * The timer runs for AdController.fullScreenTimeOutDuration milliseconds and ticks each
     * second.
     */
    private fun startRewardTimer(activity: Activity) {
        timer = RewardCountdownTimer(activity, AdController.fullScreenTimeOutDuration)
        timer?.start()
    }

    /**
     * Public entry point; it always starts with the first ad unit.
     */
    fun loadAndShowRewardAd(activity: Activity, actName: String, setBackup: Boolean,
                            callFromSecond: Boolean, pre: Dialog?, adFinishListener: AdFinishListener) {
        loadRewardAdImpl(activity, actName, setBackup, callFromSecond, pre, adFinishListener, true)
    }

    /**
     * Public preload entry point; it always starts with the first ad unit.
     */
    fun preLoadRewardAd(activity: Activity, actName: String, adFinishListener: AdFinishListener?) {
        preLoadRewardAdImpl(activity, actName, adFinishListener, true)
    }
}
