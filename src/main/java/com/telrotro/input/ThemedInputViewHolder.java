/*
 * Holds what an input method service needs to show a textmoji popup keyboard. The constructor
 * keeps the context, view, input connection and click listener, and builds a TextmojiPopupWindow
 * from them. getView returns that popup's content view.
 */
package com.telrotro.input;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.telrotro.picker.TextmojiAdapter;
import com.telrotro.popup.TextmojiPopupWindow;

public class ThemedInputViewHolder {


    View view;
    InputConnection inputConnection;
    TextmojiPopupWindow keyboard;
    TextmojiAdapter.OnTextmojiClickListener settings;
    Context context;
    /**
     * Still false when the constructor runs, so the popup is always built with false.
     */
    boolean isEnabled = false;
    private final InputMethodService inputMethodService;

    public ThemedInputViewHolder(Context context, View view, InputConnection inputConnection, TextmojiAdapter.OnTextmojiClickListener listener, InputMethodService inputMethodService) {
        this.inputConnection = inputConnection;
        this.context = context;
        this.view = view;
        this.settings = listener;
        this.inputMethodService = inputMethodService;
        this.keyboard = new TextmojiPopupWindow(this.view, this.context, isEnabled, this.settings, inputMethodService);
    }

    public View getView() {
        // Returns the popup's content view, not the view field.
        return keyboard.getContentView();
    }
}
