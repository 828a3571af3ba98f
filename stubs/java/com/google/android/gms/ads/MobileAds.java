// Stand-in for the Google Mobile Ads SDK (not served here): initialization completes at once with the AdMob adapter ready.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            BlankAd.post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    /**
     * Ignores the configuration, which the SDK applies to later requests.
     */
    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
