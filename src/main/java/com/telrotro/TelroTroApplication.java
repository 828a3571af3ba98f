/*
 * The Application subclass connects Mixpanel on start, using the token from resources and the
 * app's own server URL. It lazily creates the Google Analytics tracker and a single
 * ExternalDictionaryFactory for the process. getInstance casts the instance that TelroTroApp
 * keeps, so it works only while this class is the manifest's Application.
 */
package com.telrotro;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.telrotro.app.TelroTroApp;
import com.telrotro.staticData.allURL;

import font.keyboard.fonts.Keyboard.fonts.text.dictionaries.ExternalDictionaryFactory;

/**
 * The app's Application, named in the manifest: the ad-module application plus the analytics
 * clients that screens reach through getInstance().
 */
public class TelroTroApplication extends TelroTroApp {
    /** Set by the splash when it hands over to the home, so other entries know the app has started. */
    public static boolean isMainActivityLaunched = false;

    public MixpanelAPI mixpanel;
    private Tracker tracker;
    private static ExternalDictionaryFactory externalDictionaryFactory;

    public static TelroTroApplication getInstance() {
        return (TelroTroApplication) TelroTroApp.Companion.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The last argument, false, turns off Mixpanel's automatic events, so only the events the
        // app sends itself are tracked.
        mixpanel = MixpanelAPI.getInstance(this, getString(font.keyboard.fonts.Keyboard.fonts.text.R.string.mixpanel_token), false);
        mixpanel.setServerURL(allURL.URL_PREFIX + "mixpanel"); // no server but the app's own
    }

    public synchronized Tracker getDefaultTracker() {
        // Created on the first call; the method is synchronized so that two threads asking at once
        // share one tracker.
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(font.keyboard.fonts.Keyboard.fonts.text.R.string.ga_tracking_id));
        }
        return tracker;
    }

    public static synchronized ExternalDictionaryFactory getExternalDictionaryFactory(Context context) {
        // Created on the first call and kept in a static field for the rest of the process;
        // synchronized so that concurrent first calls make only one.
        if (externalDictionaryFactory == null) {
            externalDictionaryFactory = new ExternalDictionaryFactory();
        }
        return externalDictionaryFactory;
    }
}
