// Stand-in for the Google Mobile Ads SDK (not served here): a load error (the blank ads never fail to load).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
