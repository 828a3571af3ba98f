// Stand-in for the GMS analytics API (not served here): a tracker that writes each hit to the log instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        // Only logs the hit; the SDK sends it to the analytics server.
        Log.i("GoogleAnalytics", trackingId + " " + params);
    }
}
