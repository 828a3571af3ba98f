// Stand-in for the Google Mobile Ads SDK (not served here): an ad request (no network: it carries nothing).
package com.google.android.gms.ads;

public class AdRequest {
}
