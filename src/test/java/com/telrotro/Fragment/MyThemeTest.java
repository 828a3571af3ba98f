/*
 * Robolectric tests for the second tab of ListOnlineThemeActivity. The setup writes a downloaded
 * theme named Blue and a DIY theme named My Theme 1 under StaticPath's folders, then opens the
 * home and selects tab 1. It waits until the grid shows two cards and the DIY list one row. Tests
 * act through the views: option taps a card and a dialog button, confirm answers an alert, and
 * keyboardOn enables and selects SimpleIME. Results are read back from prefs, started Intents and
 * the files on disk.
 */
package com.telrotro.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telrotro.Manager.ThemePrefrenceManager;
import com.telrotro.activity.DiyActivity;
import com.telrotro.activity.ListOnlineThemeActivity;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.run.TestDevice;
import com.telrotro.service.SimpleIME;
import com.telrotro.staticData.AdsConfig;
import com.telrotro.staticData.StaticPath;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

/** The home's my-themes tab: the bundled, downloaded and DIY themes; apply, edit, share, delete, customize. */
@RunWith(RobolectricTestRunner.class)
public class MyThemeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ListOnlineThemeActivity home;
    /**
     * The DIY theme folder; the apply and edit tests compare prefs and extras against its path.
     */
    private File diy;

    @Before
    public void themes() throws Exception {
        TestDevice.providers(app);
        StaticPath.checkAPILevel(); // the paths are statics: point them at this test's files
        // Makes the Default Theme the applied one, which is why the first test finds its card
        // marked and Blue's not.
        ThemePrefrenceManager.setDefaultTheme(app);
        // The folder name becomes the card's label, as the first test checks.
        File blue = new File(StaticPath.Theme_Download_Path + "Blue");
        new File(blue, "Top_Icons").mkdirs();
        // The files are created empty; only their names are set up: key and special-key images,
        // the popup background and six top-bar icons under Top_Icons.
        for (String f : new String[]{"keyboard_image.webp", "key_unpresed.png", "key_presed.png", "delkey_unpresed.png", "delkey_presed.png", "dotkey_unpresed.png", "dotkey_presed.png", "spacekey_unpresed.png", "spacekey_presed.png", "popup_bg.png", "Top_Icons/ic_theme11.webp", "Top_Icons/ic_fancy11.webp", "Top_Icons/ic_setting11.webp", "Top_Icons/ic_emoji11.webp", "Top_Icons/ic_voice11.webp", "Top_Icons/ic_keyboard11.webp"}) {
            new File(blue, f).createNewFile();
        }
        // One entry in the Themes array gives Blue its colors as hex strings, a pkg_name and a
        // font file name.
        Files.writeString(new File(blue, "config.json").toPath(), "{\"Themes\":[{\"text_color\":\"#ffffff\",\"hint_color\":\"#cccccc\",\"pkg_name\":\"blue\",\"font_file\":\"a.ttf\"}]}");
        diy = new File(StaticPath.DiyDefaultTheme + "My Theme 1");
        new File(diy, "Key").mkdirs();
        new File(diy, "DiyPreview.jpg").createNewFile();
        new File(diy, "DiyResize.jpg").createNewFile();
        // The DIY config holds colors as ints and a font_path of Default, unlike the downloaded
        // theme's hex strings and font_file.
        Files.writeString(new File(diy, "config.json").toPath(), "{\"pkg_name\":\"mine\",\"text_color\":-1,\"hint_color\":-1,\"font_path\":\"Default\"}");

        // setup drives the activity through create, start and resume, so the tabs exist before one
        // is selected.
        home = Robolectric.buildActivity(ListOnlineThemeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.homeTabs)).getTabAt(1).select();
        // The tab fills its lists through background loads, so the setup waits for two grid cards
        // (Default Theme and Blue) and one DIY row.
        assertTrue(TestDevice.until(() -> grid() != null && grid().getChildCount() >= 2 && diyList().getChildCount() >= 1));
        // Advancing the main looper a further second runs work the loads posted, so each test
        // starts from settled views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Looked up on every call rather than kept, so a view rebuilt after a tab switch is still
     * found.
     */
    private GridView grid() {
        return home.findViewById(R.id.defaulttheme_gridView);
    }

    private RecyclerView diyList() {
        return home.findViewById(R.id.diy_customRecyler);
    }

    /** The keyboard enabled and chosen, as the options dialog needs. */
    private void keyboardOn() {
        // Both are set: SimpleIME in the enabled list and as the default input method. Without
        // them a grid card opens EnableKeyboardDialog instead of the options, as the first test
        // shows.
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(List.of(new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "Keyboard", null)));
        Settings.Secure.putString(app.getContentResolver(), "default_input_method", new ComponentName(app, SimpleIME.class).flattenToString());
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.textView1)).getText().toString();
    }

    /**
     * A row counts as the applied theme when its check image is visible.
     */
    private static boolean marked(View row) {
        return row.findViewById(R.id.iv_checkbox).getVisibility() == View.VISIBLE;
    }

    /** Taps the theme's card, then the options dialog's button with that text. */
    private void option(View row, String button) {
        // Idling before and after each click lets the dialog open and the chosen action run before
        // the caller checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.findViewById(R.id.cardviewTheme).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // contentEquals compares the String with the button's CharSequence text, which need not be
        // a String, so a styled label still matches.
        TestDevice.find(dialog.getWindow().getDecorView(), Button.class, b -> button.contentEquals(b.getText())).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The latest dialog must be an androidx AlertDialog or the cast throws; button is one of
     * AlertDialog's BUTTON_ constants.
     */
    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void listsBundledDownloadedAndDiyThemesWithTheAppliedMarked() {
        assertEquals("Default Theme", name(grid().getChildAt(0)));
        assertTrue(marked(grid().getChildAt(0)));
        assertEquals("Blue", name(grid().getChildAt(1)));
        assertFalse(marked(grid().getChildAt(1)));
        assertEquals("My Theme 1", name(diyList().getChildAt(0)));
        assertFalse(marked(diyList().getChildAt(0)));

        grid().getChildAt(1).findViewById(R.id.cardviewTheme).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof EnableKeyboardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aThemeSavedBeforeTheTabOpensIsListedOnce() {
        // From here on, every AsyncTask submitted is held in loads instead of running, so the test
        // chooses when they run.
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add); // the loads wait, so one started beside another would overlap it
        home.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle saved) {
                if (f instanceof MyThemeFragment) LockSupport.parkNanos(300_000_000); // the tab's start-up thread gets there before the tab resumes
            }
        }, false);
        AdsConfig.isMyThemeRefreshNeeded = true; // as a download or a DIY save leaves it
        TabLayout tabs = home.findViewById(R.id.homeTabs);
        // Leaving the tab and returning with the refresh flag set can start a reload beside the
        // one the tab starts by itself.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Running every held load one after another, then idling for their results, must still
        // leave two cards and one DIY row, with nothing listed twice.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // getCount reads the adapter, so cards not yet laid out still count.
        assertEquals(2, grid().getCount());
        assertEquals(1, diyList().getAdapter().getItemCount());
    }

    @Test
    public void applyingADiyThemeWritesItsPrefsAndMovesTheMark() {
        keyboardOn();
        option(diyList().getChildAt(0), "Apply");
        // Applying copies the DIY theme into prefs: its name, its preview image as the keyboard
        // background, key images from its Key folder and the DiyActivity.key flag.
        assertEquals("My Theme 1", PreferenceManager.getStringData(app, "themeName"));
        assertEquals(diy + "/DiyPreview.jpg", PreferenceManager.getStringData(app, "keyboard_bg_path"));
        assertEquals(diy + "/Key/key_presed.png", PreferenceManager.getStringData(app, "key_presed_bitmap"));
        assertTrue(PreferenceManager.getBooleanData(app, "DiyActivity.key"));
        // The mark moves: the DIY row now shows it and the Default Theme card no longer does.
        assertTrue(marked(diyList().getChildAt(0)));
        assertFalse(marked(grid().getChildAt(0)));
    }

    @Test
    public void editingADiyThemeOpensDiyWithIt() {
        option(diyList().getChildAt(0), "Edit");
        // getNextStartedActivity takes the oldest Intent the home started, here the one Edit
        // fired.
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(DiyActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("thmeEdit", false));
        assertEquals(diy.getAbsolutePath(), edit.getStringExtra("folderName"));
    }

    @Test
    public void customizeStartsANewDiyTheme() {
        ViewGroup customize = home.findViewById(R.id.imgcustomize_layout_click);
        customize.getChildAt(0).performClick();
        Intent diy = shadowOf(home).getNextStartedActivity();
        assertEquals(DiyActivity.class.getName(), diy.getComponent().getClassName());
        // With a default of true, a missing extra would fail this check, so the Intent must carry
        // thmeEdit as false.
        assertFalse(diy.getBooleanExtra("thmeEdit", true));
    }

    @Test
    public void sharingADiyThemeAndDeletingADownloadedOne() throws Exception {
        option(diyList().getChildAt(0), "Share");
        Intent share = TestDevice.next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("*My Theme 1*"));

        // Delete sits on a grid card, and grid cards open their options only with the keyboard
        // enabled and chosen.
        keyboardOn();
        File blue = new File(StaticPath.Theme_Download_Path + "Blue");
        option(grid().getChildAt(1), "Delete");
        // The negative button leaves the folder on disk; only the positive one deletes it.
        confirm(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(blue.exists());
        option(grid().getChildAt(1), "Delete");
        confirm(AlertDialog.BUTTON_POSITIVE);
        // Waits until both the folder is gone and the grid is down to its one bundled card.
        assertTrue(TestDevice.until(() -> !blue.exists() && grid().getChildCount() == 1));
        assertEquals("Default Theme", name(grid().getChildAt(0)));
    }
}
