/*
 * Loads Google Ad Manager banner ads through three paths and logs each ad event through
 * AdController. The two layout paths build a view for the key's front id, optionally show a
 * shimmer placeholder in the given FrameLayout, and attach a listener that swaps placeholder for
 * banner. The simple path builds a view with no layout. Each path gets one retry with the back id
 * when AdController.backIdRequired is set. All paths share the single currentBannerView slot,
 * which is set when a cached or simple banner loads and nulled on failure, on destroy, or through
 * the lifecycle callbacks passed to AdViewHelper.bindToLifecycle.
 */
package com.telrotro.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.telrotro.admodule.ColorIds
import com.telrotro.admodule.StringIds
import com.telrotro.adcore.AdController
import com.telrotro.adcore.AdLogger
import com.telrotro.adcore.AdTypeResolver
import com.telrotro.tracking.AdTrackingState
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.selrabex.common.utilities.ads.all_ads.interstitial.AdFinishListener
import com.selrabex.common.utilities.ads.model.AdDataModel
import com.selrabex.common.utilities.ads.shimmer.ShimmerFrameLayout

/**
 * Singleton, so currentBannerView is one slot shared by every activity and every load path. The
 * nested listeners write it directly.
 */
object BannerAdLoader {

    /**
     * Latest cached or simple banner. The model and listener paths set it at request time only
     * when isCached is true. The simple path sets it only once a load succeeds. Failure,
     * clearCurrentBannerView and the destroy and lifecycle callbacks null it.
     */
    private var currentBannerView: AdManagerAdView? = null

    /**
     * True only when the model is non-null and already holds a view, which ModelBannerAdListener
     * stores on load and drops on failure. The Activity receiver is never read.
     */
    fun Activity.hasAdView(obj: AdDataModel?): Boolean {
        return obj?.mAdView != null
    }

    /**
     * May return null, and may return a view whose load later failed, because the field is set
     * before the request finishes.
     */
    fun getCurrentBannerView(): AdManagerAdView? = currentBannerView

    // ── loadBannerWithAdModel — with model callbacks ──────────────────────────────────────
    fun Activity.loadBannerWithAdModel(
        actName: String,
        bannerAdControl: String,
        isBannerAddCollapsible: Boolean,
        allowNetwork: Boolean,
        bannerAdFrameLayout: FrameLayout,
        keyForAdIDFromBannerAdIdModelMap: String,
        isCached: Boolean,
        disableFAN: Boolean,
        adListener: AdFinishListener?,
        obj: AdDataModel?,
        adModelPosition: Int,
        callback: ((AdDataModel?, Int) -> Unit)?,
        failCallback: ((AdDataModel?, Int) -> Unit)?) {
        // Public entry for the model path. It always starts with the front id (isFront = true),
        // and bannerAdControl becomes the mediatorName used for shimmer and size.
        loadBannerWithModel(this, true, actName, keyForAdIDFromBannerAdIdModelMap, bannerAdControl, isBannerAddCollapsible, allowNetwork, isCached, bannerAdFrameLayout, disableFAN, adListener, obj, adModelPosition, callback, failCallback)
    }

