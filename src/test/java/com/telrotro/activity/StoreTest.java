/*
 * Drives the home screen's store tab, the separate font list screen and the theme detail screen
 * under Robolectric, against the online phone that TestDevice.onlinePhone sets up before each
 * test. Each test opens its screen, taps rows and asserts on the intents, dialogs, preferences and
 * files that result. The home field is filled by store() and is read later through
 * TestDevice.next(home), so store() or openTheme must run first. The gate and server are shared by
 * fontsBehindTheGate and fontsBack. The static allURL.allFont is overwritten by some tests and put
 * back after every test.
 */
package com.telrotro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;
import com.telrotro.StartLikePro.Activity.InAppActivity;
import com.telrotro.dialog.EnableKeyboardDialog;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.run.TestDevice;
import com.telrotro.service.SimpleIME;
import com.telrotro.Utility.Utils;
import com.telrotro.staticData.StaticPath;
import com.telrotro.staticData.allURL;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The home's store tab: online fonts (also on their own screen), the theme store, the slider banners and a theme's detail. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until store() runs; store() replaces it each time it is called.
     */
    private ListOnlineThemeActivity home;

    /**
     * Runs before every test, so each test starts on the same online phone.
     */
    @Before
    public void device() throws Exception {
        TestDevice.onlinePhone(app);
    }

    /** Opens the home on its store tab (tab 0) and returns the store's view. */
    private View store() {
        // setup() takes the activity through create, start and resume; idling the main looper for
        // one second of fake time lets posted work attach the fragment in homeContainer.
        home = Robolectric.buildActivity(ListOnlineThemeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment store = home.getSupportFragmentManager().findFragmentById(R.id.homeContainer);
        // requireView throws IllegalStateException if the fragment has no view yet, so the test
        // fails here rather than later.
        return store.requireView();
    }

    /** This keyboard enabled and picked, as after the settings; the system then runs its service. */
    private void keyboardOn() {
        InputMethodInfo ime = new InputMethodInfo(app.getPackageName(), SimpleIME.class.getName(), "keyboard", null);
        InputMethodManager imm = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both the installed list and the enabled list are set, so the keyboard counts as
        // installed and as enabled.
        shadowOf(imm).setInputMethodInfoList(List.of(ime));
        shadowOf(imm).setEnabledInputMethodInfoList(List.of(ime));
        // Marking SimpleIME as the default input method makes it the chosen keyboard as well as an
        // enabled one.
        Settings.Secure.putString(app.getContentResolver(), "default_input_method",
                new ComponentName(app, SimpleIME.class).flattenToShortString());
        // Only onCreate is run; the service is not bound to any input.
        Robolectric.buildService(SimpleIME.class).create();
    }


    /** Scrolls the row into sight, as the user would, and returns it. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then idling for 100 ms lets the layout pass bind the row;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw NullPointerException on the next line.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(View parent, int id, int rows) throws Exception {
        RecyclerView list = parent.findViewById(id);
        // Three conditions: an adapter is attached, it holds at least the given number of rows,
        // and at least one row has been laid out as a child.
        assertTrue(TestDevice.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows && list.getChildCount() > 0));
        return list;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A count of one, so a single countDown opens it; the extra countDown in fontsBack does
     * nothing once the count is zero.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Stays null unless fontsBehindTheGate ran, which is why fontsBack checks for null before
     * stopping it.
     */
    private HttpServer server;

    @After
    public void fontsBack() {
        // Puts the static URL back to the content server's address, so a loopback address set by
        // one test does not carry into the next.
        allURL.allFont = allURL.URL_PREFIX + "getFancyFont.php";
        // Opens the gate even in a test that never did, so no request is left waiting on it.
        gate.countDown();
        // A delay of zero stops the server at once, without waiting for open exchanges.
        if (server != null) server.stop(0);
    }

    /** The fonts come through a server of the test's own, which answers as the content server does once the gate is open. */
    private void fontsBehindTheGate() throws IOException {
        server = TestDevice.relay(new ArrayList<>(), gate, form -> true, form -> null);
        // The server picks its own port, which is read back from its address and built into a
        // loopback URL.
        allURL.allFont = "http://127.0.0.1:" + server.getAddress().getPort() + "/getFancyFont.php";
    }

    /** The font list on its own screen, as the settings' fonts row opens it. */
    private static FontListActivity fontList() {
        FontListActivity screen = Robolectric.buildActivity(FontListActivity.class).setup().get();
        // One second of fake time lets the screen's first posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }


    @Test
    public void onlineFontDownloadsAndAppliesOnceTheKeyboardIsEnabled() throws Exception {
        // Waits for at least four fonts before any row is read.
        RecyclerView fonts = list(store(), R.id.fontGrid, 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++) names.add(text(row(fonts, i), R.id.font_txt));
        // The first row is the plain font; the other three are Unicode styled names.
        assertEquals(List.of("Default", "ⓒⓘⓡⓒⓛⓔⓓ", "ｆｕｌｌｗｉｄｔｈ", "⒟⒜⒭⒠⒩"), names);

        // Not enabled yet: the tap asks to enable the keyboard.
        row(fonts, 1).findViewById(R.id.liner).performClick();
        // A tap while the keyboard is neither enabled nor chosen must show the enable dialog
        // instead of applying the font.
        assertTrue(ShadowDialog.getLatestDialog() instanceof EnableKeyboardDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // its title shows under the Enable button, inside the dialog
        View title = ShadowDialog.getLatestDialog().findViewById(R.id.idTitle);
        // Flushing the looper lets the dialog finish its layout, so the title's size and position
        // are real when they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(title.getWidth() > 0 && title.getBottom() <= ((View) title.getParent()).getHeight());

        // With the keyboard now enabled and chosen, the same tap takes the apply path.
        keyboardOn();
        row(fonts, 1).findViewById(R.id.liner).performClick();
        assertTrue(TestDevice.until(() -> prefs().getBoolean("isapply_fancy", false)));
        assertEquals("ⓒⓘⓡⓒⓛⓔⓓ", prefs().getString("selected_name", ""));
        // Key 97 is the character code of 'a', so the saved map sends 'a' to its circled form.
        assertTrue(prefs().getString("hashString", "").contains("\"97\":\"ⓐ\""));
        // The font's file is downloaded under the app's storage.
        assertTrue(new File(StaticPath.file_path + "Fancy_Font/circled.txt").exists());
        assertEquals(KeyboardOpenTestActivity.class.getName(), TestDevice.next(home).getComponent().getClassName());
    }

    @Test
    public void refreshAfterAFailedFontLoadLoadsTheFonts() throws Exception {
        allURL.allFont = "http://127.0.0.1:1/getFancyFont.php"; // nothing listens there: the load fails
        // The screen's first load goes to the dead port and fails.
        FontListActivity screen = fontList();
        assertTrue(TestDevice.until(() -> screen.findViewById(R.id.noInternetLayout).getVisibility() == View.VISIBLE));
        allURL.allFont = allURL.URL_PREFIX + "getFancyFont.php"; // the network is back
        ((ViewGroup) screen.findViewById(R.id.clickToRefresh)).getChildAt(0).performClick();
        RecyclerView fonts = screen.findViewById(R.id.fontGrid);
        // After refresh, the list must hold exactly the four fonts and be visible again.
        assertTrue(TestDevice.until(() -> fonts.getAdapter().getItemCount() == 4 && fonts.getVisibility() == View.VISIBLE));
    }

    @Test
    public void fontsAreDrawnAsSoonAsTheyArrive() throws Exception {
        fontsBehindTheGate();
        RecyclerView fonts = fontList().findViewById(R.id.fontGrid); // laid out while the fonts wait at the gate
        // No rows yet, because the font request is still held at the gate.
        assertEquals(0, fonts.getChildCount());
        // Releases the request, so the server's answer reaches the screen.
        gate.countDown();
        assertTrue(TestDevice.until(() -> fonts.getAdapter().getItemCount() == 4));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // less than the second before the last row's refresh
        assertTrue(fonts.getChildCount() > 0);
    }

    @Test
    public void theFontTabShownAgainWhileItsFontsLoadListsThemOnce() throws Exception {
        fontsBehindTheGate();
        View store = store();
        ViewPager tabs = store.findViewById(R.id.pager);
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0); // the font tab shows again while its first page waits at the gate
        gate.countDown();
        // The count is read only after TestDevice.tasksDone() returns.
        TestDevice.tasksDone();
        // Exactly four: showing the tab a second time must not add the same fonts again.
        assertEquals(4, ((RecyclerView) store.findViewById(R.id.fontGrid)).getAdapter().getItemCount());
    }

    private SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return app.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
    }

    /** Switches the store to its THEME tab, as a tap on the title does, and taps the named theme. */
    private Intent openTheme(String name) throws Exception {
        // Calls store(), so home is set for the TestDevice.next(home) call below.
        View store = store();
        ((ViewPager) store.findViewById(R.id.pager)).setCurrentItem(1);
        RecyclerView themes = list(store, R.id.recycler_view_main, 4);
        List<String> names = new ArrayList<>();
        View found = null;
        // For "Neon", index 1 matches, so found is row 1; row() scrolls again, and that is
        // harmless.
        for (int i = 0; i < 4; i++) {
            names.add(text(row(themes, i), R.id.name_text));
            if (names.get(i).equals(name)) found = row(themes, i);
        }
        // If the server's list differs, this fails before found can be null at the click.
        assertEquals(List.of("Ocean", "Neon", "Sunset", "Forest"), names);
        found.findViewById(R.id.card_view).performClick();
        Intent intent = TestDevice.next(home);
        assertEquals(ThemeStoreDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void themeStoreListsTheServerThemesAndOpensOne() throws Exception {
        // Extras of the intent that opened the detail screen: the theme's name and its model as a
        // string that names its zip.
        Intent detail = openTheme("Neon");
        assertEquals("Neon", detail.getStringExtra("name"));
        assertTrue(detail.getStringExtra("OnlineThemeModel").contains("Neon.zip"));
    }

    @Test
    public void sliderBannersOpenTheirTargets() throws Exception {
        View store = store();
        // The slider needs at least one row before the banners are read.
        RecyclerView slider = list(store, R.id.recTopdata, 1);
        assertEquals(View.VISIBLE, store.findViewById(R.id.appbar).getVisibility());
        // The high-priority slide comes first; then the others in the server's order; a VIP slide asks for the subscription.
        String[] targets = {ThemeStoreDetailActivity.class.getName(), WallpaperFullScreenActivity.class.getName(),
                DiyActivity.class.getName(), FontCreateAct.class.getName(), ArtMojiActivity.class.getName(), InAppActivity.class.getName()};
        // Taps start from the first visible slide, not from adapter position 0.
        int first = ((LinearLayoutManager) slider.getLayoutManager()).findFirstVisibleItemPosition();
        for (int i = 0; i < targets.length; i++) {
            // Each step scrolls one slide further, idles so the slide is laid out, taps it, and
            // checks the next started activity against targets[i]; six slides are checked in all.
            slider.scrollToPosition(first + i);
            shadowOf(Looper.getMainLooper()).idle();
            View slide = slider.getLayoutManager().findViewByPosition(first + i);
            slide.performClick();
            Intent intent = TestDevice.next(home);
            assertEquals(targets[i], intent.getComponent().getClassName());
            // Only the first slide, a theme, is also checked for its name extra.
            if (i == 0) assertEquals("Ocean", intent.getStringExtra("name"));
        }
    }

    @Test
    public void themeDetailDownloadsUnzipsAndAppliesWithItsEffectAndRelatedThemes() throws Exception {
        // The intent from openTheme is used to build the detail screen itself.
        ThemeStoreDetailActivity detail = Robolectric.buildActivity(ThemeStoreDetailActivity.class, openTheme("Ocean")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Ocean", detail.app_title.getText().toString());
        // android.R.id.content is used as the root because the lookup needs a view.
        RecyclerView related = list(detail.findViewById(android.R.id.content), R.id.theme_grid, 1);
        assertEquals("Forest", text(row(related, 0), R.id.name_text));

        keyboardOn();
        TextView button = detail.findViewById(R.id.button_downloaddir);
        assertEquals("Download & Apply", button.getText().toString());
        List<String> shown = new ArrayList<>();
        // Records every text the button shows, so short-lived states such as "Extracting..." can
        // be checked after the button ends on "APPLIED".
        button.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                shown.add(s.toString());
            }
            public void afterTextChanged(Editable s) {}
        });
        ((ViewGroup) detail.findViewById(R.id.ripple_download_direct)).getChildAt(0).performClick();
        assertTrue(TestDevice.until(() -> shown.contains("APPLIED")));
        // The failure message is the whole sequence of texts that was recorded.
        assertTrue(shown.toString(), shown.contains("Extracting..."));
        assertEquals(KeyboardOpenTestActivity.class.getName(), TestDevice.next(detail).getComponent().getClassName());
        // The folder of the downloaded theme, named after the theme.
        String theme = StaticPath.Theme_Download_Path + "Ocean";
        // A file from the zip is on disk, so the archive was unpacked.
        assertTrue(new File(theme, "Top_Icons/ic_theme11.webp").exists());
        assertEquals(theme + "/keyboard_image.webp", PreferenceManager.getStringData(app, "keyboard_bg_path", ""));
        assertEquals(theme + "/key_presed.png", PreferenceManager.getStringData(app, "key_presed_bitmap", ""));
        assertEquals(theme, PreferenceManager.getStringData(app, "custom_theme_path", ""));
        // The theme's touch effect is unpacked too, and its folder is saved as the effect path.
        assertTrue(new File(theme, "Effect/touch.p").exists());
        assertEquals(theme + "/Effect", PreferenceManager.getStringData(app, "touch_effect_path", ""));
        assertEquals("Ocean", PreferenceManager.getStringData(app, "themeName", ""));
    }

    @Test
    public void searchFindsThemesByKeywordOrTagAndShowsTheEmptyLayout() throws Exception {
        // Called only so that home is set; the store's view is not needed.
        store();
        home.findViewById(R.id.homeSearch).performClick();
        // The search panel is the second child of the content view, added by the search tap.
        View panel = ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(1);
        ViewGroup tags = panel.findViewById(R.id.search_tags);
        EditText input = panel.findViewById(R.id.search_input);
        // Eleven tags, and the hint starts with the server's theme names.
        assertTrue(TestDevice.until(() -> tags.getChildCount() == 11 && input.getHint().toString().startsWith("Ocean, Neon")));

        // A lowercase query must find "Neon", and only that theme.
        input.setText("neon");
        panel.findViewById(R.id.search_icon).performClick();
        RecyclerView results = list(panel, R.id.recycler_view, 1);
        assertEquals(1, results.getAdapter().getItemCount());
        row(results, 0).performClick();
        Intent detail = TestDevice.next(home);
        assertEquals(ThemeStoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Neon", detail.getStringExtra("name"));

        // Tapping the "glow" tag must fill the input with it and return two themes.
        for (int i = 0; i < tags.getChildCount(); i++)
            if (((TextView) tags.getChildAt(i)).getText().toString().equals("glow")) tags.getChildAt(i).performClick();
        assertTrue(TestDevice.until(() -> results.getAdapter().getItemCount() == 2));
        assertEquals("glow", input.getText().toString());

        input.setText("zzz");
        // Action code 0 is EditorInfo.IME_NULL, which stands in for the keyboard's enter key.
        input.onEditorAction(0);
        // A query with no match shows the empty layout and hides the list.
        assertTrue(TestDevice.until(() -> panel.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, results.getVisibility());
        assertEquals("No themes found", text(panel, R.id.empty_text));

        // Back closes the search: the flag is cleared and the panel is taken off the screen.
        home.onBackPressed();
        assertTrue(!Utils.isSearchOpen && panel.getParent() == null);
    }
}
