/*
 * Walks the keyboard's menu bar through the language, height, voice-language, effects and sounds
 * screens. After each screen it checks the THEME_PREFS value the screen wrote and how the running
 * keyboard reacts. open clicks a labelled button, takes the intent the service started from the
 * application shadow and builds that activity up to resumed, so every screen works against the
 * same FieldIME and EditText; typed and key read the results back through the keyboard's keys. The
 * steps run in sequence in one test and share the service, the preferences and the content server.
 */
package com.telrotro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.inputmethodservice.Keyboard;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.telrotro.preference.PreferenceKeys;
import com.telrotro.run.TestDevice;

import font.keyboard.fonts.Keyboard.fonts.text.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/** The keyboard's bar opens its screens; what is picked there is what the keyboard reads. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0);
    private SimpleIMETest.FieldIME ime;
    private EditText text;

    private Activity open(String button) throws Exception {
        // click returns false when no view has the label, so a missing button fails the test here
        // rather than in the intent lookup.
        assertTrue(click(SimpleIME.themeMenulay, button));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The activity class is loaded from the started intent's component and set up with that
        // same intent, as Android would start it.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static boolean click(View v, String label) {
        View b = find(v, label);
        return b != null && b.performClick();
    }

    /** The first text view with this label in the tree, or null. */
    static View find(View v, String label) {
        // contentEquals compares the label with any CharSequence text, including styled text, and
        // the match is exact and case-sensitive.
        return TestDevice.find(v, TextView.class, t -> label.contentEquals(t.getText()));
    }

    private String typed(int... codes) {
        // The field is cleared first so the result holds only these key codes, which are passed
        // with null key arrays.
        text.setText("");
        for (int c : codes) ime.onKey(c, null);
        return text.getText().toString();
    }

    @Test
    public void screensSetWhatTheKeyboardReads() throws Exception {
        TestDevice.onlinePhone(app);
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        ime = Robolectric.buildService(SimpleIMETest.FieldIME.class).create().get();
        ime.onCreateInputView();
        text = new EditText(app);
        ime.field = text.onCreateInputConnection(new EditorInfo());
        ime.onStartInputView(new EditorInfo(), false);

        // Language: QWERTZ puts z where y was.
        open("Language");
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(languages).performItemClick(2);
        assertEquals(2, prefs.getInt("CurrLang", 0));
        // Keys with equal y sit in the same row, so comparing y values checks which row a letter
        // moved to. key throws NoSuchElementException when no key has the label.
        assertEquals(key("t").y, key("z").y);
        assertEquals("z", typed(key("z").codes[0]));
        // The keyboard's own list (a long press): AZERTY puts a where q was.
        find(SimpleIME.themeMenulay, "Language").performLongClick();
        // The parent of the key view's parent is the input view's root, and the long press adds
        // its list there as the last child, with the ListView as that child's first view.
        ViewGroup root = (ViewGroup) ime.kv.getParent().getParent();
        ListView own = (ListView) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
        // getView builds row 1 and clicks it directly, so the row's own click listener does the
        // work that saves CurrLang 1.
        own.getAdapter().getView(1, null, own).performClick();
        assertEquals(1, prefs.getInt("CurrLang", 0));
        assertEquals(key("e").y, key("a").y);
        assertEquals(View.VISIBLE, ime.kv.getVisibility());

        // Height: the default button (each button shows its word) sets a third of the screen, shared by the rows.
        open("Height");
        assertTrue(find(ShadowDialog.getLatestDialog().findViewById(R.id.savedHeightButton), "Saved height") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.defaultHeightButton).performClick();
        int height = prefs.getInt("keyboardHeight", -1);
        // The height is a third of the display height in pixels, truncated; for example, a 1920 px
        // tall display gives 640.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels / 3, height);
        // The five rows share the saved height equally, so with 640 each key, checked through the
        // first one, is 128 px high.
        assertEquals(height / 5, ime.kv.getKeyboard().getKeys().get(0).height);

        // Voice-typing language: the languages the speech app reports; a row is picked.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                Bundle b = new Bundle();
                b.putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES, new ArrayList<>(Arrays.asList("en-IN", "de-DE", "fr-FR")));
                setResultExtras(b);
            }
        }, new IntentFilter(RecognizerIntent.ACTION_GET_LANGUAGE_DETAILS), Context.RECEIVER_EXPORTED);
        Activity voice = open("Voice language");
        ListView list = voice.findViewById(R.id.voiceLangList);
        assertTrue(TestDevice.until(() -> list.getAdapter() != null));
        // Row 1 is de-DE, the second language reported, and clicking its layout stores that tag
        // under lang_pos.
        list.getAdapter().getView(1, null, list).findViewById(R.id.voice_lang_layout).performClick();
        assertEquals("de-DE", prefs.getString("lang_pos", ""));
        text.setText("");
        assertTrue(click(SimpleIME.themeMenulay, "Voice"));
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        // The Voice button starts a recognizer whose intent carries the saved tag as
        // EXTRA_LANGUAGE.
        assertEquals("de-DE", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle heard = new Bundle();
        heard.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hallo")));
        // Delivering results straight to the recognizer makes the keyboard commit the heard text
        // to the field.
        shadowOf(recognizer).triggerOnResults(heard);
        assertEquals("hallo", text.getText().toString());

        // Touch effect from the content server: downloaded, its folder stored.
        Activity effects = open("Effects");
        GridView grid = effects.findViewById(R.id.effect_grid);
        // The list comes from the content server, so the test waits for more than one tile, since
        // tile 1 is the one used.
        assertTrue(TestDevice.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1));
        // a tile shows its download ring only while it downloads
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.downloadProgress).getVisibility());
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.effectImage).performClick();
        // The download finishes in the background; the stored path ends with the effect's folder
        // name once it is done.
        assertTrue(TestDevice.until(() -> prefs.getString("touch_effect_path", "").endsWith("Sparkle")));
        assertTrue(prefs.getBoolean("touch_effect_on", false));

        // Key sound: downloaded, and the keyboard plays it.
        Activity sounds = open("Sounds");
        RecyclerView rv = sounds.findViewById(R.id.rv_sound);
        assertTrue(TestDevice.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1));
        // measure(0, 0) is UNSPECIFIED in both directions; the layout that follows at 1080x1920
        // creates the holder for position 1.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.play_image).performClick();
        assertTrue(TestDevice.until(() -> prefs.getInt("selectedSountID", 0) == 1));
        // The saved sound list must have an mp3file holding an absolute path that contains
        // Click.wav.
        assertTrue(prefs.getString(PreferenceKeys.SOUND_DATA, "").matches(".*\"mp3file\":\"/[^\"]*Click.wav.*"));
    }

    private Keyboard.Key key(String label) {
        // String.valueOf turns a null label into "null", so keys without labels are skipped rather
        // than throwing, and get() throws when nothing matches.
        return ime.kv.getKeyboard().getKeys().stream().filter(k -> label.equals(String.valueOf(k.label))).findFirst().get();
    }
}