    // ── Internal: model-callback path ────────────────────────────────────────────
    private fun loadBannerWithModel(
        activity: Activity,
        isFront: Boolean,
        actName: String,
        keyForAdIDFromBannerAdIdModelMap: String,
        mediatorName: String,
        isBannerAddCollapsible: Boolean,
        allowNetwork: Boolean,
        isCached: Boolean,
        frontBannerLayout: FrameLayout,
        disableFAN: Boolean,
        adListener: AdFinishListener?,
        obj: AdDataModel?,
        adModelPosition: Int,
        callback: ((AdDataModel?, Int) -> Unit)?,
        failCallback: ((AdDataModel?, Int) -> Unit)?)
    {
        // Any exception in setup, such as a failed cast or a resource lookup, is caught below and
        // reported as adException instead of reaching the caller.
        try {
            // Typed Any? and cast at each use. It stays null unless disableFAN is true, and the ?.
            // casts below rely on that.
            var shimmer_view_container: Any? = null

            // With disableFAN, the layout is cleared and shows only a running shimmer while the
            // request is in flight. Without it, the layout's existing children are left untouched.
            if (disableFAN) {
                shimmer_view_container = AdViewHelper.createShimmerView(activity, mediatorName)
                frontBannerLayout.removeAllViews()
                frontBannerLayout.addView(shimmer_view_container)
                (shimmer_view_container as ShimmerFrameLayout).startShimmer()
            }

            // An ad-free state skips the network check and the request and goes straight to the
            // adFreeOrDisabled fallback at the end.
            if (!AdController.isAdFree()) {
                val cm =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                // With no active network, no capabilities are returned, and the null check below
                // sends the call to the fallback.
                val nwcp = cm.getNetworkCapabilities(network)

                // Only Wi-Fi or cellular count as online. A network with neither transport, such
                // as ethernet only, gets adFreeOrDisabled rather than adFailed.
                if (nwcp != null && (nwcp.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            nwcp.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {

                    // When false, the call falls through to the same fallback as ad-free or
                    // offline.
                    if (allowNetwork) {
                        // The default and common banner keys share one event name. For example, a
                        // key "home" gives "ads_banner_home", while either shared key gives
                        // "ads_banner".
                        val adLinkEvent: String = if (keyForAdIDFromBannerAdIdModelMap == activity.resources.getString(StringIds.defaultBannerKey) || keyForAdIDFromBannerAdIdModelMap == activity.resources.getString(StringIds.commonBannerKey)) {
                            "ads_banner"
                        } else {
                            "ads_banner_$keyForAdIDFromBannerAdIdModelMap"
                        }
                        // The f_ or b_ prefix marks whether the event belongs to the front-id
                        // attempt or the back-id retry. For example, the retry logs "b_request"
                        // and "b_ftl".
                        val frontRequestEvent = if (isFront) "f_request" else "b_request"
                        val frontAftEvent = if (isFront) "f_ftl" else "b_ftl"
                        val frontLoadEvent = if (isFront) "f_load" else "b_load"
                        val frontOpenEvent = if (isFront) "f_open" else "b_open"
                        val frontCloseEvent = if (isFront) "f_close" else "b_close"
                        val frontImprEvent = if (isFront) "f_impr" else "b_impr"
                        val frontClickEvent = if (isFront) "f_click" else "b_click"

                        // The key picks an id pair from the shared map. A key missing from the map
                        // leaves adMID null.
                        val adMID = AdController.bannerAdIdModelMap[keyForAdIDFromBannerAdIdModelMap]
                        // The front attempt uses firstId and the retry uses backId. Either a
                        // missing entry or an empty id ends in the adFailed branch below.
                        val aid = adMID?.let { if (isFront) it.firstId else it.backId }

                        if (aid.isNullOrEmpty()) {
                            AdLogger.error(
                                "ADLIB_ERROR",
                                "loadBannerAds: Ad id not found for $keyForAdIDFromBannerAdIdModelMap"
                            )
                            // A missing id is reported to adListener as adFailed, as on the
                            // listener-only path.
                            if (disableFAN) {
                                (shimmer_view_container as ShimmerFrameLayout?)?.stopShimmer()
                                (shimmer_view_container as ShimmerFrameLayout?)?.let { AdTypeResolver.hideView(it) }
                            } else {
                                // With no shimmer, the layout is emptied and hidden here. With a
                                // shimmer, only the shimmer is stopped and hidden, and the layout
                                // itself is left as it is.
                                frontBannerLayout.removeAllViews()
                                AdTypeResolver.hideView(frontBannerLayout)
                            }
                            adListener?.adFailed()
                            return
                        }

                        // The request event is logged before the view exists, with the id that
                        // will be used as the ad unit.
                        AdController.logEvent(adLinkEvent, frontRequestEvent, actName, aid, "", null, null)

                        // A new view is created on every call, including the back-id retry.
                        // Earlier views are not reused.
                        val mAdView = AdManagerAdView(activity)
                        // Size comes from the ad type that AdTypeResolver derives from
                        // mediatorName, which here is the caller's bannerAdControl.
                        mAdView.setAdSize(
                            AdViewHelper.getAdSize(
                                activity,
                                AdTypeResolver.resolveAdType(activity, mediatorName)
                            )
                        )
                        // The ad unit must be set before loadAd, because the request is issued for
                        // whatever unit the view holds at that moment.
                        mAdView.adUnitId = aid

                        // A plain request unless the banner is collapsible. The collapsible one
                        // carries AdMob network extras on the same builder.
                        val adRequest =
                            if (!isBannerAddCollapsible) AdManagerAdRequest.Builder().build()
                            else {
                                val extras = Bundle()
                                // The AdMob "collapsible" extra with value "bottom" asks for a
                                // collapsible banner anchored at the bottom edge.
                                extras.putString("collapsible", "bottom")
                                // Only collapsible banners get this background colour, so the area
                                // behind the collapsed ad is filled.
                                mAdView.setBackgroundColor(
                                    ContextCompat.getColor(
                                        activity,
                                        ColorIds.collapsibleBannerBackground
                                    )
                                )
                                AdManagerAdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                    .build()
                            }

                        // Here the view is added to the layout right after the request, while it
                        // is still loading. The listener path adds it only in onAdLoaded.
                        mAdView.loadAd(adRequest)
                        frontBannerLayout.addView(mAdView)
                        // Caching stores the view before the outcome is known.
                        // ModelBannerAdListener nulls the slot again if the load fails.
                        if (isCached) {
                            currentBannerView = mAdView
                        }

                        // The listener carries everything needed to rebuild this call for the
                        // back-id retry. Note that isFront is passed into its disableFANFlag slot.
                        mAdView.adListener = ModelBannerAdListener(
                            disableFAN, shimmer_view_container, frontBannerLayout, mAdView,
                            adLinkEvent, frontLoadEvent, actName,
                            activity, callback, obj, adModelPosition, adListener, isCached,
                            frontAftEvent, isFront, keyForAdIDFromBannerAdIdModelMap,
                            mediatorName, isBannerAddCollapsible, allowNetwork,
                            failCallback, frontClickEvent, frontImprEvent, frontCloseEvent, frontOpenEvent
                        )
                        // The success path returns here, so the fallback below runs only when
                        // ad-free, offline, or not allowed.
                        return
                    }
                }
            }

            // Ad-free, disabled, not allowed or no network
            if (disableFAN) {
                (shimmer_view_container as ShimmerFrameLayout?)?.stopShimmer()
                (shimmer_view_container as ShimmerFrameLayout?)?.let { AdTypeResolver.hideView(it) }
            }
            // The layout is always emptied and hidden on this path, whether or not a shimmer was
            // created.
            frontBannerLayout.removeAllViews()
            AdTypeResolver.hideView(frontBannerLayout)
            // Reported once. Because the path returned early, the adapter is never asked for an
            // ad.
            adListener?.adFreeOrDisabled()

        } catch (e: Exception) {
            // The message carries the key, so failures for different placements can be told apart
            // in the log.
            AdLogger.error("ADLIB_ERROR", "loadBannerAds: $keyForAdIDFromBannerAdIdModelMap ${e.message}")
            adListener?.adException()
        }
    }

    // ── loadBannerAd — listener-only API ─────────────────────────────────
    fun Activity.loadBannerAd(
        actName: String,
        bannerAdControl: String,
        isBannerAddCollapsible: Boolean,
        allowNetwork: Boolean,
        bannerAdFrameLayout: FrameLayout,
        keyForAdIDFromBannerAdIdModelMap: String,
        isCached: Boolean,
        disableFAN: Boolean,
        adListener: AdFinishListener?
    ) {
        // Public entry for the listener-only path. It starts with the front id, and
        // bannerAdControl acts as mediatorName.
        loadBannerWithListener(
            this, true, actName, keyForAdIDFromBannerAdIdModelMap, bannerAdControl,
            isBannerAddCollapsible, allowNetwork, isCached, bannerAdFrameLayout, disableFAN, adListener
        )
    }

    // ── Internal: listener-only path ──────────────────────────────────────────────────────
    private fun loadBannerWithListener(
        activity: Activity,
        isFront: Boolean,
        actName: String,
        keyForAdIDFromBannerAdIdModelMap: String,
        mediatorName: String,
        isBannerAddCollapsible: Boolean,
        allowNetwork: Boolean,
        isCached: Boolean,
        frontBannerLayout: FrameLayout,
        disableFAN: Boolean,
        adListener: AdFinishListener?
    ) {
        // This matches loadBannerWithModel in its checks, event names and fallbacks. It differs in
        // three ways: no model callbacks, the listener is attached before loadAd, and the view
        // joins the layout only once it has loaded.
        try {
            var shimmer_view_container: Any? = null

            if (disableFAN) {
                shimmer_view_container = AdViewHelper.createShimmerView(activity, mediatorName)
                frontBannerLayout.removeAllViews()
                frontBannerLayout.addView(shimmer_view_container)
                (shimmer_view_container as ShimmerFrameLayout).startShimmer()
            }

            if (!AdController.isAdFree()) {
                val cm =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                val nwcp = cm.getNetworkCapabilities(network)

                if (nwcp != null && (nwcp.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            nwcp.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {

                    // When false, the call falls through to the shared adFreeOrDisabled fallback,
                    // the same as ad-free or offline.
                    if (allowNetwork) {
                        val adLinkEvent: String = if (keyForAdIDFromBannerAdIdModelMap == activity.resources.getString(StringIds.defaultBannerKey) || keyForAdIDFromBannerAdIdModelMap == activity.resources.getString(StringIds.commonBannerKey)) {
                            "ads_banner"
                        } else {
                            "ads_banner_$keyForAdIDFromBannerAdIdModelMap"
                        }

                        val frontRequestEvent = if (isFront) "f_request" else "b_request"
                        val frontAftEvent = if (isFront) "f_ftl" else "b_ftl"
                        val frontLoadEvent = if (isFront) "f_load" else "b_load"
                        val frontOpenEvent = if (isFront) "f_open" else "b_open"
                        val frontCloseEvent = if (isFront) "f_close" else "b_close"
                        val frontImprEvent = if (isFront) "f_impr" else "b_impr"
                        val frontClickEvent = if (isFront) "f_click" else "b_click"

                        val adMID = AdController.bannerAdIdModelMap[keyForAdIDFromBannerAdIdModelMap]
                        val aid = adMID?.let { if (isFront) it.firstId else it.backId }

                        // A missing or empty id gets the same shimmer or layout handling as the
                        // model path, then adFailed.
                        if (aid.isNullOrEmpty()) {
                            AdLogger.error(
                                "ADLIB_ERROR",
                                "loadBannerAds: Ad id not found for $keyForAdIDFromBannerAdIdModelMap"
                            )
                            if (disableFAN) {
                                (shimmer_view_container as ShimmerFrameLayout?)?.stopShimmer()
                                (shimmer_view_container as ShimmerFrameLayout?)?.let { AdTypeResolver.hideView(it) }
                            } else {
                                frontBannerLayout.removeAllViews()
                                AdTypeResolver.hideView(frontBannerLayout)
                            }
                            adListener?.adFailed()
                            return
                        }

                        AdController.logEvent(adLinkEvent, frontRequestEvent, actName, aid, "", null, null)

                        val mAdView = AdManagerAdView(activity)
                        // Logs the resolved AdSize at error level under the "devuser" tag on every
                        // request. Resolving the size for the log calls resolveAdType and
                        // getAdSize a second time.
                        Log.e(
                            "devuser",
                            "loadBannerAds: " + AdViewHelper.getAdSize(activity, AdTypeResolver.resolveAdType(activity, mediatorName))
                        )


                        mAdView.setAdSize(
                            AdViewHelper.getAdSize(
                                activity,
                                AdTypeResolver.resolveAdType(activity, mediatorName)
                            )
                        )
                        // The unit is set before the listener and the request below.
                        mAdView.adUnitId = aid

                        val adRequest =
                            if (!isBannerAddCollapsible) AdManagerAdRequest.Builder().build()
                            else {
                                val extras = Bundle()
                                extras.putString("collapsible", "bottom")
                                mAdView.setBackgroundColor(
                                    ContextCompat.getColor(
                                        activity,
                                        ColorIds.collapsibleBannerBackground
                                    )
                                )
                                AdManagerAdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                                    .build()
                            }

                        // Set before loadAd, so every callback for this request reaches the
                        // listener. The view is not yet in the layout, and TaggedBannerAdListener
                        // adds it on load.
                        mAdView.adListener = TaggedBannerAdListener(
                            frontBannerLayout, disableFAN, shimmer_view_container, mAdView,
                            adLinkEvent, frontLoadEvent, actName,
                            activity, adListener, isCached,
                            frontAftEvent, isFront, keyForAdIDFromBannerAdIdModelMap,
                            mediatorName, isBannerAddCollapsible, allowNetwork,
                            frontClickEvent, frontImprEvent, frontCloseEvent, frontOpenEvent
                        )
                        // The request is issued only after listener, size, unit and collapsible
                        // settings are all in place.
                        mAdView.loadAd(adRequest)
                        // Cached at request time. A failed load nulls it in
                        // TaggedBannerAdListener.onAdFailedToLoad.
                        if (isCached) {
                            currentBannerView = mAdView
                        }
                        return
                    }
                }
            }

            // Ad-free, disabled, not allowed or no network
            if (disableFAN) {
                (shimmer_view_container as ShimmerFrameLayout?)?.stopShimmer()
                (shimmer_view_container as ShimmerFrameLayout?)?.let { AdTypeResolver.hideView(it) }
            }
            // The layout is emptied and hidden for ad-free, offline or disallowed calls, whatever
            // the disableFAN setting.
            frontBannerLayout.removeAllViews()
            AdTypeResolver.hideView(frontBannerLayout)
            adListener?.adFreeOrDisabled()

        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", "loadBannerAds: $keyForAdIDFromBannerAdIdModelMap ${e.message}")
            adListener?.adException()
        }
    }

    // ── loadSimpleBanner — no layout, the loaded view is kept as current banner ─────────────
    fun Activity.loadSimpleBanner(
        actName: String,
        allowNetwork: Boolean,
        keyForAdIDFromBannerAdIdModelMap: String,
        adListener: AdFinishListener?
    ) {
        // Front-id entry for a banner with no container. The caller reads the loaded view through
        // getCurrentBannerView.
        loadSimpleBannerInternal(
            this, true, actName, keyForAdIDFromBannerAdIdModelMap,
            allowNetwork, adListener
        )
    }

    // ── Internal: simple banner path ─────────────────────────────────────────────────────
    private fun loadSimpleBannerInternal(
        activity: Activity,
        isFront: Boolean,
        actName: String,
        keyForAdIDFromBannerAdIdModelMap: String,
        allowNetwork: Boolean,
        adListener: AdFinishListener?
    ) {
        try {
            // Uses the same ad-free, transport and allowNetwork gates as the layout paths, but has
            // no shimmer and no layout to clear.
            if (!AdController.isAdFree()) {
                val cm =
                    activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = cm.activeNetwork
                val nwcp = cm.getNetworkCapabilities(network)

                if (nwcp != null && (nwcp.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            nwcp.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {

                    if (allowNetwork) {
                        val adLinkEvent: String = if (keyForAdIDFromBannerAdIdModelMap == activity.resources.getString(StringIds.defaultBannerKey) || keyForAdIDFromBannerAdIdModelMap == activity.resources.getString(StringIds.commonBannerKey)) {
                            "ads_banner"
                        } else {
                            "ads_banner_$keyForAdIDFromBannerAdIdModelMap"
                        }

                        val frontRequestEvent = if (isFront) "f_request" else "b_request"
                        val frontAftEvent = if (isFront) "f_ftl" else "b_ftl"
                        val frontLoadEvent = if (isFront) "f_load" else "b_load"
                        val frontOpenEvent = if (isFront) "f_open" else "b_open"
                        val frontCloseEvent = if (isFront) "f_close" else "b_close"
                        val frontImprEvent = if (isFront) "f_impr" else "b_impr"
                        val frontClickEvent = if (isFront) "f_click" else "b_click"

                        val adMID = AdController.bannerAdIdModelMap[keyForAdIDFromBannerAdIdModelMap]
                        val aid = adMID?.let { if (isFront) it.firstId else it.backId }

                        // A missing map entry or an empty id ends the attempt here.
                        if (aid.isNullOrEmpty()) {
                            AdLogger.error(
                                "ADLIB_ERROR",
                                "loadBannerAds: Ad id not found for $keyForAdIDFromBannerAdIdModelMap"
                            )
                            // With no layout involved, a missing id only logs and reports
                            // adFailed. Nothing is shown or hidden.
                            adListener?.adFailed()
                            return
                        }

                        // The request is logged with the chosen id before the view is built.
                        AdController.logEvent(adLinkEvent, frontRequestEvent, actName, aid, "", null, null)
                        val mAdView = AdManagerAdView(activity)
                        // Size is resolved from the defaultBannerControl string resource rather
                        // than a caller-supplied mediator name, so every simple banner gets that
                        // control's size.
                        mAdView.setAdSize(
                            AdViewHelper.getAdSize(
                                activity,
                                AdTypeResolver.resolveAdType(
                                    activity,
                                    activity.resources.getString(StringIds.defaultBannerControl)
                                )
                            )
                        )
                        mAdView.adUnitId = aid
                        // Always a plain request. This path has no collapsible option.
                        val adRequest = AdManagerAdRequest.Builder().build()
                        mAdView.loadAd(adRequest)

                        // Attached after loadAd has been called. This listener sets
                        // currentBannerView only when the load succeeds.
                        mAdView.adListener = SimpleBannerAdListener(
                            mAdView, adLinkEvent, frontLoadEvent, actName,
                            adListener, activity,
                            frontAftEvent, isFront, keyForAdIDFromBannerAdIdModelMap,
                            allowNetwork, frontClickEvent, frontImprEvent, frontCloseEvent,
                            frontOpenEvent
                        )
                        return
                    }
                }
            }

            // Reached when ad-free, offline or not allowed. Only the listener is told, since no
            // view or layout exists.
            adListener?.adFreeOrDisabled()

        } catch (e: Exception) {
            AdLogger.error("ADLIB_ERROR", "loadBannerAds: $keyForAdIDFromBannerAdIdModelMap ${e.message}")
            adListener?.adException()
        }
    }

    // ── destroyBannerView ────────────────────────────
    fun destroyBannerView(activity: Activity) {
        // Nothing happens when no banner is current. Otherwise the view is bound with an empty
        // event name and a callback that nulls the slot.
        currentBannerView?.let { view ->
            AdViewHelper.bindToLifecycle(activity, "", view, DestroyBannerCallback)
        }
    }

    // ── clearCurrentBannerView() ─────────────────────────────────────────
    fun clearCurrentBannerView() {
        // Only forgets the reference. The view itself is not removed from any layout.
        currentBannerView = null
    }

    // ── showCachedBanner — adds a preloaded view from the model ─────────────────────────
    fun Activity.showCachedBanner(
        actName: String,
        obj: AdDataModel?,
        isCached: Boolean,
        bannerAdFrameLayout: FrameLayout,
        adListener: AdFinishListener?) {
        try {
            // All three conditions must hold to move the view. When isCached is false or obj is
            // null, nothing is added, yet adLoaded is still reported below.
            if (!AdController.isAdFree() && isCached && obj != null) {
                (obj.mAdView?.parent as? ViewGroup)?.removeView(obj.mAdView)
                bannerAdFrameLayout.addView(obj.mAdView)
            }
            // Reported both after a successful move and when the guard skipped the move.
            adListener?.adLoaded()
        } catch (e: Exception) {
            // This is reached whenever Android's addView throws for the model's view.
            adListener?.adFailed()
        }
    }

    /**
     * Listener for the model path. It holds a copy of every argument of loadBannerWithModel so a
     * front-id failure can rebuild the request. disableFANFlag receives isFront, so it is true
     * only for the front attempt.
     */
    class ModelBannerAdListener(
        private val disableFAN: Boolean,
        private val shimmer_view_container: Any?,
        private val frontBannerLayout: FrameLayout,
        private val mAdView: AdManagerAdView,
        private val adLinkEvent: String,
        private val frontLoadEvent: String,
        private val actName: String,
        private val activity: Activity,
        private val callback: ((AdDataModel?, Int) -> Unit)?,
        private val obj: AdDataModel?,
        private val adModelPosition: Int,
        private val adListener: AdFinishListener?,
        private val isCached: Boolean,
        private val frontAftEvent: String,
        private val disableFANFlag: Boolean,
        private val keyForAdIDFromBannerAdIdModelMap: String,
        private val mediatorName: String,
        private val isBannerAddCollapsible: Boolean,
        private val allowNetwork: Boolean,
        private val failCallback: ((AdDataModel?, Int) -> Unit)?,
        private val frontClickEvent: String,
        private val frontImprEvent: String,
        private val frontCloseEvent: String,
        private val frontOpenEvent: String,
    ) : AdListener() {

        /**
         * Logs the failure event ("f_ftl" or "b_ftl") with the SDK error code, and no adapter
         * name, since none is known.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            AdController.logEvent(
                adLinkEvent, frontAftEvent, actName, mAdView.adUnitId, "",
                null, error.code.toString()
            )
            // Clears the shared slot set at request time. It nulls whatever view the slot holds at
            // that moment.
            if (isCached) {
                currentBannerView = null
            }

            // Front id failed: retry once with the back id
            if (AdController.backIdRequired && disableFANFlag) {
                // The retry passes isFront = false, so its listener's disableFANFlag is false and
                // a second failure cannot retry again. For example, front fails, back is tried,
                // back fails, and then adFailed and failCallback run. With disableFAN, the retry
                // clears the layout for a new shimmer. Without it, the failed view stays in the
                // layout beside the new one.
                loadBannerWithModel(
                    activity, false, actName, keyForAdIDFromBannerAdIdModelMap,
                    mediatorName,
                    isBannerAddCollapsible, allowNetwork, isCached,
                    frontBannerLayout, disableFAN, adListener,
                    obj, adModelPosition, callback, failCallback
                )
            } else {
                // Final failure. The shimmer is stopped and hidden, then adFailed, and then the
                // layout is emptied and hidden.
                if (disableFAN) {
                    (shimmer_view_container as ShimmerFrameLayout?)?.stopShimmer()
                    (shimmer_view_container as ShimmerFrameLayout?)?.let { AdTypeResolver.hideView(it) }
                }
                adListener?.adFailed()
                // Removes the view added at request time along with any shimmer, so nothing stale
                // stays on screen.
                frontBannerLayout.removeAllViews()
                AdTypeResolver.hideView(frontBannerLayout)
                // The model holds no view after a failure, so hasAdView reports false; the caller
                // still gets the model and the position that failed.
                failCallback?.let { cb ->
                    obj?.mAdView = null
                    // The callback runs only if one was given. The model's view is nulled only
                    // when failCallback is non-null.
                    cb.invoke(obj, adModelPosition)
                }
            }
        }

        /**
         * The click event includes the mediation adapter's class name when the response reports
         * one, and null otherwise.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            AdController.logEvent(
                adLinkEvent, frontClickEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * Impression events go to the same event name as load, under the impr suffix.
         */
        override fun onAdImpression() {
            super.onAdImpression()
            AdController.logEvent(
                adLinkEvent, frontImprEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * The open event is logged with the same fields as the click event.
         */
        override fun onAdOpened() {
            super.onAdOpened()
            AdController.logEvent(
                adLinkEvent, frontOpenEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * Each close runs the tracking state change and then logs the close event.
         */
        override fun onAdClosed() {
            super.onAdClosed()
            // Sets AdTrackingState's debug mode to true on each close. Nothing in this object sets
            // it back.
            AdTrackingState.setDebugMode(true)
            AdController.logEvent(
                adLinkEvent, frontCloseEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * On success, the placeholder is swapped for the banner, the load is logged, the lifecycle
         * is bound, and then callback and adListener run, in that order.
         */
        override fun onAdLoaded() {
            super.onAdLoaded()
            // The shimmer is non-null whenever disableFAN is true, because it was created at the
            // start of the same call. The cast to View below depends on that.
            if (disableFAN) {
                (shimmer_view_container as ShimmerFrameLayout?)?.stopShimmer()
                (shimmer_view_container as ShimmerFrameLayout?)?.let { AdTypeResolver.hideView(it) }
                frontBannerLayout.removeView(shimmer_view_container as android.view.View)
            }
            // The view is already in the layout from the request step, so here it is only made
            // visible.
            AdTypeResolver.showView(mAdView)
            AdController.logEvent(
                adLinkEvent, frontLoadEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
            // The callback gets this call's isCached, so a lifecycle clear only nulls the shared
            // slot for cached banners.
            AdViewHelper.bindToLifecycle(activity, adLinkEvent, mAdView, ModelBannerClearCallback(isCached))
            // The model receives the loaded view before its callback runs, so hasAdView returns
            // true inside the callback.
            callback?.let { cb ->
                obj?.mAdView = mAdView
                cb.invoke(obj, adModelPosition)
            }
            // adListener hears about the load last, after the model callback.
            adListener?.adLoaded()
        }

        /**
         * Clears the shared slot when invoked, but only when the banner was requested as cached.
         */
        private class ModelBannerClearCallback(private val isCached: Boolean) : () -> Unit {
            override fun invoke() {
                if (isCached) {
                    currentBannerView = null
                }
            }
        }
    }

    /**
     * Listener for the listener-only path. It adds the banner to the layout on load, and it marks
     * the layout with a Boolean tag that changes how later failures behave. As in the model
     * listener, disableFANFlag receives isFront.
     */
    class TaggedBannerAdListener(
        private val frontBannerLayout: FrameLayout,
        private val disableFAN: Boolean,
        private val shimmer_view_container: Any?,
        private val mAdView: AdManagerAdView,
        private val adLinkEvent: String,
        private val frontLoadEvent: String,
        private val actName: String,
        private val activity: Activity,
        private val adListener: AdFinishListener?,
        private val isCached: Boolean,
        private val frontAftEvent: String,
        private val disableFANFlag: Boolean,
        private val keyForAdIDFromBannerAdIdModelMap: String,
        private val mediatorName: String,
        private val isBannerAddCollapsible: Boolean,
        private val allowNetwork: Boolean,
        private val frontClickEvent: String,
        private val frontImprEvent: String,
        private val frontCloseEvent: String,
        private val frontOpenEvent: String,
    ) : AdListener() {

        /**
         * Logs the failure event with the error code, then either retries once or settles the
         * layout.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            AdController.logEvent(
                adLinkEvent, frontAftEvent, actName, mAdView.adUnitId, "",
                null, error.code.toString()
            )
            // Drops the slot set at request time. It nulls whatever view the slot holds at that
            // moment.
            if (isCached) {
                currentBannerView = null
            }

            // Front id failed: retry once with the back id
            if (AdController.backIdRequired && disableFANFlag) {
                // The retry runs with isFront = false, so only one back-id attempt is made. The
                // same layout, shimmer setting and listener are reused.
                loadBannerWithListener(
                    activity, false, actName, keyForAdIDFromBannerAdIdModelMap,
                    mediatorName,
                    isBannerAddCollapsible, allowNetwork, isCached,
                    frontBannerLayout, disableFAN, adListener
                )
            } else {
                // A Boolean tag means a banner was already loaded into this layout
                val tag =
                    frontBannerLayout.tag as? Boolean
                // A Boolean tag means this layout showed a banner on an earlier load, since only
                // onAdLoaded sets it and nothing here resets it. In that case, no adFailed is sent
                // and the layout is made visible again. Without disableFAN, the earlier banner was
                // never removed and stays shown.
                if (tag != null) {
                    if (disableFAN) {
                        (shimmer_view_container as ShimmerFrameLayout?)?.stopShimmer()
                        (shimmer_view_container as ShimmerFrameLayout?)?.let { AdTypeResolver.hideView(it) }
                    }
                    // Visible again, whatever children remain.
                    AdTypeResolver.showView(frontBannerLayout)
                } else {
                    if (disableFAN) {
                        (shimmer_view_container as ShimmerFrameLayout?)?.stopShimmer()
                        (shimmer_view_container as ShimmerFrameLayout?)?.let { AdTypeResolver.hideView(it) }
                    }
                    // First-time failure on this layout: adFailed is reported, then the layout is
                    // emptied and hidden.
                    adListener?.adFailed()
                    frontBannerLayout.removeAllViews()
                    AdTypeResolver.hideView(frontBannerLayout)
                }
            }
        }

        /**
         * The click event includes the mediation adapter name when the response reports one.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            AdController.logEvent(
                adLinkEvent, frontClickEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * The impression event carries the ad unit and the adapter name.
         */
        override fun onAdImpression() {
            super.onAdImpression()
            AdController.logEvent(
                adLinkEvent, frontImprEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * The open event carries the same fields as the click event.
         */
        override fun onAdOpened() {
            super.onAdOpened()
            AdController.logEvent(
                adLinkEvent, frontOpenEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * Each close sets AdTrackingState's debug mode to true before the close event is logged.
         */
        override fun onAdClosed() {
            super.onAdClosed()
            AdTrackingState.setDebugMode(true)
            AdController.logEvent(
                adLinkEvent, frontCloseEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * The success path marks the layout, swaps the shimmer for the banner, logs the load,
         * binds the lifecycle, and then notifies adListener.
         */
        override fun onAdLoaded() {
            super.onAdLoaded()
            // The mark survives on the layout across later loads, and it is what lets a later
            // failure keep the layout visible.
            frontBannerLayout.tag = true
            if (disableFAN) {
                (shimmer_view_container as ShimmerFrameLayout?)?.stopShimmer()
                (shimmer_view_container as ShimmerFrameLayout?)?.let { AdTypeResolver.hideView(it) }
                // The shimmer is non-null here because it was created in the same call whenever
                // disableFAN is true.
                frontBannerLayout.removeView(shimmer_view_container as android.view.View)
            }
            // The view joins the layout only now. With no shimmer, any earlier children remain
            // alongside it.
            frontBannerLayout.addView(mAdView)
            AdTypeResolver.showView(mAdView)
            AdController.logEvent(
                adLinkEvent, frontLoadEvent, actName,
                mAdView.adUnitId, "",
                mAdView.responseInfo?.mediationAdapterClassName, null
            )
            // Lifecycle clearing empties the shared slot only when this banner was requested as
            // cached.
            AdViewHelper.bindToLifecycle(activity, adLinkEvent, mAdView, TaggedBannerClearCallback(isCached))
            adListener?.adLoaded()
        }

        /**
         * Nulls the shared slot on invoke when isCached was true, and does nothing otherwise.
         */
        private class TaggedBannerClearCallback(private val isCached: Boolean) : () -> Unit {
            override fun invoke() {
                if (isCached) {
                    currentBannerView = null
                }
            }
        }
    }

    /**
     * Listener for the simple path. No layout or shimmer is involved. fanEnable receives isFront,
     * so only the front attempt can retry.
     */
    class SimpleBannerAdListener(
        private val mAdView: AdManagerAdView,
        private val adLinkEvent: String,
        private val frontLoadEvent: String,
        private val actName: String,
        private val adListener: AdFinishListener?,
        private val activity: Activity,
        private val frontAftEvent: String,
        private val fanEnable: Boolean,
        private val keyForAdIDFromBannerAdIdModelMap: String,
        private val allowNetwork: Boolean,
        private val frontClickEvent: String,
        private val frontImprEvent: String,
        private val frontCloseEvent: String,
        private val frontOpenEvent: String,
    ) : AdListener() {

        /**
         * Logs the failure event with the error code before deciding between a retry and adFailed.
         */
        override fun onAdFailedToLoad(error: LoadAdError) {
            AdController.logEvent(
                adLinkEvent, frontAftEvent, actName, mAdView.adUnitId, "", null,
                error.code.toString()
            )
            // Nulled on every failure, unlike the cached paths, because the simple path owns the
            // slot outright.
            currentBannerView = null

            // Front id failed: retry once with the back id
            if (AdController.backIdRequired && fanEnable) {
                // Retries with isFront = false, so the back-id listener cannot retry again.
                loadSimpleBannerInternal(
                    activity, false, actName, keyForAdIDFromBannerAdIdModelMap,
                    allowNetwork, adListener
                )
            } else {
                // Final failure. Only the listener is told, since nothing was shown.
                adListener?.adFailed()
            }
        }

        /**
         * The click event includes the adapter class name when the response reports one.
         */
        override fun onAdClicked() {
            super.onAdClicked()
            AdController.logEvent(
                adLinkEvent, frontClickEvent, actName, mAdView.adUnitId,
                "", mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * The impression event carries the ad unit and the adapter name.
         */
        override fun onAdImpression() {
            super.onAdImpression()
            AdController.logEvent(
                adLinkEvent, frontImprEvent, actName, mAdView.adUnitId,
                "", mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * The open event carries the same fields as the click event.
         */
        override fun onAdOpened() {
            super.onAdOpened()
            AdController.logEvent(
                adLinkEvent, frontOpenEvent, actName, mAdView.adUnitId,
                "", mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * Each close sets AdTrackingState's debug mode to true before logging.
         */
        override fun onAdClosed() {
            super.onAdClosed()
            AdTrackingState.setDebugMode(true)
            AdController.logEvent(
                adLinkEvent, frontCloseEvent, actName, mAdView.adUnitId,
                "", mAdView.responseInfo?.mediationAdapterClassName, null
            )
        }

        /**
         * The view is shown and then stored as the current banner. adListener is told last, so a
         * caller reading getCurrentBannerView inside adLoaded gets this view.
         */
        override fun onAdLoaded() {
            super.onAdLoaded()
            AdTypeResolver.showView(mAdView)
            AdController.logEvent(
                adLinkEvent, frontLoadEvent, actName, mAdView.adUnitId,
                "", mAdView.responseInfo?.mediationAdapterClassName, null
            )
            // The no-op callback means the lifecycle binding never clears the slot for simple
            // banners. Only destroyBannerView, clearCurrentBannerView or a later failure do.
            AdViewHelper.bindToLifecycle(activity, adLinkEvent, mAdView, SimpleBannerNoOpCallback)
            // Set only after a successful load, unlike the cached layout paths, which set it at
            // request time.
            currentBannerView = mAdView
            adListener?.adLoaded()
        }

        /**
         * Intentionally empty. It gives bindToLifecycle a callback without touching
         * currentBannerView.
         */
        private object SimpleBannerNoOpCallback : () -> Unit {
            override fun invoke() {

            }
        }
    }

    // ── Module-level private callback helpers ────────────────────────────
    private object DestroyBannerCallback : () -> Unit {
        /**
         * Runs as destroyBannerView's callback and empties the shared slot whatever view it holds.
         */
        override fun invoke() {
            currentBannerView = null
        }
    }
}
