package com.telrotro.cricketlivescore.flagresources

import android.graphics.drawable.BitmapDrawable

/**
 * A provider of flag resources from country Strings.
 */
interface FlagDrawableProvider {
    /**
     * Retrieve the flag resource for the provided country.
     * @param country Country as String that has the flag resource.
     * @return BitmapDrawable of the flag resource.
     */
    fun forCountry(country: String): BitmapDrawable
}
