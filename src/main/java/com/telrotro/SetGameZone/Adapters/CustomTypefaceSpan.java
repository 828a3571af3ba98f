/*
 * A span that sets the paint's typeface to the given one both when text is measured and when it is
 * drawn, so laid-out widths match the drawn glyphs. The family name is only passed on to the
 * superclass.
 */
package com.telrotro.SetGameZone.Adapters;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A TypefaceSpan that draws its text with the given Typeface (e.g. one loaded from assets).
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(newType);
    }
}
