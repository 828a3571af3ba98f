/*
 * Builds a fallback native-ad layout in code: a vertical column holding an empty headline text and
 * a media view, wrapped in a NativeAdView that is told which child shows which asset.
 */
package com.telrotro.adutils

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/** Native ad templates for screens that have none of their own. */
object AdViewFactory {

    /** A NativeAdView with a headline above the media. */
    @JvmStatic
    fun createAdContainer(context: Context): NativeAdView {
        val headline = TextView(context)
        val media = MediaView(context)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(headline)
            // The media view spans the column's width and takes the height its content needs.
            addView(media, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        return NativeAdView(context).apply {
            addView(column)
            // Registering these children tells the NativeAdView where the headline and media
            // assets go. Both views stay empty until an ad is set.
            headlineView = headline
            mediaView = media
        }
    }
}
