/*
 * Holds what an input method service needs to show an emoji popup keyboard. The constructor keeps
 * the context, view, input connection and click listener, and builds an EmojiPopupWindow from
 * them. getView returns that popup's content view.
 */
package com.telrotro.input;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.View;
import android.view.inputmethod.InputConnection;

import com.telrotro.picker.EmojiAdapter;
import com.telrotro.popup.EmojiPopupWindow;

public class InputViewHolder {

    private final InputMethodService inputMethodService;
    View view;
    InputConnection inputConnection;
    EmojiPopupWindow keyboard;
    EmojiAdapter.OnEmojiClickListener settings;
    Context context;
    /**
     * Still false when the constructor runs, so the popup is always built with false.
     */
    boolean isEnabled = false;

    public InputViewHolder(Context context, View view, InputConnection inputConnection, EmojiAdapter.OnEmojiClickListener listener, InputMethodService inputMethodService) {
        this.inputConnection = inputConnection;
        this.context = context;
        this.view = view;
        this.settings = listener;
        this.inputMethodService = inputMethodService;
        this.keyboard = new EmojiPopupWindow(view, context, isEnabled, this.settings, inputMethodService);
    }

    public View getView() {
        // Returns the popup's content view, not the view passed to the constructor.
        return keyboard.getContentView();
    }
}
