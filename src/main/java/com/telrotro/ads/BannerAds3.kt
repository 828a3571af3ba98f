/*
 * Loads one Ad Manager banner into a caller-supplied FrameLayout and reports each stage of its
 * life through AdController events and an optional AdFinishListener. requestBanner always starts
 * with the first ad unit id. loadBannerAds checks ad-free status, connectivity and the enabled
 * flag, builds and loads the view, and on a load failure may call itself once with the back-up id.
 * The object keeps only the most recently created view, and the pause, resume and destroy calls
 * act on that view alone. A successful load marks the layout's tag, which later failures read to
 * decide whether to keep the slot visible.
 */
package com.telrotro.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.FrameLayout
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.adcore.AdTypeResolver
import com.telrotro.tracking.AdTrackingState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener

object BannerAds3 {

    /**
     * Overwritten on every load, including the back-up retry, so views from earlier loads can no
     * longer be reached through this field.
     */
    private var currentAdView: AdManagerAdView? = null

     /**
      * Always passes useFirstId as true, so the back-up path in onAdFailedToLoad is still
      * available for this request.
      */
     fun Activity.requestBanner(
        actName: String,
        bannerAdControl: String,
        adEnabled: Boolean,
        bannerAdFrameLayout: FrameLayout,
        keyForAdIDFromBannerAdIdModelMap: String,
        listener: AdFinishListener?
    ) {

        loadBannerAds(
            this, true, actName, keyForAdIDFromBannerAdIdModelMap, bannerAdControl,
            adEnabled,
            bannerAdFrameLayout,listener
        )
    }

