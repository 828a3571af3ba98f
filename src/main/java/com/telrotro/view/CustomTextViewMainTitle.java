/*
 * Sets the bold title font at construction through FontTextView.applyFont, which loads each font
 * asset once and then reuses it for every view.
 */
package com.telrotro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the app's title font (assets/VERDANAB.TTF).
 */
public class CustomTextViewMainTitle extends AppCompatTextView {

    public CustomTextViewMainTitle(Context context) {
        this(context, null);
    }

    public CustomTextViewMainTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontTextView.applyFont(this, "VERDANAB.TTF");
    }
}
