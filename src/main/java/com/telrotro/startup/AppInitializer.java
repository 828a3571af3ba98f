package com.telrotro.startup;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telrotro.app.AnalyticsManager;
import com.telrotro.staticData.StaticPath;

/**
 * Starts the libraries that screens use without starting them themselves: the analytics holder,
 * Fresco for the drawee views, and the app's folders. Safe to call again.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        AnalyticsManager.Companion.getInstance().init(app, FirebaseAnalytics.getInstance(app));
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(app);
        }
        StaticPath.checkAPILevel();
    }
}
