package com.telrotro.service;

import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keyboard types into the focused field: shift for one letter, letters, space, delete. */
@RunWith(RobolectricTestRunner.class)
public class SimpleIMETest {
    /** Android hands the service the field's connection; here the test does. */
    public static class FieldIME extends SimpleIME {
        InputConnection field;

        @Override
        public InputConnection getCurrentInputConnection() {
            return field;
        }
    }

    @Test
    public void typesAWord() {
        FieldIME ime = Robolectric.buildService(FieldIME.class).create().get();
        ime.onCreateInputView();
        EditText text = new EditText(RuntimeEnvironment.getApplication());
        EditorInfo info = new EditorInfo();
        ime.field = text.onCreateInputConnection(info);
        ime.onStartInputView(info, false);
        for (int code : new int[]{-1, 'h', 'i', 'x', -5, ' ', 't', 'o'}) ime.onKey(code, null);
        assertEquals("Hi to", text.getText().toString());
    }
}
