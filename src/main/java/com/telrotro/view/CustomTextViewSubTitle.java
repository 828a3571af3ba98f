/*
 * Sets the subtitle font at construction through FontTextView.applyFont; it names the same asset
 * as FontTextView, so both kinds of view share one loaded typeface.
 */
package com.telrotro.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the app's subtitle font (assets/VERDANA.TTF, shared through AnyTextView's cache).
 */
public class CustomTextViewSubTitle extends AppCompatTextView {

    public CustomTextViewSubTitle(Context context) {
        this(context, null);
    }

    public CustomTextViewSubTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontTextView.applyFont(this, "VERDANA.TTF");
    }
}
