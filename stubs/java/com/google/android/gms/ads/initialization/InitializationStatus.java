// Stand-in for the Google Mobile Ads SDK (not served here): the initialization result, with the AdMob adapter listed.
package com.google.android.gms.ads.initialization;

import com.google.ads.mediation.admob.AdMobAdapter;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return Collections.singletonMap(AdMobAdapter.class.getName(), new AdapterStatus());
    }
}
