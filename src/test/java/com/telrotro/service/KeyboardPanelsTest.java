/*
 * Exercises the keyboard's panels inside a real activity window, with native graphics so that
 * drawn pixels can be read. setUp creates the manifest providers for each test. show builds an
 * Activity holding one EditText, creates the FieldIME, binds the EditText's input connection,
 * starts the input view, adds it to the activity and idles the looper. Tests then write
 * preferences, tap panel buttons by id or text, and check the field's text, the recents stores and
 * the key view's pixels. Preferences must be written before show, or before onStartInputView is
 * called again, for the keyboard to pick them up.
 */
package com.telrotro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telrotro.preference.PreferenceKeys;
import com.telrotro.preference.PreferenceManager;
import com.telrotro.run.TestDevice;
import com.telrotro.view.EffectView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import emoji.FrecencyStore;
import emoji.TextFrecencyStore;
import font.keyboard.fonts.Keyboard.fonts.text.R;

/** The keyboard shown for a field: the applied theme, the emoji and textmoji panels, clipboard, fancy fonts and art. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardPanelsTest {
    private Application app;
    private EditText field;
    private SimpleIMETest.FieldIME ime;
    private View root;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Providers are rebuilt per test so each test starts with reset process state under its
        // own application.
        TestDevice.providers(app);
    }

    /** Shows the keyboard under a field of a screen, as Android does on focus. */
    private void show() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(screen);
        screen.setContentView(field);
        ime = Robolectric.buildService(SimpleIMETest.FieldIME.class).create().get();
        root = ime.onCreateInputView();
        EditorInfo info = new EditorInfo();
        ime.field = field.onCreateInputConnection(info);
        ime.onStartInputView(info, false);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the keyboard fills the width below the
        // field.
        screen.addContentView(root, new ViewGroup.LayoutParams(-1, -2));
        idle();
    }

    private void idle() {
        // This advances 500 ms of main-looper time with no real wait, which runs posted layout and
        // tap work but not background network work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View withText(View v, String text) {
        // The isShown check skips a view in a hidden panel whose text would also match.
        return TestDevice.find(v, TextView.class, t -> text.contentEquals(t.getText()) && t.isShown());
    }

    private void tap(int id) {
        root.findViewById(id).performClick();
        idle();
    }

    private File picture(String name, int color) throws Exception {
        // Writes a 20x20 single-colour PNG in the files dir; its path is what the background
        // preference holds.
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private int corner() {
        View keys = (View) SimpleIME.kv;
        // createBitmap throws on a zero width or height, so the key view must already be laid out,
        // which show ensures.
        Bitmap shot = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
        keys.draw(new Canvas(shot));
        // Pixel (1,1) sits just inside the corner, where the background picture shows unless a key
        // covers that spot.
        return shot.getPixel(1, 1);
    }

    @Test
    public void keysFollowTheAppliedThemeWithSoundAndTapEffect() throws Exception {
        PreferenceManager.saveData(app, "keyboard_bg_path", picture("red.png", Color.RED).getPath());
        show();
        assertEquals(Color.RED, corner());

        // Another theme applied, with a key sound and the touch effect on: the keyboard shows them when next shown.
        File mp3 = new File(app.getFilesDir(), "click.mp3");
        // An empty file is enough, since the test only checks that its path was played.
        mp3.createNewFile();
        PreferenceManager.saveData(app, "keyboard_bg_path", picture("blue.png", Color.BLUE).getPath());
        // The sound list is a JSON array; selectedSountID 1 picks the second entry, whose mp3file
        // is the created file, while entry 0 has an empty path.
        PreferenceManager.saveData(app, PreferenceKeys.SOUND_DATA, "[{\"mp3file\":\"\"},{\"mp3file\":\"" + mp3.getPath() + "\"}]");
        PreferenceManager.saveData(app, "selectedSountID", 1);
        app.getSharedPreferences(PreferenceKeys.THEME_PREFS, 0).edit().putBoolean("touch_effect_on", true).commit();
        // Calling onStartInputView again with restarting true is what makes the keyboard apply the
        // new background, sound and touch effect.
        ime.onStartInputView(new EditorInfo(), true);
        idle();
        assertEquals(Color.BLUE, corner());
        ime.onKey('a', null);
        assertEquals("a", field.getText().toString());
        // soundPool is a private field of the service, so it is read by reflection, and its shadow
        // records which paths were played.
        org.robolectric.shadows.ShadowSoundPool sounds = shadowOf((android.media.SoundPool) ReflectionHelpers.getField(ime, "soundPool"));
        assertTrue(sounds.wasPathPlayed(mp3.getPath()));
        sounds.clearPlayed();
        // isSoundOn is a static flag read on each key press, so turning it off silences the next
        // key.
        com.telrotro.Utility.Utils.isSoundOn = false; // the sound screen's switch off: the key is silent
        ime.onKey('b', null);
        assertFalse(sounds.wasPathPlayed(mp3.getPath()));
        ViewGroup keys = (ViewGroup) ((View) SimpleIME.kv).getParent();
        // The touch effect shows as an EffectView added as the last child of the key view's
        // parent.
        assertTrue(keys.getChildAt(keys.getChildCount() - 1) instanceof EffectView);
    }

    @Test
    public void emojiAndTextmojiGoIntoTheFieldAndTheRecents() {
        show();
        tap(R.id.kb_emoji);
        ((View) withText(root, "\ud83d\ude00").getParent()).performClick();
        assertEquals("\ud83d\ude00", field.getText().toString());
        assertTrue(FrecencyStore.getInstance(app).getRecents().contains("1f600"));
        View delete = root.findViewById(R.id.backspace);
        long t = SystemClock.uptimeMillis();
        // Backspace reacts to touch events rather than clicks; a down followed by an up at (1,1)
        // removes the whole surrogate pair and leaves the field empty.
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("", field.getText().toString());

        tap(R.id.kb_textmoji);
        ((View) withText(root, "(^_^)").getParent()).performClick();
        assertEquals("(^_^)", field.getText().toString());
        assertTrue(TextFrecencyStore.getInstance(app).getRecents().contains("(^_^)"));
        tap(R.id.kb_keys);
        // The keys tab brings the letter keys back, which is checked through the static key view's
        // visibility.
        assertEquals(View.VISIBLE, ((View) SimpleIME.kv).getVisibility());
    }

    @Test
    public void pastesAClipTypesInAFancyFontAndSendsArt() {
        show();
        ((ClipboardManager) app.getSystemService(ClipboardManager.class)).setPrimaryClip(ClipData.newPlainText("", "copied words"));
        tap(R.id.kb_clipboard);
        withText(root, "copied words").performClick();
        assertEquals("copied words", field.getText().toString());

        field.setText("");
        tap(R.id.kb_fonts);
        withText(root, "Below Font").performClick();
        // Idling after choosing the font lets the choice take effect before the keys are pressed.
        idle();
        ime.onKey('h', null);
        ime.onKey('i', null);
        // Below Font follows each letter with U+0332, the combining low line, so typing "hi" gives
        // four chars.
        assertEquals("h\u0332i\u0332", field.getText().toString());

        // The ArtMoji categories as the splash saves them, one of them added to the keyboard.
        field.setText("");
        // art_data is a list of one-key objects, each mapping a category to its art, and art_name
        // lists the categories added to the keyboard. Only Love is added, so its art is the art
        // shown.
        PreferenceManager.saveData(app, "art_data", "[{\"Love\":[\"(\u2665\u203f\u2665)\"]},{\"Sad\":[\"(T_T)\"]}]");
        PreferenceManager.saveData(app, "art_name", "[\"Love\"]");
        tap(R.id.kb_art);
        assertNotNull(withText(root, "(\u2665\u203f\u2665)"));
        withText(root, "(\u2665\u203f\u2665)").performClick();
        assertEquals("(\u2665\u203f\u2665)", field.getText().toString());
    }
}
