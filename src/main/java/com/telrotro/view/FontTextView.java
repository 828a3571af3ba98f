/*
 * Applies a font from the assets folder to text views, keeping one Typeface per asset name in a
 * shared cache so later views skip the load. Its own constructors, and those of the title and
 * subtitle views, call applyFont.
 */
package com.telrotro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the app's text font (assets/VERDANA.TTF).
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this, "VERDANA.TTF");
    }

    /** Sets the asset font, loaded once and kept in AnyTextView's cache; a missing asset keeps the default. */
    static void applyFont(TextView view, String asset) {
        // Skipped in the layout editor's preview.
        if (view.isInEditMode()) return;
        Typeface typeface = AnyTextView.typefaceCache.get(asset);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(view.getContext().getAssets(), asset);
                AnyTextView.typefaceCache.put(asset, typeface);
            } catch (RuntimeException e) {
                return;
            }
        }
        view.setTypeface(typeface);
    }
}
