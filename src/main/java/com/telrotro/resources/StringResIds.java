/*
 * Holds a string resource id in a static field for code that reads it by this name.
 */
package com.telrotro.resources;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class StringResIds {
    public static int tap_to_start = R.string.tap_to_start;
}
