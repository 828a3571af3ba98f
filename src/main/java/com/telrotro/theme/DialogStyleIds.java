/*
 * Copies R.style.dialogTheme into a static field when the class loads; the class is abstract and
 * is never instantiated.
 */
package com.telrotro.theme;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class DialogStyleIds {
    public static int dialogTheme = R.style.dialogTheme;
}
