/*
 * Reads an on/off flag from remote config and passes it with the frame to AdsHelper.showBanner,
 * keyed by the activity's simple class name.
 */
package com.example.admob.adLoader;

import android.app.Activity;
import android.widget.FrameLayout;

import com.telrotro.app.AdManagerHolder;
import com.telrotro.app.AdsHelper;

/** Banner of the DIY screen, handed on to AdsHelper. */
public final class BannerLoader {

    private BannerLoader() {
    }

    /** Loads a banner into the frame when the remote config flag named enabledKey is on. */
    public static void loadBanner(Activity activity, String enabledKey, FrameLayout frame) {
        boolean enabled = AdManagerHolder.instance.getRcBoolean(enabledKey);
        AdsHelper.showBanner(activity, activity.getClass().getSimpleName(), frame, enabled, false);
    }
}
