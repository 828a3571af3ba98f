/*
 * Drives the keyboard service in Robolectric and checks what it types into an EditText. A subclass
 * returns the EditText's own input connection, so every onKey call lands in the field's text,
 * which the assertions read. onCreateInputView runs first, then onStartInputView, which runs again
 * whenever the input type, a static flag or a preference changes. Static state is shared with the
 * service: Utils.isVibrateOn, Utils.isCapsOn and SimpleIME.kv.
 */
package com.telrotro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.telrotro.Utility.Utils;
import com.telrotro.preference.PreferenceKeys;
import com.telrotro.run.TestDevice;
import com.telrotro.view.EffectView;
import com.telrotro.view.MyKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The keyboard types into the focused field: shift for one letter, letters, space, delete; shift by itself
 * where the field asks for capitals (auto capitalization on), a short vibration on a key when that is on, the key
 * preview as set.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {
    /** Android hands the service the field's connection; here the test does. */
    public static class FieldIME extends SimpleIME {
        /**
         * Null until the test sets it; it is replaced after each new connection.
         */
        InputConnection field;

        @Override
        public InputConnection getCurrentInputConnection() {
            return field;
        }
    }

    @Test
    public void typesAWord() {
        FieldIME ime = Robolectric.buildService(FieldIME.class).create().get();
        // The input view is created before input starts, as Android does.
        ime.onCreateInputView();
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        EditorInfo info = new EditorInfo();
        ime.field = text.onCreateInputConnection(info);
        ime.onStartInputView(info, false);
        // -1 is shift and -5 is delete: shift makes only h upper case, and x is deleted after it
        // is typed, so h, i, x, delete, space, t, o gives "Hi to".
        for (int code : new int[]{-1, 'h', 'i', 'x', -5, ' ', 't', 'o'}) ime.onKey(code, null);
        assertEquals("Hi to", text.getText().toString());

        text.setText("");
        // Making a new connection refills info with the new input type, which onStartInputView
        // then reads.
        text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        ime.field = text.onCreateInputConnection(info);
        Utils.isVibrateOn = true;
        ime.onStartInputView(info, false);
        // Shift comes on at the start and again after ". ", so "hi. to" becomes "Hi. To".
        for (char c : "hi. to".toCharArray()) ime.onKey(c, null);
        assertEquals("Hi. To", text.getText().toString());
        // A key press vibrates for 30 ms.
        assertEquals(30, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds());
        // With this flag off, the same sentence-capitalised field keeps lower case, so the flag
        // gates the automatic shift.
        Utils.isCapsOn = false;
        text.setText("");
        ime.onStartInputView(info, false);
        for (char c : "hi".toCharArray()) ime.onKey(c, null);
        assertEquals("hi", text.getText().toString());
        // The key preview as the preference screen keeps it.
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.THEME_PREFS, 0).edit().putBoolean("prevEnable", false).commit();
        // Started again so that the preference just written is read.
        ime.onStartInputView(info, false);
        assertFalse(SimpleIME.kv.isPreviewEnabled());
    }

    /** With the touch effect on (the first run turns it on), the effect lies over the keys and the keyboard is no taller than its bar and keys. */
    @Test
    public void theTouchEffectTakesTheKeysHeight() {
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceKeys.THEME_PREFS, 0).edit().putBoolean("touch_effect_on", true).commit();
        FieldIME ime = Robolectric.buildService(FieldIME.class).create().get();
        View keyboard = ime.onCreateInputView();
        ime.onStartInputView(new EditorInfo(), false);
        // The width is fixed at 720 px and the height may be at most 5000 px, so the keyboard
        // takes only the height it needs.
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        View keys = TestDevice.find(keyboard, MyKeyboardView.class, v -> true);
        assertEquals(keys.getMeasuredHeight(), TestDevice.find(keyboard, EffectView.class, v -> true).getMeasuredHeight());
        // The 500 px margin leaves room for the bar but fails if the effect's height is stacked
        // under the keys instead of lying over them.
        assertTrue(keyboard.getMeasuredHeight() < keys.getMeasuredHeight() + 500);
    }
}