    private fun loadBannerAds(
        activity: Activity,
        useFirstId: Boolean,
        actName: String,
        adIdKey: String,
        adControl: String,
        adEnabled: Boolean,
        layout: FrameLayout,
        listener: AdFinishListener?
    ) {
        try {
            // The network is only checked when the user is not ad-free
            val networkCapabilities = if (AdController.isAdFree()) null else {
                val connectivityManager =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            }
            // Only Wi-Fi or cellular transport counts; a network with neither transport, such as
            // Ethernet, is treated as offline.
            val hasInternet = networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            // Ad-free, offline and disabled all end here the same way: the layout is emptied and
            // hidden, and adFreeOrDisabled is reported.
            if (!hasInternet || !adEnabled) {
                layout.removeAllViews()
                AdTypeResolver.hideView(layout)
                listener?.adFreeOrDisabled()
                return
            }
            // For example, an adIdKey of "home" gives the event name "ads_banner_home".
            val adName = "ads_banner_$adIdKey"
            val requestStr: String
            val ftlStr: String
            val loadStr: String
            val openStr: String
            val closeStr: String
            val imprStr: String
            val clickStr: String
            val adId: String
            // The f_ and b_ prefixes let logged events tell the first attempt from the back-up
            // attempt. Both ids come from splashBannerAdIdModel whatever adIdKey is, so adIdKey
            // only affects the event name.
            if (useFirstId) {
                requestStr = "f_request"
                ftlStr = "f_ftl"
                loadStr = "f_load"
                openStr = "f_open"
                closeStr = "f_close"
                imprStr = "f_impr"
                clickStr = "f_click"
                adId = AdController.splashBannerAdIdModel.firstId
            } else {
                requestStr = "b_request"
                ftlStr = "b_ftl"
                loadStr = "b_load"
                openStr = "b_open"
                closeStr = "b_close"
                imprStr = "b_impr"
                clickStr = "b_click"
                adId = AdController.splashBannerAdIdModel.backId
            }
            // The request is logged before the view exists, so a request event is recorded even if
            // view setup throws.
            AdController.logEvent(adName, requestStr, actName, adId, "", null, null)
            val adView = AdManagerAdView(activity)
            currentAdView = adView
            // BannerAds2 picks the size from the ad type that AdTypeResolver resolves for
            // adControl.
            val bannerSize = BannerAds2.bannerSizeFor(
                activity,
                AdTypeResolver.resolveAdType(activity, adControl)
            )

            adView.setAdSize(bannerSize)

            currentAdView?.adUnitId = adId
            val adRequest = AdManagerAdRequest.Builder().build()

            currentAdView?.loadAd(adRequest)

            layout.addView(currentAdView)

            // Callbacks read the local adView, so a later load that replaces the slot does not
            // change which view they report.
            currentAdView?.setAdListener(object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    AdController.logEvent(
                        adName,
                        clickStr,
                        actName,
                        adView.adUnitId,
                        "",
                        adView.responseInfo?.mediationAdapterClassName,
                        null
                    )
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    // Each close turns on AdTrackingState debug mode before the close event is
                    // logged.
                    AdTrackingState.setDebugMode(true)
                    AdController.logEvent(
                        adName,
                        closeStr,
                        actName,
                        adView.adUnitId,
                        "",
                        adView.responseInfo?.mediationAdapterClassName,
                        null
                    )

                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A failed load has no response, so no adapter name is passed; the error code
                    // is sent as text in the last argument.
                    AdController.logEvent(
                        adName,
                        ftlStr,
                        actName,
                        adView.adUnitId,
                        "",
                        null,
                        loadAdError.code.toString()
                    )
                    // Retry once with the back-up ad unit id
                    if (AdController.backIdRequired && useFirstId) {
                         // Passing false sends a second failure straight to the else branch, so
                         // recursion never goes deeper than one retry.
                         loadBannerAds(
                            activity,
                            false,
                            actName,
                            adIdKey,
                            adControl,
                            adEnabled,
                            layout,
                            listener
                        )
                    } else {
                        // A Boolean tag, set by an earlier onAdLoaded on this layout, keeps the
                        // slot shown and skips adFailed. Otherwise the listener hears adFailed and
                        // the slot is emptied and hidden.
                        if (layout.tag is Boolean) {
                            AdTypeResolver.showView(layout)
                        } else {
                            listener?.adFailed()
                            layout.removeAllViews()
                            AdTypeResolver.hideView(layout)
                        }
                    }
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    AdController.logEvent(
                        adName,
                        imprStr,
                        actName,
                        adView.adUnitId,
                        "",
                        adView.responseInfo?.mediationAdapterClassName,
                        null
                    )
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    // Nothing here resets the tag, so once any banner loads into this layout,
                    // every later failure for it takes the keep-visible branch.
                    layout.tag = true

                    AdTypeResolver.showView(adView)

                    AdController.logEvent(
                        adName,
                        loadStr,
                        actName,
                        adView.adUnitId,
                        "",
                        adView.responseInfo?.mediationAdapterClassName,
                        null
                    )

                    // Registers the paid-event listener for this view with an empty completion
                    // callback.
                    BannerAds2.listenPaidEvents(activity, adName, adView) {}

                    // Called only after the load event is logged and paid-event listening is set
                    // up.
                    listener?.adLoaded()
                }

                override fun onAdOpened() {
                    super.onAdOpened()
                    AdController.logEvent(
                        adName,
                        openStr,
                        actName,
                        adView.adUnitId,
                        "",
                        adView.responseInfo?.mediationAdapterClassName,
                        null
                    )
                }
            })
        } catch (e: Exception) {
            // This catches only exceptions thrown during setup, such as the system-service cast or
            // view creation. Callbacks run after this method returns, so their exceptions are not
            // caught here.
            AdLogger.error("ADLIB_ERROR", "loadBannerAds: $adIdKey ${e.message}")
            listener?.adException()
        }
    }



     fun pauseBanner() {
         // These three calls act only on the latest view and do nothing if no load has reached
         // that point yet.
         currentAdView?.pause()
     }

     fun resumeBanner() {
         currentAdView?.resume()
     }

     fun destroyBanner() {
         currentAdView?.destroy()
     }
}
