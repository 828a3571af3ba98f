/*
 * Checks the ad layer through the splash's interstitial, the home's app-open ad on return, a
 * banner slot and a direct interstitial, recording results in two lists. Before each test the
 * AdTrackingState logger is swapped for one that appends type:event to events. Afterwards the
 * saved logger is put back and removed ads are reset, because both are global and would carry into
 * later tests. Ad callbacks run when the main looper is idled, so every assertion follows an idle.
 */
package com.telrotro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.ads3.AdsManager;
import com.telrotro.preference.PreferenceManager;

import com.telrotro.activity.SplashScreenActivity;
import com.telrotro.run.TestDevice;
import com.telrotro.tracking.AdTrackingState;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function6;

/** The ad layer on the stand-in SDK: a banner slot shows an ad, an interstitial lets the flow go on, removed ads show nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    /**
     * Filled by the interstitial's three callbacks, one word per callback fired.
     */
    private final List<String> outcomes = new ArrayList<>();

    private final List<String> events = new ArrayList<>();
    /**
     * Captured when the test object is built, so adsBack can restore the logger that logAdEvents
     * replaces.
     */
    private final Function6<String, String, Activity, String, String, String, Unit> logger = AdTrackingState.getLogger();

    @Before
    public void logAdEvents() throws Exception {
        TestDevice.providers(RuntimeEnvironment.getApplication());
        TestDevice.online(RuntimeEnvironment.getApplication());
        AdTrackingState.setLogger((type, event, activity, unit, a, b) -> {
            events.add(type + ":" + event);
            return Unit.INSTANCE;
        });
    }

    @After
    public void adsBack() {
        AdsManager.INSTANCE.setRemoveAds(false);
        AdTrackingState.setLogger(logger);
    }

    @Test
    public void splashShowsItsAdThenGoesOn() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Seven seconds of idling lets the splash reach the state where tvGetStarted leads on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // The AdController tracker is replaced only after the splash settles, so the recorded
        // events come from the click; an ads_inter event shows the interstitial ran.
        com.telrotro.adcore.AdController.INSTANCE.setAdEventTrackerCallback((name, param, act, id, old, adapter, code) -> {
            events.add(name + ":" + param);
            return Unit.INSTANCE;
        });
        splash.findViewById(R.id.tvGetStarted).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("ads_inter")));
        // The splash must still start its next screen after the ad.
        assertTrue(shadowOf(splash).getNextStartedActivity() != null);
    }

    @Test
    public void comingBackToTheAppShowsTheAppOpenAd() throws Exception {
        PreferenceManager.saveData(RuntimeEnvironment.getApplication(), "languageCode", "en");
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        splash.get().findViewById(R.id.tvGetStarted).performClick();
        ActivityController<ListOnlineThemeActivity> home = Robolectric.buildActivity(ListOnlineThemeActivity.class, TestDevice.next(splash.get())).setup();
        // The splash is destroyed so only the home goes through the pauses and returns below.
        splash.pause().stop().destroy();
        // From here only events tied to the home are kept.
        AdTrackingState.setLogger((type, event, activity, unit, a, b) -> {
            if (activity == home.get()) events.add(type + ":" + event);
            return Unit.INSTANCE;
        });
        for (int trip = 1; trip <= 2; trip++) { // leave the app for a second, come back
            home.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            events.add("back " + trip);
        }
        // The first return logs nothing; the second requests, loads, shows and dismisses an
        // app-open ad, then requests and loads the next one before back 2 is added.
        assertEquals(events.toString(), List.of("back 1", // the splash's ad set-up skips the first return
                "ads_appopen:f_request", "ads_appopen:f_load", "ads_appopen:f_show", "ads_appopen:f_impr", "ads_appopen:f_dismiss",
                "ads_appopen:f_request", "ads_appopen:f_load", "back 2"), events);
    }

    private Activity screen() {
        return Robolectric.buildActivity(ListOnlineThemeActivity.class).setup().get();
    }

    private FrameLayout slot(Activity activity) {
        FrameLayout frame = new FrameLayout(activity);
        // A fixed 600 by 200 frame gives the banner real space to fill.
        activity.addContentView(frame, new FrameLayout.LayoutParams(600, 200));
        return frame;
    }

    private void interstitial(Activity activity) {
        // Each callback appends its own word, so outcomes tells which path the helper took.
        AdsHelper.showAdWithCallbacks(activity, "Test", false,
                () -> { outcomes.add("fail"); return Unit.INSTANCE; },
                () -> { outcomes.add("skip"); return Unit.INSTANCE; },
                () -> { outcomes.add("finish"); return Unit.INSTANCE; });
        // Idling runs the queued ad work so a callback has fired before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerSlotShowsTheAd() {
        Activity activity = screen();
        FrameLayout frame = slot(activity);
        AdsHelper.showBanner(activity, "Test", frame, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frame.getChildCount() > 0);
        assertEquals(View.VISIBLE, frame.getVisibility());
    }

    @Test
    public void interstitialGoesOnWhenDismissed() {
        interstitial(screen());
        assertEquals(List.of("finish"), outcomes);
    }

    @Test
    public void removedAdsShowNothing() {
        // Set before the screen is built; adsBack resets it after the test.
        AdsManager.INSTANCE.setRemoveAds(true);
        Activity activity = screen();
        FrameLayout frame = slot(activity);
        AdsHelper.showBanner(activity, "Test", frame, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Either no ad view was added or the slot is not visible.
        assertTrue(frame.getChildCount() == 0 || frame.getVisibility() != View.VISIBLE);
        interstitial(activity);
        // Exactly one callback fires even with ads removed, so the caller's flow still goes on.
        assertEquals(1, outcomes.size());
    }
}
