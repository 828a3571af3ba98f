// Stand-in for the Google Mobile Ads SDK (not served here): the native ad media slot, shown as a grey "Ad" box.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.BlankAd;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(BlankAd.placeholder(context, 0, 0));
    }

    /**
     * Ignored here; the SDK applies the scale type to the media image.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
