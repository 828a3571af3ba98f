/*
 * Puts a screen's native-ad template in one FrameLayout with a placeholder text stacked over it,
 * and switches between the two. showPlaceholder and showLoading hide the ad and show the text;
 * markAdLoaded and clearLoading do the reverse. Callers add view to their container and fill
 * nativeAdView.
 */
package com.telrotro.ads4

import android.app.Activity
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * One native ad slot: the screen's template (a NativeAdView, or any view group that is then
 * wrapped in one) with a placeholder line over it until an ad is filled in. When isClickable is
 * false the ad takes no touches.
 */
class CustomNativeAdView(activity: Activity, template: ViewGroup, isClickable: Boolean) {

    /**
     * A template that is not already a NativeAdView is first detached from its parent, because a
     * view that still has a parent cannot be added to another one.
     */
    val nativeAdView: NativeAdView = template as? NativeAdView ?: NativeAdView(activity).apply {
        (template.parent as? ViewGroup)?.removeView(template)
        addView(template)
    }

    /** Backdrop behind the media, tagged "backdrop" in the template; none by default. */
    val imageView: ImageView? = template.findViewWithTag("backdrop")

    private val placeholder = TextView(activity).apply {
        text = "Ad"
        gravity = Gravity.CENTER
    }

    private val blockTouches = !isClickable

    /** What the ad frame holds. */
    val adView: FrameLayout = object : FrameLayout(activity) {
        // Returning true while touches are blocked keeps every event from reaching the ad's
        // children, including its click targets.
        override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean =
            blockTouches || super.onInterceptTouchEvent(ev)
    }.apply {
        (nativeAdView.parent as? ViewGroup)?.removeView(nativeAdView)
        addView(nativeAdView)
        // Added after nativeAdView so it draws on top. Both start visible until one of the show
        // methods runs.
        addView(placeholder, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // The frame also consumes the touches it intercepts, so they are not handled further up.
        if (!isClickable) setOnTouchListener { _, _ -> true }
    }

    val view: View get() = adView

    fun showLoading() = showPlaceholder()

    fun showPlaceholder() {
        // INVISIBLE rather than GONE keeps the ad's space, so the frame keeps its size while the
        // placeholder shows.
        nativeAdView.visibility = View.INVISIBLE
        placeholder.visibility = View.VISIBLE
    }

    fun clearLoading() = markAdLoaded()

    fun markAdLoaded() {
        placeholder.visibility = View.GONE
        nativeAdView.visibility = View.VISIBLE
    }
}
