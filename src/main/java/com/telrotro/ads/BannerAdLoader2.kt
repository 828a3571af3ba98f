/*
 * Loads Google Ad Manager banners for an activity, either straight into a FrameLayout or, for list
 * rows, into an AdDataModel that a caller later shows through showCachedInlineAd. Both loaders
 * check the same gates before asking for an ad: not ad-free, a Wi-Fi or cellular network, and
 * needNetwork set. They then pick a unit id and event names from adKey and the front/back flag,
 * log a request and attach a listener. The listeners send click, close, impression, load, open and
 * failure events through AdController. When backIdRequired is set, a failed front request is
 * retried once with the back id.
 */
package com.telrotro.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.window.layout.WindowMetricsCalculator
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.adcore.AdTypeResolver.hideView
import com.telrotro.adcore.AdTypeResolver.showView
import com.telrotro.admodule.ColorResources
import com.telrotro.admodule.StringIds
import com.telrotro.tracking.AdTrackingState
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import com.selrabex.common.utilities.ads.model.AdDataModel
import com.selrabex.common.utilities.ads.shimmer.ShimmerFrameLayout

/**
 * Stateless holder; the only state that lives across calls is the frame's tag, set when a banner
 * loads, and the view cached in an AdDataModel.
 */
object BannerAdLoader2 {

