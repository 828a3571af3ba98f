// Stand-in for the Google Mobile Ads SDK (not served here): the state of one adapter (always ready here).
package com.google.android.gms.ads.initialization;

public final class AdapterStatus {
}
