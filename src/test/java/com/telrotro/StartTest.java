/*
 * Walks the app's launch path under Robolectric. The launcher intent starts the splash, and its
 * "tap to start" text leads to the language screen on the first run and straight home once a
 * language code is saved. Push extras steer the splash to the screen they name, and the home shows
 * three tabs. tapToStart advances the main looper seven seconds before it expects the start text
 * to be visible. languages waits until the list has rows and a native ad is shown. The language
 * code written by the first run decides where the second splash goes, so steps inside a test must
 * stay in order.
 */
package com.telrotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;
import com.telrotro.StartLikePro.Activity.InAppActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.SplashScreenActivity;
import com.telrotro.activity.ThemeStoreDetailActivity;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.run.TestDevice;
import com.zaltebex.AppLanguageActivity;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app's start: the splash, the first-run language choice, a push naming a screen, and the home's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        TestDevice.onlinePhone(app);
    }

    private SplashScreenActivity splash(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out when the helpers look at them.
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    private Intent launcher() {
        // The manifest's launcher entry; the first test asserts that it resolves to the splash.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }


    /** Waits for "tap to start", taps it, and returns the screen that the splash opens. */
    private Intent tapToStart(SplashScreenActivity splash) throws Exception {
        // Runs every main-looper task due within seven seconds; the start text must be visible
        // afterwards, so the splash's delay has to fit inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        TextView start = splash.findViewById(R.id.tvGetStarted);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(app.getString(R.string.tap_to_start), start.getText().toString());
        start.performClick();
        // The intent the splash started once it was tapped.
        return TestDevice.next(splash);
    }

    private AppLanguageActivity languages(Intent intent) throws Exception {
        assertEquals(AppLanguageActivity.class.getName(), intent.getComponent().getClassName());
        AppLanguageActivity screen = Robolectric.buildActivity(AppLanguageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.language_list);
        // More than one row is needed because the first test clicks the row at index 1.
        assertTrue(TestDevice.until(() -> list.getChildCount() > 1));
        View ad = screen.findViewById(R.id.native_ad_container);
        // Passes only when a NativeAdView inside the ad container is actually shown, not merely
        // attached.
        assertTrue(TestDevice.until(() -> TestDevice.find(ad, NativeAdView.class, View::isShown) != null));
        return screen;
    }

    @Test
    public void firstStartChoosesTheLanguageAndTheNextGoesHome() throws Exception {
        assertEquals(SplashScreenActivity.class.getName(), launcher().getComponent().getClassName());
        SplashScreenActivity first = splash(launcher());
        AppLanguageActivity screen = languages(tapToStart(first));
        // The first run writes a "FancyList" entry to THEME_PREFS in the background; only its
        // presence is awaited, not its value.
        assertTrue(TestDevice.until(() -> app.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0).contains("FancyList")));

        ((RecyclerView) screen.findViewById(R.id.language_list)).getChildAt(1).performClick();
        // Row 1 was clicked just before, so a language is selected when next is pressed.
        screen.findViewById(R.id.next_button).performClick();
        assertEquals(ListOnlineThemeActivity.class.getName(), TestDevice.next(screen).getComponent().getClassName());
        String code = PreferenceManager.getStringData(app, "languageCode", "");
        // A non-empty code shows that the choice was saved; its value is not checked.
        assertNotEquals("", code);

        // With the code saved, the second launch skips the language screen.
        SplashScreenActivity second = splash(launcher());
        assertEquals(ListOnlineThemeActivity.class.getName(), tapToStart(second).getComponent().getClassName());
    }

    @Test
    public void goingOnWithNothingPickedKeepsEnglish() throws Exception {
        AppLanguageActivity screen = languages(tapToStart(splash(launcher())));
        screen.findViewById(R.id.next_button).performClick();
        assertEquals(ListOnlineThemeActivity.class.getName(), TestDevice.next(screen).getComponent().getClassName());
        // Pressing next with no row picked still saves a code, and that code is "en".
        assertEquals("en", PreferenceManager.getStringData(app, "languageCode", ""));
    }

    /** The screen that the splash opens for a push opened from the shade, which hands over the push's data as extras. */
    private Intent push(String screen, String theme) throws Exception {
        // The extras mimic a push opened from the shade: the target screen, a theme name and
        // from_flg "1".
        return TestDevice.next(splash(launcher().putExtra("activity_name", screen).putExtra("theme_name", theme).putExtra("from_flg", "1")));
    }

    @Test
    public void pushOpensTheScreenItNamesOrTheHome() throws Exception {
        Intent theme = push("ThemeStoreDetailActivity", "Neon");
        assertEquals(ThemeStoreDetailActivity.class.getName(), theme.getComponent().getClassName());
        // The theme name reaches the detail screen under the extra key "name".
        assertEquals("Neon", theme.getStringExtra("name"));
        // "SubScription" leads to the paywall, and a name the splash does not know falls back to
        // the home screen.
        assertEquals(InAppActivity.class.getName(), push("SubScription", "").getComponent().getClassName());
        assertEquals(ListOnlineThemeActivity.class.getName(), push("NoSuchScreen", "").getComponent().getClassName());
    }

    @Test
    public void homeShowsItsThreeTabsAndBackLeavesTheApp() {
        ListOnlineThemeActivity home = Robolectric.buildActivity(ListOnlineThemeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.homeTabs);
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            // Runs the fragment transaction that selecting the tab queued.
            shadowOf(Looper.getMainLooper()).idle();
            // Every tab must put an added fragment into homeContainer.
            assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.homeContainer).isAdded());
        }
        home.onBackPressed();
        assertTrue(home.isFinishing() && SplashScreenActivity.isFromexit); // the whole task closes, the language screen with it
    }
}
