// Stand-in for the Google Mobile Ads SDK (not served here): the AdMob adapter class, named in requests' network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
