/*
 * Reads its look from XML attributes, then runs a repeating alpha animation over the whole frame,
 * children included, until the animation is cleared.
 */
package com.selrabex.common.utilities.ads.shimmer

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import font.keyboard.fonts.Keyboard.fonts.text.R

/**
 * Placeholder frame shown while an ad loads: its content pulses between shimmer_base_alpha and
 * full opacity every shimmer_duration milliseconds until stopShimmer.
 */
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var baseAlpha = 0.3f
    private var duration = 1000L

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout)
        baseAlpha = a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_base_alpha, baseAlpha)
        // The attribute is read as an int and widened, and a missing attribute keeps the 1000 ms
        // default.
        duration = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_duration, duration.toInt()).toLong()
        val autoStart = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_auto_start, false)
        // recycle returns the TypedArray to the system, so it must not be read after this line.
        a.recycle()
        if (autoStart) startShimmer()
    }

    fun startShimmer() {
        startAnimation(AlphaAnimation(baseAlpha, 1f).apply {
            // The name is qualified because inside apply, a bare duration would mean the
            // animation's own property.
            duration = this@ShimmerFrameLayout.duration
            repeatCount = Animation.INFINITE
            // With REVERSE and INFINITE, alpha goes from 0.3 to 1 in one duration and back in the
            // next, so at 1000 ms a full pulse takes 2 s.
            repeatMode = Animation.REVERSE
        })
    }

    fun stopShimmer() {
        // Removing the animation restores full opacity, and startShimmer can start it again.
        clearAnimation()
    }
}
