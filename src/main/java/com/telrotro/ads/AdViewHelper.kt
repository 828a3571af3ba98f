/*
 * Thin entry points for the banner loader. Sizing, the loading shimmer and paid-event logging are
 * handed to BannerAds2, and the lifecycle handling is added here. bindToLifecycle is for a banner
 * that already exists: it ties pause, resume and destroy to the activity and runs the caller's
 * cleanup last.
 */
package com.telrotro.ads

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.selrabex.common.utilities.ads.shimmer.ShimmerFrameLayout

/** Banner view helpers for BannerAdLoader; sizes and placeholders come from BannerAds2. */
object AdViewHelper {

    fun getAdSize(activity: Activity, adType: Int): AdSize = BannerAds2.bannerSizeFor(activity, adType)

    fun createShimmerView(activity: Activity, bannerAdControl: String): ShimmerFrameLayout =
        BannerAds2.createShimmerBanner(activity, bannerAdControl)

    /**
     * Logs the banner's paid events under eventName (when given) and ties the banner to the
     * activity: paused and resumed with it, destroyed with it, then onDestroy runs.
     */
    fun bindToLifecycle(activity: Activity, eventName: String, adView: AdManagerAdView, onDestroy: () -> Unit) {
        // Paid events are listened to only for a non-empty name. The completion lambda passed is
        // empty, so nothing else happens after an event is logged.
        if (eventName.isNotEmpty()) BannerAds2.listenPaidEvents(activity, eventName, adView) {}
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) = adView.pause()
            override fun onResume(owner: LifecycleOwner) = adView.resume()
            override fun onDestroy(owner: LifecycleOwner) {
                // The banner is destroyed before onDestroy runs, so the callback must not reuse
                // adView.
                adView.destroy()
                onDestroy()
            }
        })
    }
}
