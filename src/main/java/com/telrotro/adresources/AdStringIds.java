/*
 * Holds the g_keyboard_str string resource id in a static, non-final field, so code outside the
 * resource package can read it by this name.
 */
package com.telrotro.adresources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class AdStringIds {
    public static int g_keyboard_str = R.string.g_keyboard_str;
}
