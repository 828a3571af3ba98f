// Stand-in for the Google Mobile Ads SDK (not served here): the initialization listener.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
