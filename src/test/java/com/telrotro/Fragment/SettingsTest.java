/*
 * Robolectric tests for the settings tab, index 2 of ListOnlineThemeActivity's tabs, and for the
 * typing, preference and sound screens it opens. tap clicks a row by id, idles the main looper a
 * second and returns the next Intent the screen started. open also checks the target class and
 * builds that screen from the Intent, so its own views can be checked. The pref tests click
 * checkboxes or their rows and read the stored values back through PreferenceManager.
 */
package com.telrotro.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.google.android.material.tabs.TabLayout;
import com.telrotro.StartLikePro.Activity.InAppActivity;
import com.telrotro.activity.AboutUsActivity;
import com.telrotro.activity.DiyActivity;
import com.telrotro.activity.DiySoundActivity;
import com.telrotro.activity.DiyTypinActivity;
import com.telrotro.activity.FontListActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.activity.PreferenceActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The home's settings tab: each row opens its screen; the typing options and the screens it opens keep their prefs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() throws Exception {
        TestDevice.providers(app);
    }

    private static void second() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * getNextStartedActivity removes the oldest recorded Intent, so each tap's Intent is consumed
     * before the next tap; a tap that starts nothing yields null.
     */
    private static Intent tap(Activity screen, int row) {
        screen.findViewById(row).performClick();
        second();
        return shadowOf(screen).getNextStartedActivity();
    }

    private <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        Intent next = tap(from, row);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from next gives the screen the extras the row put in its Intent.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void rowsOpenTheirScreens() {
        ListOnlineThemeActivity home = Robolectric.buildActivity(ListOnlineThemeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.homeTabs)).getTabAt(2).select();
        second();
        assertEquals(AppLanguageActivity.class.getName(), tap(home, R.id.layoutlanguage).getComponent().getClassName());
        assertEquals(DiyActivity.class.getName(), tap(home, R.id.layoutbackground).getComponent().getClassName());
        assertEquals(InAppActivity.class.getName(), tap(home, R.id.layouremovead).getComponent().getClassName());
        // These screens are built and run, so a crash on start fails the test. About must inflate
        // its version view, and fonts must place a fragment in fontListContainer.
        AboutUsActivity about = open(home, R.id.layoutaboutus, AboutUsActivity.class);
        assertTrue(about.findViewById(R.id.aboutUsVersion) != null);
        open(home, R.id.layoutpreference, PreferenceActivity.class);
        open(home, R.id.layoutsound, DiySoundActivity.class);
        FontListActivity fonts = open(home, R.id.layoutfont, FontListActivity.class);
        assertNotNull(fonts.getSupportFragmentManager().findFragmentById(R.id.fontListContainer));
        open(home, R.id.layoutyping, DiyTypinActivity.class);

        // Share wraps a text Intent in a chooser; the inner text must end with the store details
        // query for this package.
        Intent share = tap(home, R.id.layoutshareapp);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        // Rate opens the store's market: URI for this package directly, with no chooser.
        Intent rate = tap(home, R.id.layoutrateus);
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
    }

    @Test
    public void typingOptionsKeepTheirPrefsAndNeedWordPrediction() {
        com.telrotro.Utility.Utils.isWordPrediction = false; // a static that other tests' screens leave set
        DiyTypinActivity typing = Robolectric.buildActivity(DiyTypinActivity.class).setup().get();
        CheckBox numbers = typing.findViewById(R.id.checkNumeric);
        // The starting state depends on stored prefs, so the test reads it and expects the numeric
        // pref to flip after one click.
        boolean numbersOn = numbers.isChecked();
        typing.findViewById(R.id.relNumeric).performClick();
        typing.findViewById(R.id.swipe).performClick();
        // Word prediction is clicked only when off, so it ends on whatever it started as. The
        // swipe, emoji and contact rows are clicked once and must end on.
        if (!((CheckBox) typing.findViewById(R.id.checkWordPrediction)).isChecked()) typing.findViewById(R.id.relWordPrediction).performClick();
        typing.findViewById(R.id.relEmojiPrediction).performClick();
        typing.findViewById(R.id.relContactSuggestion).performClick();
        assertEquals(!numbersOn, PreferenceManager.getBooleanData(app, "numeric_on"));
        assertTrue(PreferenceManager.getBooleanData(app, "swipeEnable"));
        assertTrue(PreferenceManager.getBooleanData(app, "isWordPrediction"));
        assertTrue(PreferenceManager.getBooleanData(app, "isEmojiSuggestion"));
        assertTrue(PreferenceManager.getBooleanData(app, PreferenceKeys.CONTACTS_SUGGESTION_ENABLE));

        // With word prediction off, a click on emoji prediction changes nothing: the pref and
        // checkbox stay on and a toast asks for word prediction.
        typing.findViewById(R.id.relWordPrediction).performClick();
        typing.findViewById(R.id.relEmojiPrediction).performClick();
        assertFalse(PreferenceManager.getBooleanData(app, "isWordPrediction"));
        assertTrue(PreferenceManager.getBooleanData(app, "isEmojiSuggestion"));
        assertTrue(((CheckBox) typing.findViewById(R.id.checkEmojiPrediction)).isChecked());
        assertEquals("Please Enable Word Prediction", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void preferenceAndSoundScreensKeepTheirPrefs() {
        PreferenceActivity preferences = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        ((CheckBox) preferences.findViewById(R.id.preferenceVibrate)).performClick();
        ((CheckBox) preferences.findViewById(R.id.preferencePreview)).performClick();
        // prevEnable and soundEnable are read with a default of true, so those asserts pass only
        // if a false value was actually written.
        assertTrue(PreferenceManager.getBooleanData(app, "vibEnable"));
        assertFalse(PreferenceManager.getBooleanData(app, "prevEnable", true));
        DiySoundActivity sound = Robolectric.buildActivity(DiySoundActivity.class).setup().get();
        ((CheckBox) sound.findViewById(R.id.diySoundOn)).performClick();
        assertFalse(PreferenceManager.getBooleanData(app, "soundEnable", true));
    }
}
