/*
 * Loads one Ad Manager banner into a caller's FrameLayout and reports each step of its lifecycle
 * as an analytics event. loadBanner always starts a front request. loadBannerAds checks the
 * ad-free state, the network and the premium flag, then picks event names and an ad unit id,
 * creates the view, starts the load and attaches a BannerAdListener. The listener logs every
 * callback and shows the view once it loads, and after a front failure it may call loadBannerAds
 * again for the back unit. The newest view is kept in bannerView, and the pause, resume and
 * destroy calls act on that view.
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

object BannerAds {

    /**
     * Shared by every caller of this object. Each load overwrites it, so the pause, resume and
     * destroy calls reach only the most recently created view, and they do nothing before the
     * first load.
     */
    private var bannerView: AdManagerAdView? = null

    private fun loadBannerAds(
        activity: Activity,
        isFront: Boolean,
        actName: String,
        adName: String,
        control: String,
        premium: Boolean,
        adLayout: FrameLayout,
        listener: AdFinishListener?,
    ) {
        try {
            // Clearing and hiding the layout first makes sure a banner from an earlier load does
            // not stay visible. No request event is logged on this path.
            if (AdController.isAdFree()) {
                adLayout.removeAllViews()
                AdTypeResolver.hideView(adLayout)
                listener?.adFreeOrDisabled()
                return
            }
            val conn = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = conn.getNetworkCapabilities(conn.activeNetwork)
            // The request goes ahead only when there is an active network with cellular or Wi-Fi
            // transport and premium is true. No active network (null capabilities), any other
            // transport, or premium false all take the else branch, which acts like the ad-free
            // case.
            if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                )) && premium
            ) {
                // For example, adName "home" gives "ads_banner_home". The front and back requests
                // for a placement share this key, so their events group together.
                val ptKey: String = "ads_banner_$adName"
                val req: String
                val fail: String
                val load: String
                val open: String
                val close: String
                val imp: String
                val click: String
                val adId: String
                // Event names and ad unit id depend on whether this is the front or the back (fallback) request
                if (isFront) {
                    req = "f_request"
                    fail = "f_ftl"
                    load = "f_load"
                    open = "f_open"
                    close = "f_close"
                    imp = "f_impr"
                    click = "f_click"
                    adId = AdController.splashBannerAdIdModel.firstId
                } else {
                    req = "b_request"
                    fail = "b_ftl"
                    load = "b_load"
                    open = "b_open"
                    close = "b_close"
                    imp = "b_impr"
                    click = "b_click"
                    adId = AdController.splashBannerAdIdModel.backId
                }
                // The request event is logged before the view exists, so there is no mediation
                // adapter or error code to pass yet.
                AdController.logEvent(ptKey, req, actName, adId, "", null, null)

                val adView = AdManagerAdView(activity)
                // The earlier view is replaced here without being destroyed.
                bannerView = adView
                bannerView?.setAdSize(
                    BannerAds2.bannerSizeFor(
                        activity, AdTypeResolver.resolveAdType(
                            activity, control
                        )
                    )
                )
                bannerView?.setAdUnitId(adId)
                val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder().build()

                bannerView?.loadAd(adRequest)

                adLayout.addView(bannerView)

                bannerView?.adListener = BannerAdListener(
                    adLayout,
                    adView,
                    ptKey,
                    load,
                    actName,
                    listener,
                    activity,
                    fail,
                    isFront,
                    adName,
                    control,
                    premium,
                    click,
                    imp,
                    close,
                    open
                )
            } else {
                adLayout.removeAllViews()
                AdTypeResolver.hideView(adLayout)
                listener?.adFreeOrDisabled()
            }
        } catch (e: Exception) {
            // Only exceptions thrown during this synchronous setup are caught here. Load results
            // arrive later through BannerAdListener callbacks.
            AdLogger.error("ADLIB_ERROR", "loadBannerAds: $adName ${e.message}")
            listener?.adException()
        }

    }


    fun destroyBannerAd() {
        bannerView?.destroy()
    }

    fun pauseBannerAd() {
        bannerView?.pause()
    }

    fun resumeBannerAd() {
        bannerView?.resume()
    }

    /**
     * The extension always makes the front request. The key only builds ptKey and the error
     * message, because the ad unit id comes from splashBannerAdIdModel whichever key is given.
     */
    fun Activity.loadBanner(
        actName: String,
        bannerAdControl: String,
        premium: Boolean,
        bannerAdFrameLayout: FrameLayout,
        keyForAdIDFromBannerAdIdModelMap: String,
        listener: AdFinishListener?,
    ) {

        loadBannerAds(
            this,
            true,
            actName,
            keyForAdIDFromBannerAdIdModelMap,
            bannerAdControl,
            premium,
            bannerAdFrameLayout,
            listener
        )
    }


    /**
     * Carries the event names chosen for one request, so every callback logs under the same front
     * or back names. It also keeps every argument needed to call loadBannerAds again for the back
     * unit.
     */
    class BannerAdListener(
        private val layout: FrameLayout,
        private val adView: AdManagerAdView,
        private val ptKey: String,
        private val load: String,
        private val actName: String,
        private val listener: AdFinishListener?,
        private val activity: Activity,
        private val fail: String,
        private val isFront: Boolean,
        private val adName: String,
        private val bannerControl: String,
        private val premium: Boolean,
        private val click: String,
        private val imp: String,
        private val close: String,
        private val open: String,
    ) : AdListener() {

        override fun onAdClicked() {
            super.onAdClicked()
            val adId: String? = adView.adUnitId
            // This value is null when the view has no response info yet. The other callbacks read
            // it in the same way.
            val mediationClient: String? =
                adView.responseInfo?.mediationAdapterClassName.let { it }
            AdController.logEvent(ptKey, click, actName, adId, "", mediationClient, null)
        }

        override fun onAdClosed() {
            super.onAdClosed()
            AdTrackingState.setDebugMode(true)
            val adId: String? = adView.adUnitId
            val mediationClient: String? =
                adView.responseInfo?.mediationAdapterClassName.let { it }
            AdController.logEvent(ptKey, close, actName, adId, "", mediationClient, null)
        }

        /**
         * Events here and in the other callbacks read the view this listener was attached to, so
         * a later load that replaces the shared bannerView does not change what they report.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            val adId: String? = adView.adUnitId
            AdController.logEvent(
                ptKey, fail, actName, adId, "", null, error.code.toString()
            )

            // A failed front request retries once with the back ad unit
            if (AdController.backIdRequired && isFront) {
                // Passing false means that if the back request also fails, it reaches the else
                // branch, so the chain stops after one fallback. The same layout and listener
                // carry over to the new request.
                loadBannerAds(
                    activity,
                    false,
                    actName,
                    adName,
                    bannerControl,
                    premium,
                    layout,
                    listener
                )
            } else {
                // The tag is true only after an earlier onAdLoaded on this layout. In that case
                // the layout stays visible with the view it already has, and the listener is not
                // told that this load failed.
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
            val adId: String? = adView.adUnitId
            val mediationClient: String? =
                adView.responseInfo?.mediationAdapterClassName.let { it }
            AdController.logEvent(
                ptKey, imp, actName, adId, "", mediationClient, null
            )
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // Marking the layout tells failure handling in any later request on this layout that
            // an ad has been shown here.
            layout.tag = true
            AdTypeResolver.showView(adView)
            val adId: String? = adView.adUnitId
            val mediationClient: String? =
                adView.responseInfo?.mediationAdapterClassName.let { it }
            AdController.logEvent(
                ptKey, load, actName, adId, "", mediationClient, null
            )
            // BannerAds2 gets the same ptKey and this view, so its events line up with this
            // placement. The trailing lambda is empty.
            BannerAds2.listenPaidEvents(activity, ptKey, adView) {}
            // The listener is told only after the view is shown and the load event is logged.
            listener?.adLoaded()
        }

        override fun onAdOpened() {
            super.onAdOpened()
            val adId: String? = adView.adUnitId
            val mediationClient: String? =
                adView.responseInfo?.mediationAdapterClassName.let { it }
            AdController.logEvent(
                ptKey, open, actName, adId, "", mediationClient, null
            )
        }

    }
}
