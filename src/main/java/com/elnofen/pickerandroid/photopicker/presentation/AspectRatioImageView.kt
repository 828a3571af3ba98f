package com.elnofen.pickerandroid.photopicker.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * Custom image view to set image height based on its measured width and aspectRatio.
 *
 * @param context Context
 * @param attrs attribute set
 * @param defStyleAttr default style attribute id
 */
class AspectRatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    /**
     * Image aspect ratio (height / width); -1.0 keeps the default measurement.
     */
    var aspectRatio: Double = -1.0

    /**
     * Height follows measured width times aspectRatio. For example, width 400 with ratio 0.75
     * gives height 300; fractions are truncated.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The sentinel -1.0 keeps the measurement made by ImageView unchanged.
        if (this.aspectRatio == -1.0) {
            return
        }

        val originalWidth = this.measuredWidth
        val calculatedHeight = (originalWidth * this.aspectRatio).toInt()

        // Skips re-setting dimensions when the derived height already matches.
        if (calculatedHeight == this.measuredHeight) {
            return
        }

        setMeasuredDimension(originalWidth, calculatedHeight)
    }
}
