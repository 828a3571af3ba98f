/*
 * Uses Paint.hasGlyph with the default typeface, reusing one Paint for every call.
 */
package com.telrotro.emojiutil;

import android.graphics.Paint;

/**
 * Tells which emoji the device's fonts can draw.
 */
public class EmojiFilter {
    private final Paint paint = new Paint();

    public boolean isSupported(String emoji) {
        return paint.hasGlyph(emoji);
    }
}
