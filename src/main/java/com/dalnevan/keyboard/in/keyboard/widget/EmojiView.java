/*
 * A draggable image layer: touch events move it by changing its translation, leaving the layout
 * itself untouched, and reset clears those changes.
 */
package com.dalnevan.keyboard.in.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One layer of the emoji maker: an image the user can drag with one finger while the view is
 * enabled. reset() puts it back where the layout placed it.
 */
public class EmojiView extends AppCompatImageView {
    private float lastX, lastY;

    public EmojiView(Context context) {
        super(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch fall through to the views below, so an empty or disabled
        // layer does not catch drags.
        if (!isEnabled() || getDrawable() == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Screen coordinates are used because the view itself moves; a move from raw x 100 to
            // 130 adds 30 to translationX.
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        // The position is recorded on every event, so a new finger-down starts the next drag from
        // its own point instead of jumping.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    /** True when the layer shows nothing. */
    public boolean isCleared() {
        return getDrawable() == null;
    }

    /** Undoes moves and flips. */
    public void reset() {
        setTranslationX(0f);
        setTranslationY(0f);
        setRotationY(0f);
    }
}
