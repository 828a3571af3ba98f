/*
 * Holds an ad view or native ad with its position and load flags; equality and copy consider only
 * name.
 */
package com.selrabex.common.utilities.ads.model

import androidx.annotation.Keep
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.Transient

@Keep
data class AdDataModel(
    val name: String = "AD"
) {
    var keyForAdIDFromNativeAdIdModelMap: String = ""
    var adPosition = -1
    var isAdLoaded: Boolean = false
    var eventName: String = ""
    var oldActName: String? = null

    /**
     * The JVM transient marker keeps the live view and native ad out of Java serialization.
     */
    @Transient
    var mAdView: AdManagerAdView? = null

    @Transient
    var mNativeAd: NativeAd? = null
}
