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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The ad layer on the stand-in SDK: a banner slot shows an ad, an interstitial lets the flow go on, removed ads show nothing. */
@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private final List<String> outcomes = new ArrayList<>();

    @After
    public void adsBack() {
        AdsManager.INSTANCE.setRemoveAds(false);
    }

    private Activity screen() {
        return Robolectric.buildActivity(ListOnlineThemeActivity.class).setup().get();
    }

    private FrameLayout slot(Activity activity) {
        FrameLayout frame = new FrameLayout(activity);
        activity.addContentView(frame, new FrameLayout.LayoutParams(600, 200));
        return frame;
    }

    private void interstitial(Activity activity) {
        AdsHelper.showAdWithCallbacks(activity, "Test", false,
                () -> { outcomes.add("fail"); return Unit.INSTANCE; },
                () -> { outcomes.add("skip"); return Unit.INSTANCE; },
                () -> { outcomes.add("finish"); return Unit.INSTANCE; });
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
        AdsManager.INSTANCE.setRemoveAds(true);
        Activity activity = screen();
        FrameLayout frame = slot(activity);
        AdsHelper.showBanner(activity, "Test", frame, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(frame.getChildCount() == 0 || frame.getVisibility() != View.VISIBLE);
        interstitial(activity);
        assertEquals(1, outcomes.size());
    }
}
