/*
 * A RatingBar fixed to five stars that moves only in whole steps, set in init so every constructor
 * path gets it.
 */
package com.example.base_module.back

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/** Five-star rating bar of the rating card. */
class CustomRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RatingBar(context, attrs) {
    init {
        numStars = 5
        stepSize = 1f
    }
}
