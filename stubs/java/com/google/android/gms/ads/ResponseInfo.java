// Stand-in for the Google Mobile Ads SDK (not served here): the response of a blank ad, served by the AdMob adapter.
package com.google.android.gms.ads;

import com.google.ads.mediation.admob.AdMobAdapter;

public final class ResponseInfo {

    public String getMediationAdapterClassName() {
        return AdMobAdapter.class.getName();
    }
}
