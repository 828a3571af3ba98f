/*
 * Drives the creator screens under Robolectric the way a user would. fromHub boots the hub, taps
 * one of its buttons and builds the activity from the intent that tap started. The tests then type
 * into fields, tap row buttons and read back three things: the rendered text, the clipboard (clip)
 * and the text carried inside the share intent (shared). The ArtMoji tests skip the hub and seed
 * the two preferences themselves before building that screen. Every wait asserts that
 * TestDevice.until returns true for a condition on the views.
 */
package com.telrotro.newFun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telrotro.activity.ArtMojiActivity;
import com.telrotro.activity.FontCreateAct;
import com.telrotro.activity.InstaBioCreatorActivity;
import com.telrotro.newFun.activity.DecorateReal;
import com.telrotro.newFun.activity.EmoticonActivity;
import com.telrotro.newFun.fragment.SadEmoticonFragment;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.run.TestDevice;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

/** The creator hub's screens (decorated text, emoticons, the bio) and the ArtMoji the splash saved. */
@RunWith(RobolectricTestRunner.class)
public class TextArtTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        // Runs before every test, so each activity the test builds later finds the application
        // already prepared by TestDevice.providers.
        TestDevice.providers(app);
    }

    /** Taps the hub's button and opens the screen it starts; a second on, as buttons drop taps within 700 ms of boot. */
    private <T extends Activity> T fromHub(Class<T> screen, int button) throws Exception {
        // setup() takes the hub through create, start and resume, so its buttons are laid out and
        // take clicks.
        FontCreateAct hub = Robolectric.buildActivity(FontCreateAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        hub.findViewById(button).performClick();
        // A one-element array lets the lambda hand the intent back out, because a lambda may
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the condition stores the first
        // non-null one instead of asking again after the wait.
        assertTrue(TestDevice.until(() -> (next[0] = shadowOf(hub).getNextStartedActivity()) != null));
        // Checks that the tap started the expected class before building it, so a wrong button
        // fails here and not in a later view lookup.
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // The started intent is passed on so the new screen sees any extras the hub put into it.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /**
     * A missing id gives a NullPointerException and a view that is not a TextView gives a
     * ClassCastException, so a broken layout fails loudly.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String clip() {
        // Reads only the first item of the primary clip; when nothing was copied the primary clip
        // is null and this throws.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String shared(Activity activity) {
        // The share button's started intent wraps the real one as EXTRA_INTENT, as a chooser does,
        // so the text is read from the inner intent; this also consumes the started intent.
        return ((Intent) shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void decorationsShowTheStyledTextToCopyAndShare() throws Exception {
        DecorateReal decorate = fromHub(DecorateReal.class, R.id.decoration_btn);
        // Picks the first item of the dialog the style picker opens; the expected strings below
        // follow from that choice.
        decorate.findViewById(R.id.stylePicker).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        EditText input = decorate.findViewById(R.id.inputText);
        input.setText("ab");
        // Only row 0 is checked; the list's children are the rows it has already laid out.
        View row = ((ViewGroup) decorate.findViewById(R.id.decorationList)).getChildAt(0);
        String bold = "★彡 𝐚𝐛 彡★";
        assertEquals(bold, text(row, R.id.decorationText));
        row.findViewById(R.id.copyButton).performClick();
        row.findViewById(R.id.shareButton).performClick();
        // Copy and share both run first, then the clipboard text and the shared text are compared
        // together against two copies of the row's text.
        assertEquals(bold + bold, clip() + shared(decorate));

        // With no text the rows keep only their decorations (row 1 is never empty, see PreviewTextWatcher).
        input.setText("");
        assertEquals("★彡  彡★", text(row, R.id.decorationText));
    }

    @Test
    public void moodTabListsEmoticonsToCopyAndShare() throws Exception {
        EmoticonActivity emoticons = fromHub(EmoticonActivity.class, R.id.create_emoji_btn);
        ((TabLayout) emoticons.findViewById(R.id.emoticonTabs)).getTabAt(1).select();
        // The fragment at index 1 of the manager's list is the one shown for tab 1; its
        // recyclerView field is read directly.
        RecyclerView list = ((SadEmoticonFragment) emoticons.getSupportFragmentManager().getFragments().get(1)).recyclerView;
        // The list fills only after the tab switch, so the test waits for at least one child
        // before reading row 0.
        assertTrue(TestDevice.until(() -> list.getChildCount() > 0));
        View row = list.getChildAt(0);
        // The number and the emoticon are joined with a space, checking both fields of the first
        // row in one assertion.
        assertEquals("1 ಥ_ಥ", text(row, R.id.numberText) + " " + text(row, R.id.emoticonText));
        row.findViewById(R.id.copyButton).performClick();
        row.findViewById(R.id.shareButton).performClick();
        // The clipboard text and the shared text each equal the row's emoticon, so together they
        // read it twice.
        assertEquals("ಥ_ಥಥ_ಥ", clip() + shared(emoticons));
    }

    @Test
    public void bioTakesATemplateToPreviewAndCopy() throws Exception {
        InstaBioCreatorActivity bio = fromHub(InstaBioCreatorActivity.class, R.id.create_insta_crl);
        EditText input = bio.findViewById(R.id.bioTextInput);
        input.setText("hi");
        // Moves the cursor to the end of the typed text, so the template tapped next lands after
        // it.
        input.setSelection(input.length());
        ((TabLayout) bio.findViewById(R.id.bioTabs)).getTabAt(3).select();
        // The page for tab 3 is looked up by its tag page3; requireView throws if that fragment
        // has no view yet.
        GridView templates = bio.getSupportFragmentManager().findFragmentByTag("page3").requireView().findViewById(R.id.gridView);
        assertTrue(TestDevice.until(() -> templates.getChildCount() > 0));
        // Position 0 goes through performItemClick, the same path a tap on the grid's first cell
        // takes.
        templates.performItemClick(templates.getChildAt(0), 0, 0);
        String text = "𝐡𝐢(◕‿◕✿)";
        // The counter counts code points against a limit of 150: the two styled letters lie
        // outside the basic plane, so the text is 8 code points but 10 UTF-16 chars.
        assertEquals(text + " 8/150", input.getText() + " " + text(input.getRootView(), R.id.bioCounter));

        bio.findViewById(R.id.bioPreview).performClick();
        // Runs the posted work so the preview dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View preview = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(text, text(preview, R.id.previewText));
        // The preview is closed first, so the copy button is tapped on the screen itself and not
        // underneath the dialog.
        preview.findViewById(R.id.closeButton).performClick();
        bio.findViewById(R.id.bioCopy).performClick();
        assertEquals(text, clip());
    }

    @Test
    public void artMojiShowsTheSplashCategoriesAndTheirArt() throws Exception {
        // The relative path resolves against the working directory, so the test expects to run
        // from the module root where stubs/ lies.
        PreferenceManager.saveData(app, "art_data", Files.readString(Path.of("stubs/server/data/artmoji.json")));
        // The five category names, stored as a JSON array string in art_name.
        PreferenceManager.saveData(app, "art_name", "[\"Love\",\"Happy\",\"Sad\",\"Animals\",\"Party\"]");
        RecyclerView list = Robolectric.buildActivity(ArtMojiActivity.class).setup().get().findViewById(R.id.artMojiList);
        assertTrue(TestDevice.until(() -> list.getChildCount() > 0));
        View row = list.getChildAt(0);
        // The list shows 7 categories from the data file, more than the five saved names.
        assertEquals(7, list.getAdapter().getItemCount());
        // Row 0 is Love: its category name and its multi-line preview art are joined with a colon.
        assertEquals("Love:(♥‿♥)\n(´∀｀)♡\n♥♥♥", text(row, R.id.textCategory) + ":" + text(row, R.id.textPreviewImage));
        // A category already in art_name shows no mask.
        assertEquals(View.GONE, row.findViewById(R.id.mask).getVisibility());
        row.findViewById(R.id.textPreviewImage).performClick();
        // Tapping a saved category's preview opens a dialog instead of adding the category.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void artMojiAddsATappedCategoryToTheKeyboard() throws Exception {
        PreferenceManager.saveData(app, "art_data", Files.readString(Path.of("stubs/server/data/artmoji.json")));
        PreferenceManager.saveData(app, "art_name", "[\"Love\",\"Happy\",\"Sad\",\"Animals\",\"Party\"]");
        RecyclerView list = Robolectric.buildActivity(ArtMojiActivity.class).setup().get().findViewById(R.id.artMojiList);
        // the splash puts the first five categories on the keyboard; the sixth is not there yet
        list.scrollToPosition(5);
        // The scroll does not lay the row out at once, so the test waits for the layout manager to
        // hold a view for position 5.
        assertTrue(TestDevice.until(() -> list.getLayoutManager().findViewByPosition(5) != null));
        View angry = list.getLayoutManager().findViewByPosition(5);
        assertEquals(View.VISIBLE, angry.findViewById(R.id.mask).getVisibility());
        angry.findViewById(R.id.textPreviewImage).performClick();
        // The new name is appended after the five saved ones, at the end of the JSON array.
        assertTrue(TestDevice.until(() -> PreferenceManager.getStringData(app, "art_name").endsWith(",\"Party\",\"Angry\"]")));
        // The toast's wording is matched exactly as the screen shows it.
        assertEquals("Angry Art add on the ArtView..", ShadowToast.getTextOfLatestToast());
        // Position 5 is looked up again inside the condition instead of reusing angry, so the
        // check reads whichever view now holds that position.
        assertTrue(TestDevice.until(() -> list.getLayoutManager().findViewByPosition(5).findViewById(R.id.mask).getVisibility() == View.GONE));
    }
}