    /**
     * The result is never returned; it reaches the caller only through listener. The callback is
     * adLoaded or adFailed after the network request, or adFailed, adFreeOrDisabled or adException
     * without one.
     */
    fun Activity.loadBannerAds(
        isFront: Boolean = true,
        actName: String,
        adKey: String,
        needNetwork: Boolean,
        bannerFrame: FrameLayout,
        bannerWidth: Int?,
        showShimmer: Boolean,
        listener: AdFinishListener?
    ) {
        // Any exception thrown while setting up, including a failed cast or resource lookup, is
        // reported as adException instead of propagating.
        try {
            var shimmerLayout: ShimmerFrameLayout? = null
            // The shimmer replaces everything in the frame at once, so a banner shown earlier
            // disappears while the new request runs. bannerWidth, or 50 when null, is the
            // placeholder's height in dp.
            if (showShimmer) {
                shimmerLayout = createShimmerLayout(this, bannerWidth ?: 50)
                bannerFrame.removeAllViews()
                bannerFrame.addView(shimmerLayout)
                shimmerLayout.startShimmer()
            }

            // These stay empty unless every gate below passes; they are only read when shouldLoad
            // is true.
            var prefix = ""
            var request = ""
            var failed = ""
            var load = ""
            var open = ""
            var close = ""
            var impressions = ""
            var click = ""
            var id: String? = null

            // Turns true only when the account is not ad-free, a Wi-Fi or cellular network is
            // active and needNetwork is set; any other case falls through to adFreeOrDisabled.
            var shouldLoad = false
            if (!AdController.isAdFree()) {
                val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Null when there is no active network, which counts the same as the gate failing.
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                if (networkCapabilities != null) {
                    // Only these two transports pass; an active network that reports neither, such
                    // as ethernet alone, skips the load.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        )
                    ) {
                        if (needNetwork) {
                            // Default and backup keys share one event prefix; any other key is
                            // appended, so key "home" gives "ads_banner_home".
                            prefix = if (adKey == resources.getString(StringIds.keyDefault) || adKey == resources.getString(StringIds.keyBackup)) {
                                "ads_banner"
                            } else {
                                "ads_banner_$adKey"
                            }
                            // Front requests use firstId and f_ event names; back requests, made
                            // only by the failure retry, use backId and b_ names.
                            if (isFront) {
                                request = "f_request"
                                id = AdController.bannerAdIdModelMap[adKey]?.firstId
                                failed = "f_ftl"
                                load = "f_load"
                                open = "f_open"
                                close = "f_close"
                                impressions = "f_impr"
                                click = "f_click"
                            } else {
                                id = AdController.bannerAdIdModelMap[adKey]?.backId
                                failed = "b_ftl"
                                load = "b_load"
                                open = "b_open"
                                close = "b_close"
                                impressions = "b_impr"
                                click = "b_click"
                                request = "b_request"
                            }
                            shouldLoad = true
                        }
                    }
                }
            }

            if (shouldLoad) {
                // Unlike the inline loader, an empty id also stops here, as does a key missing
                // from bannerAdIdModelMap.
                if (id.isNullOrEmpty()) {
                    AdLogger.error("ADLIB_ERROR", "loadBannerAds: Ad id not found for $adKey")
                    // With a shimmer only the placeholder is hidden and the frame stays visible;
                    // without one the frame is emptied and hidden.
                    if (showShimmer) {
                        shimmerLayout?.stopShimmer()
                        shimmerLayout?.let(::hideView)
                    } else {
                        bannerFrame.removeAllViews()
                        hideView(bannerFrame)
                    }
                    listener?.adFailed()
                    return
                }

                // The request event is logged before the view exists, so a later failure in setup
                // still leaves a request on record.
                AdController.logEvent(prefix, request, actName, id, "", null, null)

                // A new AdManagerAdView is made per call; it is added to the frame only in
                // onAdLoaded, so the shimmer or earlier content stays visible until then.
                val adView = AdManagerAdView(this)
                // bannerWidth is passed on unchanged, so the same number that sized the shimmer
                // height also goes into the ad size.
                adView.setAdSize(createBannerAdSize(this, bannerWidth))
                adView.adUnitId = id

                val adRequest = AdManagerAdRequest.Builder().build()
                // The listener receives every event name now so that later callbacks log under the
                // same prefix and front/back set as the request.
                adView.adListener = BannerAdListener(
                    bannerFrame, showShimmer, shimmerLayout, adView, prefix, load, actName,
                    this, listener, failed, isFront, adKey, needNetwork,
                    bannerWidth, click, impressions, close, open
                )
                adView.loadAd(adRequest)
            } else {
                // Nothing was requested, so the shimmer is stopped and the whole frame emptied and
                // hidden before the caller is told.
                if (showShimmer) {
                    shimmerLayout?.stopShimmer()
                    shimmerLayout?.let(::hideView)
                }
                bannerFrame.removeAllViews()
                hideView(bannerFrame)
                listener?.adFreeOrDisabled()
            }
        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", "loadBannerAds: $adKey ${e.message}")
            listener?.adException()
        }
    }

    /**
     * With a number, it becomes the maxHeight argument of an inline adaptive size whose width is
     * the full window width in dp. With null, the library picks a height for the current
     * orientation at that width.
     */
    private fun createBannerAdSize(activity: Activity, width: Int?): AdSize {
        return if (width != null) {
            AdSize.getInlineAdaptiveBannerAdSize(screenWidthDp(activity), width)
        } else {
            AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, screenWidthDp(activity))
        }
    }

    /**
     * Converts the current window width from pixels to dp and truncates; for example 1080 px at
     * density 2.75 gives 392.7, returned as 392.
     */
    private fun screenWidthDp(activity: Activity): Int {
        // WindowMetricsCalculator measures the activity's window, so in split-screen it returns
        // the window's width rather than the whole display's.
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val widthPixels = metrics.bounds.width()

        val density = activity.resources.displayMetrics.density
        return (widthPixels / density).toInt()
    }

    /**
     * Builds a placeholder that is centred horizontally and fills the frame's width at adHeight
     * dp, e.g. 50 dp at density 3.0 gives 150 px.
     */
    private fun createShimmerLayout(activity: Activity, adHeight: Int): ShimmerFrameLayout {

        val shimmerFrameLayout = ShimmerFrameLayout(activity)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER_HORIZONTAL }
        shimmerFrameLayout.layoutParams = layoutParams

        val view = View(activity).apply {
            this.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (adHeight * activity.resources.displayMetrics.density).toInt()
            ).apply { gravity = Gravity.CENTER_HORIZONTAL }
            // The placeholder is a plain coloured view; the shimmer animation comes from the
            // ShimmerFrameLayout wrapping it.
            setBackgroundColor(ContextCompat.getColor(activity, ColorResources.shimmerColor))
        }
        shimmerFrameLayout.addView(view)


        return shimmerFrameLayout
    }

    /**
     * Holds every value the first request used so that a failed front request can call
     * loadBannerAds again with the same frame, width, shimmer choice and listener.
     */
    private class BannerAdListener(

        private val bannerFrame: FrameLayout,
        private val showShimmer: Boolean,
        private val shimmerLayout: ShimmerFrameLayout?,
        private val view: AdManagerAdView,
        private val prefix: String,
        private val load: String,
        private val actName: String,
        private val activity: Activity,
        private val listener: AdFinishListener?,
        private val failed: String,
        private val isFront: Boolean,
        private val adKey: String,
        private val needNetwork: Boolean,
        private val width: Int?,
        private val finalCLick: String,
        private val finalImpressions: String,
        private val finalClose: String,
        private val finalOpen: String

        ) : AdListener() {

        /**
         * Clicks, closes, impressions and opens are logged with the mediation adapter class name,
         * or null before a response exists.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            AdController.logEvent(
                prefix,
                finalCLick,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
        }

        override fun onAdClosed() {
            super.onAdClosed()
            // A close also sets the debug mode flag in AdTrackingState to true before the event is
            // logged.
            AdTrackingState.setDebugMode(true)
            AdController.logEvent(
                prefix,
                finalClose,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
        }

        override fun onAdFailedToLoad(error: LoadAdError) {
            // Failure events carry the error code as the last argument and no adapter name.
            AdController.logEvent(prefix, failed, actName, view.adUnitId, "", null, error.code.toString())
            // The retry passes isFront as false, so its own failure lands in the else branch; each
            // chain makes at most one back request.
            if (AdController.backIdRequired && isFront) {
                // The retry builds a new view and, with showShimmer set, a new shimmer that clears
                // the frame again.
                activity.loadBannerAds(
                    false,
                    actName,
                    adKey,
                    needNetwork,
                    bannerFrame,
                    width,
                    showShimmer,
                    listener
                )
            } else {
                // A Boolean tag means a banner was already loaded into this frame
                if (bannerFrame.tag !is Boolean) {
                    // No banner has loaded into this frame, so it is emptied and hidden after the
                    // caller is told adFailed.
                    if (showShimmer) {
                        shimmerLayout?.stopShimmer()
                        shimmerLayout?.let(::hideView)
                    }
                    listener?.adFailed()
                    bannerFrame.removeAllViews()
                    hideView(bannerFrame)
                } else {
                    // A banner loaded earlier into this frame, so only the shimmer is hidden and
                    // the frame is shown again.
                    if (showShimmer) {
                        shimmerLayout?.stopShimmer()
                        shimmerLayout?.let(::hideView)
                    }
                    showView(bannerFrame)
                }
            }
        }

        override fun onAdImpression() {
            super.onAdImpression()
            AdController.logEvent(
                prefix,
                finalImpressions,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
        }

        /**
         * Runs before the view has a parent, so adding it here is what puts the banner on screen.
         */
        override fun onAdLoaded() {
            super.onAdLoaded()
            // Marks the frame so that a later failed reload in onAdFailedToLoad shows the frame
            // rather than hiding it.
            bannerFrame.tag = true
            if (showShimmer) {
                shimmerLayout?.stopShimmer()
                shimmerLayout?.let(::hideView)
                // The placeholder is removed along with being hidden, so the ad view is the
                // shimmer's replacement in the frame.
                bannerFrame.removeView(shimmerLayout)
            }
            // Without a shimmer, views already in the frame are left in place and the banner is
            // added beside them.
            bannerFrame.addView(view)
            showView(view)
            AdController.logEvent(
                prefix,
                load,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
            // listenPaidEvents is handed this view and prefix with an empty callback after each
            // successful load.
            BannerAds2.listenPaidEvents(activity, prefix, view) {}
            // adLoaded comes last, after the view is attached and the load event logged.
            listener?.adLoaded()
        }

        override fun onAdOpened() {
            super.onAdOpened()
            AdController.logEvent(
                prefix,
                finalOpen,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
        }
    }

    /**
     * Same event logging as BannerAdListener, but the result goes into adsModel and the onLoaded
     * or onFailed callbacks instead of a frame.
     */
    private class InlineBannerAdListener(
        private val view: AdManagerAdView,
        private val prefix: String,
        private val load: String,
        private val actName: String,
        private val activity: Activity,
        private val onLoaded: ((AdDataModel?, Int) -> Unit)?,
        private val adsModel: AdDataModel?,
        private val position: Int,
        private val listener: AdFinishListener?,
        private val failed: String,
        private val isFront: Boolean,
        private val adKey: String,
        private val needNetwork: Boolean,
        private val width: Int?,
        private val onFailed: ((AdDataModel?, Int) -> Unit)?,
        private val finalCLick: String,
        private val finalImpressions: String,
        private val finalClose: String,
        private val finalOpen: String
    ) : AdListener() {

        override fun onAdClicked() {
            super.onAdClicked()
            AdController.logEvent(
                prefix,
                finalCLick,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
        }

        override fun onAdClosed() {
            super.onAdClosed()
            AdTrackingState.setDebugMode(true)
            AdController.logEvent(
                prefix,
                finalClose,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
        }

        /**
         * The failure event is logged before any retry, so one failed chain can log both f_ftl and
         * b_ftl.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            AdController.logEvent(
                prefix,
                failed,
                actName,
                view.adUnitId,
                "",
                null,
                error.code.toString()
            )
            if (AdController.backIdRequired && isFront) {
                // The retry keeps the same model, position and callbacks, so the caller learns the
                // final outcome at the same row.
                activity.loadInlineBannerAdsInList(
                    false,
                    actName,
                    adKey,
                    needNetwork,
                    listener,
                    adsModel,
                    position,
                    width,
                    onLoaded,
                    onFailed
                )
            } else {
                // adFailed is reported even when onFailed is null; in that case adsModel keeps
                // whatever view it held.
                listener?.adFailed()
                if (onFailed != null) {
                    // The model holds no view after a failure, so showCachedInlineAd adds no
                    // empty banner; the caller receives the same model and position it passed in.
                    adsModel?.mAdView = null
                    onFailed(adsModel, position)
                }

            }
        }

        override fun onAdImpression() {
            super.onAdImpression()
            AdController.logEvent(
                prefix,
                finalImpressions,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            showView(view)
            AdController.logEvent(
                prefix,
                load,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
            BannerAds2.listenPaidEvents(activity, prefix, view) {}
            if (onLoaded != null) {
                // The loaded view is stored in the model only when onLoaded is set; with a null
                // adsModel the callback receives null and the position.
                adsModel?.mAdView = view
                onLoaded(adsModel, position)
            }
            // adLoaded follows onLoaded, so the model already holds the view when the listener
            // hears about it.
            listener?.adLoaded()
        }

        override fun onAdOpened() {
            super.onAdOpened()
            AdController.logEvent(
                prefix,
                finalOpen,
                actName,
                view.adUnitId,
                "",
                view.responseInfo?.mediationAdapterClassName,
                null
            )
        }
    }

    /**
     * This loads a banner for a list row without a frame or shimmer. The view reaches the caller
     * through adsModel.mAdView in onLoaded; onFailed gets the model with no view. Every path that
     * makes no request reports adFreeOrDisabled.
     */
    fun Activity.loadInlineBannerAdsInList(
        isFront: Boolean,
        actName: String,
        adKey: String,
        needNetwork: Boolean,
        listener: AdFinishListener?,
        adsModel: AdDataModel?,
        position: Int,
        width: Int?,
        onLoaded: ((AdDataModel?, Int) -> Unit)?,
        onFailed: ((AdDataModel?, Int) -> Unit)?
    ) {
        // Each gate that fails reports adFreeOrDisabled at once through the nested else branches
        // below.
        try {
            var prefix = ""
            var request = ""
            var failed = ""
            var load = ""
            var open = ""
            var close = ""
            var impressions = ""
            var click = ""
            var id: String? = null

            if (!AdController.isAdFree()) {
                val cm =
                    getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                if (networkCapabilities != null) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        )
                    ) {
                        if (needNetwork) {
                            // Default and backup keys share the "ads_banner" prefix; other keys
                            // are appended to it.
                            prefix =
                                if (adKey == resources.getString(StringIds.keyDefault) || adKey == resources.getString(StringIds.keyBackup)) {
                                    "ads_banner"
                                } else {
                                    "ads_banner_$adKey"
                                }
                            if (isFront) {
                                request = "f_request"
                                failed = "f_ftl"
                                load = "f_load"
                                open = "f_open"
                                close = "f_close"
                                impressions = "f_impr"
                                click = "f_click"
                                id = AdController.bannerAdIdModelMap[adKey]?.firstId
                            } else {
                                request = "b_request"
                                failed = "b_ftl"
                                load = "b_load"
                                open = "b_open"
                                close = "b_close"
                                impressions = "b_impr"
                                click = "b_click"
                                id = AdController.bannerAdIdModelMap[adKey]?.backId
                            }
                            // Only null stops here. The caller is told adFailed and no request is
                            // made.
                            if (id == null) {
                                AdLogger.error(
                                    "ADLIB_ERROR", "loadBannerAds: Ad id not found for $adKey"
                                )
                                // The caller gets adFailed when the id is missing.
                                listener?.adFailed()
                                return
                            }
                            // The request event is logged before the view is built, with the
                            // chosen id and no adapter name.
                            AdController.logEvent(prefix, request, actName, id, "", null, null)
                            // The view is not attached anywhere here; showCachedInlineAd later
                            // moves it into a frame.
                            val backupBannerAd = AdManagerAdView(this)
                            // width goes into createBannerAdSize exactly as the frame loader uses
                            // it, so null asks for an orientation-based height.
                            backupBannerAd.setAdSize(createBannerAdSize(this, width))

                            backupBannerAd.adUnitId = id

                            val adRequest = AdManagerAdRequest.Builder().build()
                            // loadAd is called before adListener is assigned on the next line.
                            backupBannerAd.loadAd(adRequest)
                            backupBannerAd.adListener =
                                InlineBannerAdListener(
                                    backupBannerAd,
                                    prefix,
                                    load,
                                    actName,
                                    this,
                                    onLoaded,
                                    adsModel,
                                    position,
                                    listener,
                                    failed,
                                    isFront,
                                    adKey,
                                    needNetwork,
                                    width,
                                    onFailed,
                                    click,
                                    impressions,
                                    close,
                                    open
                                )
                        } else {
                            // needNetwork false counts the same as having no network.
                            listener?.adFreeOrDisabled()
                        }
                    } else {
                        listener?.adFreeOrDisabled()
                    }
                } else {
                    listener?.adFreeOrDisabled()
                }
            } else {
                listener?.adFreeOrDisabled()
            }

        } catch (e: Exception) {
            // Exceptions are logged with this method's name and adKey, then reported as
            // adException.
            AdLogger.error("ADLIB_ERROR", "loadInlineBannerAdsInList: $adKey ${e.message}")
            listener?.adException()
        }
    }

    /**
     * Shows a view cached by loadInlineBannerAdsInList. The ad must already be loaded; no request
     * is made here.
     */
    fun Activity.showCachedInlineAd(
        adsModel: AdDataModel?,
        hasViewToShow: Boolean,
        showShimmer: Boolean,
        bannerFrame: FrameLayout,
        bannerWidth: Int?,
        listener: AdFinishListener?
    ) {
        try {
            var shimmerFrameLayout: ShimmerFrameLayout? = null
            // The shimmer replaces the frame's current contents before the model is checked; it is
            // stopped only when a cached view is added.
            if (showShimmer) {
                shimmerFrameLayout = createShimmerLayout(this, bannerWidth ?: 50)
                bannerFrame.removeAllViews()
                bannerFrame.addView(shimmerFrameLayout)
                shimmerFrameLayout.startShimmer()
            }

            // When the account is ad-free, or hasViewToShow is false, or the model has no view,
            // the frame gets no banner but the listener still reaches adLoaded below.
            if (!AdController.isAdFree()) {
                if (hasViewToShow) {
                    if (adsModel != null && adsModel.mAdView != null) {
                        // A cached view may still sit in the frame of an earlier row, and
                        // Android's addView throws if a child already has a parent, so it is
                        // detached first.
                        val adView = adsModel.mAdView.also {
                            if (it?.parent != null) {
                                (it.parent as ViewGroup).removeView(it)
                            }
                        }

                        // The ad view is added after the shimmer without removing it; the shimmer
                        // is only stopped and hidden.
                        bannerFrame.addView(adView)
                        if (showShimmer) {
                            shimmerFrameLayout?.stopShimmer()
                            shimmerFrameLayout?.let(::hideView)
                        }
                    }
                }
            }
            // Reached on every path that does not throw, with or without a view added.
            listener?.adLoaded()

        } catch (e: Exception) {
            // Exceptions here are reported as adFailed, not adException, and are not logged.
            listener?.adFailed()
        }
    }
}
