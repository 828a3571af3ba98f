/*
 * Exposes the GIF item layout's identifier as a static field for shared lookup.
 */
package com.telrotro.layoutres;

import font.keyboard.fonts.Keyboard.fonts.text.R;

/**
 * Identifiers of the app's resources that the code reads by these names.
 */
public abstract class LayoutIds {
    public static int gifItem = R.layout.gif_item;
}
