/*
 * Carries an interstitial ad and its loading state; only name is in the constructor, so equality,
 * hashCode and copy ignore every other field.
 */
package com.selrabex.common.utilities.ads.all_ads.interstitial

import androidx.annotation.Keep
import com.google.android.gms.ads.interstitial.InterstitialAd

@Keep
data class InterstitialAdDataModel(
    var name: String = ""
) {
    var mAdInterstitialAd: InterstitialAd? = null
    var isAdStatus = -1
    var oldActName: String? = null
    var eventName: String = ""
    var isAdLoading: Boolean = false
}
